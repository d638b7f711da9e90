/*
 * Hands a successful result object to the wrapped callback's onSuccessBack once the main looper
 * runs this.
 */
package com.garnonia.loss.base.utils.net.callback;

class SuccessRunnable implements  Runnable{
    final MainThreadProgressCallBack outer;
    final Object data;

    SuccessRunnable(MainThreadProgressCallBack outer, Object data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        outer.target.onSuccessBack(data);
    }
}
