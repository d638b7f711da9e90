// Stand-in for LitePal's async executors (LitePal is not served): runs one database job on a
// worker thread and hands its result to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class AsyncExecutor<R> {
    private volatile Object listener;

    public static <R> AsyncExecutor<R> submit(Callable<R> job) {
        AsyncExecutor<R> executor = new AsyncExecutor<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            R result;
            try {
                result = job.call();
            } catch (Exception e) {
                result = null;
            }
            R done = result;
            main.post(() -> executor.deliver(done));
        }, "litepal-async").start();
        return executor;
    }

    public void listen(SaveCallback callback) {
        listener = callback;
    }

    public void listen(UpdateOrDeleteCallback callback) {
        listener = callback;
    }

    private void deliver(R result) {
        if (listener instanceof SaveCallback) {
            ((SaveCallback) listener).onFinish(Boolean.TRUE.equals(result));
        } else if (listener instanceof UpdateOrDeleteCallback) {
            ((UpdateOrDeleteCallback) listener).onFinish(result == null ? 0 : ((Number) result).intValue());
        }
    }
}
