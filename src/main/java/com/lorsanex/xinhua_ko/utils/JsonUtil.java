package com.lorsanex.xinhua_ko.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses JSON into a bean; null when the text is empty or not JSON of that shape.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
