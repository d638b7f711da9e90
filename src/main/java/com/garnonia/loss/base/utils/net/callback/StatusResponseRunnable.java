/*
 * Replays a code, a message and a string payload on the main thread.
 */
package com.garnonia.loss.base.utils.net.callback;

class StatusResponseRunnable implements Runnable {
    final MainThreadProgressCallBack outer;
    final int code;
    final String message;
    final String data;
    StatusResponseRunnable(MainThreadProgressCallBack outer, int code, String message, String data) {
        this.outer = outer;
        this.code = code;
        this.message = message;
        this.data = data;
    }
    @Override
    public void run() {
        // With a String third argument, onResponse(int, String, String) is the most specific
        // match, so this reaches the string overload, not the typed one.
        outer.target.onResponse(code, message, data);
    }
}
