/*
 * Reads values out of Gson JSON trees without throwing on absent or mismatched members. Each
 * lookup first checks for an empty name and for a null or JSON-null root, then checks the element
 * kind at every level it walks. When any check fails it returns "" for string lookups and null for
 * object lookups. Object lookups bind the JsonObject they find to the requested class with a new
 * Gson instance, and toJsonElement goes the other way, from an object to a tree. No state is kept
 * between calls.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * JSON字符串解析工具
 */

public class JsonUtils {

    /**
     * Uses default Gson settings, so fields with null values are left out of the tree.
     */
    public static JsonElement toJsonElement(Object parsedObj) {
        return new Gson().toJsonTree(parsedObj);
    }

    public static String getJsonPrimitiveString(JsonElement rootElement, String memberName) {
        String retString = "";
        if (TextUtils.isEmpty(memberName)) {
            return retString;
        }
        if (rootElement == null || rootElement.isJsonNull()) {
            return retString;
        }
        if (rootElement.isJsonObject()) {
            JsonObject rootObj = rootElement.getAsJsonObject();
            JsonElement targetEl = rootObj.get(memberName);
            // Only primitives (string, number, boolean) are read, and an object or array member
            // gives "". For example, a number member 12 comes back as "12".
            if (targetEl != null && !targetEl.isJsonNull() && targetEl.isJsonPrimitive()) {
                retString = targetEl.getAsString();
            }
        }
        return retString;
    }

    public static <T> T getObject(JsonElement rootElement, Class<T> type) {
        if (rootElement == null || rootElement.isJsonNull()) {
            return null;
        }
        T retObj = null;
        // Only an object root is bound. An array or primitive root returns null even if the target
        // type could hold it.
        if (rootElement.isJsonObject()) {
            Gson gson = new Gson();
            retObj = gson.fromJson(rootElement, type);
        }
        return retObj;
    }

    public static <T> T getNamedObject(JsonElement rootElement, String targetName, Class<T> type) {
        T retObj = null;
        if (TextUtils.isEmpty(targetName)) {
            return retObj;
        }
        if (rootElement == null || rootElement.isJsonNull()) {
            return retObj;
        }
        if (rootElement.isJsonObject()) {
            JsonObject rootObj = rootElement.getAsJsonObject();
            JsonElement targetEl = rootObj.get(targetName);
            // The member must itself be an object. For {"a":[1]} with targetName "a" the result is
            // null.
            if (targetEl != null && !targetEl.isJsonNull() && targetEl.isJsonObject()) {
                Gson gson = new Gson();
                retObj = gson.fromJson(targetEl, type);
            }
        }
        return retObj;
    }

    public static <T> T getNestedObject(JsonElement rootElement, String targetName, String nestedTargetName, Class<T> type) {
        T retObj = null;
        if (TextUtils.isEmpty(targetName) || TextUtils.isEmpty(nestedTargetName)) {
            return retObj;
        }
        if (rootElement == null || rootElement.isJsonNull()) {
            return retObj;
        }
        if (rootElement.isJsonObject()) {
            JsonObject rootObj = rootElement.getAsJsonObject();
            JsonElement targetEl = rootObj.get(targetName);
            if (targetEl != null && !targetEl.isJsonNull() && targetEl.isJsonObject()) {
                // Walks two levels. For {"a":{"b":{...}}} with "a" and "b" it binds the inner
                // object, and a missing or non-object value at either level gives null.
                JsonElement nestedTarget = targetEl.getAsJsonObject().get(nestedTargetName);
                if (nestedTarget != null && !nestedTarget.isJsonNull() && nestedTarget.isJsonObject()) {
                    Gson gson = new Gson();
                    retObj = gson.fromJson(nestedTarget, type);
                }
            }
        }
        return retObj;
    }

    public static String getJsonString(JsonElement rootElement, String targetName, String nestedTargetName) {
        String retString = "";
        if (TextUtils.isEmpty(targetName) || TextUtils.isEmpty(nestedTargetName)) {
            return retString;
        }
        if (rootElement == null || rootElement.isJsonNull()) {
            return retString;
        }
        if (rootElement.isJsonObject()) {
            JsonObject rootObj = rootElement.getAsJsonObject();
            JsonElement targetEl = rootObj.get(targetName);
            if (targetEl != null && !targetEl.isJsonNull() && targetEl.isJsonObject()) {
                JsonElement propertyEl = targetEl.getAsJsonObject().get(nestedTargetName);
                // Same two-level walk as getNestedObject, but it ends at a primitive. For
                // {"a":{"b":5}} the result is "5".
                if (propertyEl != null && !propertyEl.isJsonNull() && propertyEl.isJsonPrimitive()) {
                    retString = propertyEl.getAsString();
                }
            }
        }
        return retString;
    }
}
