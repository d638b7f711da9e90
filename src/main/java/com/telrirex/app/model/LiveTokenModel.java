/*
 * Holds one token string and has no behavior.
 */
package com.telrirex.app.model;

public class LiveTokenModel {
    public String token;
}
