/*
 * Reads JSON without null checks at the call site: safeJSONObject returns a new empty JSONObject
 * when the parent is null or the key is missing or does not hold an object.
 */
package com.beldelin.sns.net_engine.toolutils;

import org.json.JSONObject;

/**
 * JSON 安全读取工具
 */
public final class JSONTools {

    private JSONTools() {
    }

    /** 取出 key 对应的 JSONObject, 不存在时返回空的 JSONObject */
    public static JSONObject safeJSONObject(JSONObject jsonObject, String key) {
        JSONObject value = jsonObject == null ? null : jsonObject.optJSONObject(key);
        return value != null ? value : new JSONObject();
    }
}
