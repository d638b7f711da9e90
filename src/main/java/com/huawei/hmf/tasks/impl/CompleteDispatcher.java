/*
 * Wraps a completion listener so that a finished task's callback runs on a chosen executor and can
 * be cancelled. Each completion posts a runnable regardless of outcome, so the listener sees
 * success, failure and cancellation alike.
 */
package com.huawei.hmf.tasks.impl;

import java.util.concurrent.Executor;

import library.OnCompleteListener;
import library.Task;
import library.TaskDispatcher;

public final class CompleteDispatcher<TResult> implements TaskDispatcher<TResult> {
    Executor executor;
    private final Object lock = new Object();
    private OnCompleteListener<TResult> listener;

    CompleteDispatcher(Executor executor2, OnCompleteListener<TResult> onCompleteListener) {
        this.listener = onCompleteListener;
        this.executor = executor2;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            // Clearing under the lock means that once cancel returns, no callback is running or
            // will start, because the runnable checks the same field under the same lock.
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The null check covers a cancel that arrives after the runnable was queued but
                // before it ran.
                synchronized (CompleteDispatcher.this.lock) {
                    if (CompleteDispatcher.this.listener != null) {
                        CompleteDispatcher.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
