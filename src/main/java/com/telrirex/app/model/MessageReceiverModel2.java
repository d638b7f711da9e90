/*
 * Holds only a primitive long taskId, which defaults to 0.
 */
package com.telrirex.app.model;

public class MessageReceiverModel2 {
    public long taskId;
}
