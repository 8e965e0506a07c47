/*
 * Models a merchant privilege package response and works out which modules the package opens.
 * Module names can come from two places: a flat "moduleList" string array, or a "modules" object
 * whose "store" and "privilege" arrays hold entries with a "name". getAllModuleList uses the flat
 * list when it is non-empty and falls back to the names from the object otherwise.
 * isOpenMerchantPrivileges is built on that result. ModulePrivilegeInfo parses the same "modules"
 * object into PrivilegeInfo entries for the store and privilege route lists, and a new Gson is
 * created on each call.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

public class BusinessMineMerchantPrivilegeResp {
    private String id;//权益包id
    private String expired;// 过期时间
    @SerializedName("moduleList")
    private JsonElement moduleListJE;// 权益包中开通的功能集合
    @SerializedName("modules")
    private JsonElement modulesJE;// 权益包中开通的二级菜单区分不同权限的功能集合
    @SerializedName("item")
    private JsonElement itemJE;//二级菜单对应权益包的商家中心权限JSONObject
    @SerializedName("homepageList")
    private JsonElement homepageListJE;//商家中心点击跳转的首页地址

    /**
     * Returns null both when the field is not an array and when the array is empty, so callers can
     * treat both cases the same way.
     */
    private List<String> getModuleList() {
        if (moduleListJE == null || moduleListJE.isJsonNull() || !moduleListJE.isJsonArray()) {
            return null;
        }
        JsonArray ja = moduleListJE.getAsJsonArray();
        if (ja == null || ja.isEmpty()) {
            return null;
        }
        Type type = new TypeToken<List<String>>() {}.getType();
        return new Gson().fromJson(moduleListJE, type);
    }

    /**
     * Parses modulesJE again on every call, so the two list getters below each re-parse it twice.
     */
    private ModulePrivilegeInfo getModulePrivileges() {
        return (modulesJE != null && !modulesJE.isJsonNull() && modulesJE.isJsonObject())
                ? new Gson().fromJson(modulesJE, ModulePrivilegeInfo.class) : null;
    }

    /**
     * 权益包开通的模块列表（门店中心、权益中心）
     */
    private List<String> getModules() {
        // A missing or non-object "modules" gives null; a present object with no usable names
        // gives an empty list.
        if (modulesJE == null || modulesJE.isJsonNull() || !modulesJE.isJsonObject()) {
            return null;
        }

        List<String> list = new ArrayList<>();

        // Store names are added before privilege names, and duplicates across the two arrays are
        // kept.
        JsonElement businessModuleJE = modulesJE.getAsJsonObject().get("store");
        if (businessModuleJE != null && !businessModuleJE.isJsonNull() && businessModuleJE.isJsonArray()) {
            JsonArray businessModuleJA = businessModuleJE.getAsJsonArray();
            if (businessModuleJA != null && !businessModuleJA.isEmpty()) {
                for (JsonElement je : businessModuleJA) {
                    // Entries whose name comes back empty are dropped rather than added as blanks.
                    String value = JsonUtils.getJsonPrimitiveString(je, "name");
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
            }
        }

        JsonElement privilegeModuleJE = modulesJE.getAsJsonObject().get("privilege");
        if (privilegeModuleJE != null && !privilegeModuleJE.isJsonNull() && privilegeModuleJE.isJsonArray()) {
            JsonArray privilegeModuleJA = privilegeModuleJE.getAsJsonArray();
            if (privilegeModuleJA != null && !privilegeModuleJA.isEmpty()) {
                for (JsonElement je : privilegeModuleJA) {
                    String value = JsonUtils.getJsonPrimitiveString(je, "name");
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 权益包所拥有的所有模块
     */
    public List<String> getAllModuleList() {
        // Never returns null. The two sources are not merged: if moduleList has even one entry,
        // the names in "modules" are ignored.
        List<String> allModuleList = new ArrayList<>();
        List<String> moduleList = getModuleList();
        if (moduleList != null && !moduleList.isEmpty()) {
            allModuleList.addAll(moduleList);
        } else {
            List<String> modules = getModules();
            if (modules != null && !modules.isEmpty()) {
                allModuleList.addAll(modules);
            }
        }
        return allModuleList;
    }

    public long getExpiredTimestamp() {
        // An empty or missing value gives 0; a non-numeric string throws NumberFormatException.
        return TextUtils.isEmpty(expired)? 0 : Long.parseLong(expired);
    }

    /**
     * True when either source yields at least one module name; the null check can't fail because
     * getAllModuleList always returns a list.
     */
    public boolean isOpenMerchantPrivileges() {
        List<String> moduleList = getAllModuleList();
        return moduleList != null && !moduleList.isEmpty();
    }

    public List<PrivilegeInfo> getModuleStorePrivilegeList() {
        // Null when "modules" is not an object or when its "store" value is not an array.
        return getModulePrivileges() == null ? null : getModulePrivileges().getStorePrivilegeList();
    }

    public List<PrivilegeInfo> getModuleBusinessPrivilegeList() {
        return getModulePrivileges() == null ? null : getModulePrivileges().getBusinessPrivilegeList();
    }

    public JsonElement getItemJE() {
        return itemJE;
    }

    public JsonObject getHomePageList() {
        // Returns the object held by this response, not a copy, so changes made by callers show up
        // in later getHomepageLink calls.
        return ((homepageListJE != null && !homepageListJE.isJsonNull()) && homepageListJE.isJsonObject()) ? homepageListJE.getAsJsonObject() : null;
    }

    public String getHomepageLink(String key) {
        return JsonUtils.getJsonPrimitiveString(homepageListJE, key);
    }

    public String getId() {
        return id;
    }

    /**
     * Typed view of the "modules" object, built by getModulePrivileges; both arrays are read
     * lazily from their raw elements.
     */
    class ModulePrivilegeInfo {

        @SerializedName("store")
        private JsonElement storeJE;// 门店中心路由信息列表
        @SerializedName("privilege")
        private JsonElement privilegeJE;// 权益中心路由信息列表

        public List<PrivilegeInfo> getStorePrivilegeList() {
            // A missing or non-array "store" gives null, while an array with no object entries
            // gives an empty list.
            if (storeJE == null || storeJE.isJsonNull() || !storeJE.isJsonArray()) {
                return null;
            }
            List<PrivilegeInfo> list = new ArrayList<>();
            JsonArray ja = storeJE.getAsJsonArray();
            for (JsonElement je : ja) {
                // Non-object entries, such as plain name strings, are skipped, so the result can
                // be shorter than the array.
                if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                    PrivilegeInfo privilegeInfo = new Gson().fromJson(je,
                            PrivilegeInfo.class);
                    list.add(privilegeInfo);
                }
            }
            return list;
        }

        public List<PrivilegeInfo> getBusinessPrivilegeList() {
            if (privilegeJE == null || privilegeJE.isJsonNull() || !privilegeJE.isJsonArray()) {
                return null;
            }
            List<PrivilegeInfo> list = new ArrayList<>();
            JsonArray ja = privilegeJE.getAsJsonArray();
            for (JsonElement je : ja) {
                if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                    PrivilegeInfo privilegeInfo = new Gson().fromJson(je,
                            PrivilegeInfo.class);
                    list.add(privilegeInfo);
                }
            }
            return list;
        }
    }

    /**
     * One route entry from a "store" or "privilege" array, with its own expiry kept as a string.
     */
    class PrivilegeInfo {
        private String name;
        private String title;
        private String expired;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public long getExpiredTimeStamp() {
            // Same rule as the package-level expiry: empty gives 0 and a non-numeric value throws.
            return TextUtils.isEmpty(expired) ? 0 : Long.parseLong(expired);
        }
    }

}
