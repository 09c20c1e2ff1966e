/*
 * Wraps one shared Gson instance. A null type serializes by the object's runtime class and
 * deserializes into a Map.
 */
package app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON 编解码；type 为 null 时按 Map 处理
 */
public class JsonEncoder {
    private static final Gson GSON = new Gson();

    public static String toJson(Object src, Type type) {
        return type == null ? GSON.toJson(src) : GSON.toJson(src, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type == null ? Map.class : type);
    }
}
