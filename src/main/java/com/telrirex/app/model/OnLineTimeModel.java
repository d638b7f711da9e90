/*
 * Holds one time value as a string, not as a number.
 */
package com.telrirex.app.model;

public class OnLineTimeModel {
    public String time;
}
