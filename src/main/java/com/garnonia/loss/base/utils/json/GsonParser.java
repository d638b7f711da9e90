/*
 * Implements JsonParser with one Gson instance, built in the constructor with
 * ExposeExclusionStrategy, so every parse and serialization drops "expose" fields. After destroy,
 * any call reaches a null gson and throws NullPointerException.
 */
package com.garnonia.loss.base.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonParser implements JsonParser {

    private Gson gson;

    public GsonParser() {
        gson = new GsonBuilder()
                .setExclusionStrategies(new ExposeExclusionStrategy(this))
                .create();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classType) {
        // Syntax errors propagate to the caller here, unlike in the Type overload.
        return gson.fromJson(json,classType);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        T res = null;
        // Malformed JSON only prints a stack trace and yields null, so null means either bad input
        // or a JSON null.
        try {
            res = gson.fromJson(json,type);
        } catch (JsonSyntaxException e) {
           e.printStackTrace();
        }
        return res;
    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public void destroy() {
        gson = null;
    }
}
