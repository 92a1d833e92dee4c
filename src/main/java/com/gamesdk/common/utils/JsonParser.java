package com.gamesdk.common.utils;

import org.json.JSONObject;

public final class JsonParser {
    /** The value of key as a string; "" when json is null or has no such key. */
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }
}
