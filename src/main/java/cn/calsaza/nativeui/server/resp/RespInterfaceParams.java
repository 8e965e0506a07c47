package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Reads the "interface" object of a custom-home card (the request a card loads its data with) the
 * way CustomHomeBargainDataConfigResp does: one parameter per key, arrays joined with commas.
 */
public final class RespInterfaceParams {

    private RespInterfaceParams() {
    }

    /**
     * One parameter per non-empty key, in key order; a missing or JSON null value gives "".
     * Null when the element is not an object.
     */
    public static List<RequestParam> toParamList(JsonElement interfaceJE) {
        if (interfaceJE == null || !interfaceJE.isJsonObject()) {
            return null;
        }
        List<RequestParam> list = new ArrayList<>();
        JsonObject interfaceJO = interfaceJE.getAsJsonObject();
        for (String key : interfaceJO.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            list.add(new RequestParam(key, valueOf(interfaceJO.get(key))));
        }
        return list;
    }

    /**
     * The value of one key of the interface object as text; "" when it is absent.
     */
    public static String getValue(JsonElement interfaceJE, String key) {
        if (interfaceJE == null || !interfaceJE.isJsonObject()) {
            return "";
        }
        return valueOf(interfaceJE.getAsJsonObject().get(key));
    }

    private static String valueOf(JsonElement valueJE) {
        if (valueJE == null || valueJE.isJsonNull()) {
            return "";
        }
        if (valueJE.isJsonArray()) {
            JsonArray valueJA = valueJE.getAsJsonArray();
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < valueJA.size(); i++) {
                JsonElement itemJE = valueJA.get(i);
                if (itemJE == null || itemJE.isJsonNull()) {
                    continue;
                }
                if (!first) {
                    builder.append(",");
                }
                builder.append(itemJE.getAsString());
                first = false;
            }
            return builder.toString();
        }
        if (valueJE.isJsonPrimitive()) {
            return valueJE.getAsString();
        }
        return valueJE.toString().replace("\"", "");
    }
}
