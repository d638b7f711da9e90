/*
 * Holds one string value and has no behavior.
 */
package com.telrirex.app.model;

public class AbTestModel {
    public String value;
}
