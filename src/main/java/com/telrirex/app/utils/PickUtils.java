/*
 * Declares an empty class with no members or behavior.
 */
package com.telrirex.app.utils;

public class PickUtils {
}
