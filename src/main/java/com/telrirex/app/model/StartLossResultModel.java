/*
 * Wraps a single message string, msg, from a result.
 */
package com.telrirex.app.model;

public class StartLossResultModel {
    public String msg;
}
