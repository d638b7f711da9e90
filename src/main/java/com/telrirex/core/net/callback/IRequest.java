/*
 * Start and end hooks around a request; RequestCallbacks calls only onRequestEnd.
 */
package com.telrirex.core.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
