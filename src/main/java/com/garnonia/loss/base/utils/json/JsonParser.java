/*
 * Contract for turning JSON text into objects, chosen by Class or by reflective Type, and back,
 * releasable through Destroyable.
 */
package com.garnonia.loss.base.utils.json;

import com.garnonia.loss.base.mvpbase.Destroyable;

import java.lang.reflect.Type;

public interface JsonParser extends Destroyable {
    <T> T fromJson(String json,Class<T> classType);
    <T> T fromJson(String json,Type type);
    String toJson(Object src);
}
