/*
 * Checked exception that carries a numeric code and message text in public fields, not in the
 * superclass message.
 */
package com.telrirex.core.http.exception;

public class ApiException extends Exception {
    public int code;
    public String errorMsg;

    /**
     * code stays 0 here, and getMessage() returns null because nothing is passed to Exception.
     */
    public ApiException(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ApiException(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
