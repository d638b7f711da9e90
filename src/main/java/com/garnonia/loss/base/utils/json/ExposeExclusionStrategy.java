/*
 * Makes Gson leave out every field whose name contains "expose", in both directions, and never
 * skips a whole class.
 */
package com.garnonia.loss.base.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class ExposeExclusionStrategy implements ExclusionStrategy {
    final GsonParser owner;

    ExposeExclusionStrategy(GsonParser owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // The substring test is case-sensitive. "exposeTime" and "notexposed" are dropped, but
        // "isExposed" is kept because of its capital E.
        return fieldAttributes.getName().contains("expose");
    }
}
