/*
 * Carries a transport IOException to the main looper, where run passes it to the wrapped
 * CallBackOnMain's onFailure.
 */
package com.garnonia.loss.base.utils.net.callback;

import java.io.IOException;

class FailureRunnable implements  Runnable{
    final MainThreadProgressCallBack outer;
    final IOException error;

    FailureRunnable(MainThreadProgressCallBack outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        outer.target.onFailure(error);
    }
}
