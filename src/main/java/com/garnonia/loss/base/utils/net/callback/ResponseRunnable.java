/*
 * Delivers the raw response body string to the wrapped callback's onResponse(String) when the main
 * looper runs it.
 */
package com.garnonia.loss.base.utils.net.callback;

class ResponseRunnable implements  Runnable{
    final MainThreadProgressCallBack outer;
    final String body;

    ResponseRunnable(MainThreadProgressCallBack outer, String body) {
        this.outer = outer;
        this.body = body;
    }

    @Override
    public void run() {
        outer.target.onResponse(body);
    }
}
