/*
 * Pairs an object with a Class in public mutable fields.
 */
package com.telrirex.core;

public class TypedObject {
    public Class<?> type;
    public Object instance;
}
