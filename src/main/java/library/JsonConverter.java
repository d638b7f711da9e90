package library;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON text to objects and back, through one shared Gson.
 */
public final class JsonConverter {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JSONObject json, Type type) {
        return fromJson(json.toString(), type);
    }

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
