/*
 * Wraps a single stream identifier string.
 */
package com.telrirex.app.model;

public class StreamModel {
    public String streamId;
}
