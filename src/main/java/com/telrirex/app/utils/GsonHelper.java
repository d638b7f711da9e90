/*
 * Parses a JSON array into a mutable ArrayList by first deserializing it into the given array
 * type.
 */
package com.telrirex.app.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Json转对象List工具
 */

public class GsonHelper {

    /**
     * json转对象List
     */
    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        // clazz must be an array class such as Foo[].class, because Gson fills an array, which is
        // then copied into the list.
        T[] array = new Gson().fromJson(json, clazz);
        return new ArrayList<T>(Arrays.asList(array));
    }
}
