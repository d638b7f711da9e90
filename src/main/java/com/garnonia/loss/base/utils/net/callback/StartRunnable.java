/*
 * Posted so that the wrapped callback's onStart runs on the main looper.
 */
package com.garnonia.loss.base.utils.net.callback;

class StartRunnable implements Runnable {
    final MainThreadProgressCallBack outer;

    StartRunnable(MainThreadProgressCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.target.onStart();
    }
}
