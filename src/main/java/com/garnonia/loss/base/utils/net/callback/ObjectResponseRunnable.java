/*
 * Replays a code, a message and an object payload on the main thread.
 */
package com.garnonia.loss.base.utils.net.callback;

class ObjectResponseRunnable implements Runnable {
    final MainThreadProgressCallBack outer;
    final int code;
    final String message;
    final Object data;
    ObjectResponseRunnable(MainThreadProgressCallBack outer, int code, String message, Object data) {
        this.outer = outer;
        this.code = code;
        this.message = message;
        this.data = data;
    }
    @Override
    public void run() {
        // data's static type is Object, so onResponse(int, String, T) is chosen even when the
        // value is a String at runtime.
        outer.target.onResponse(code, message, data);
    }
}
