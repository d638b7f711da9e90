/*
 * Posted so that the wrapped callback's onFinish runs on the main looper.
 */
package com.garnonia.loss.base.utils.net.callback;

class FinishRunnable implements Runnable {
    final MainThreadProgressCallBack outer;

    FinishRunnable(MainThreadProgressCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.target.onFinish();
    }
}
