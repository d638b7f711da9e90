/*
 * Holds the session id string returned to the client.
 */
package com.telrirex.app.model;

public class SessionModel {
    public String sessionId;
}
