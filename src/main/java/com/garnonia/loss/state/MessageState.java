/*
 * Holds a loading flag and a message string for UI state. The message is never returned as null.
 */
package com.garnonia.loss.state;

public class MessageState {
    private boolean loading;
    private String message;

    public String getMessage() {
        // A message that was never set reads as the empty string, and setMessage(null) stores the
        // empty string too, so callers need no null check.
        return this.message == null ? "" : this.message;
    }

    public void setMessage(String str) {
        if (str == null) {
            str = "";
        }
        this.message = str;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
