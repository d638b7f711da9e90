/*
 * Adapts a success listener to the task's dispatcher interface, posting the result to an executor.
 * A runnable is queued only when the task succeeded and was not cancelled; a failed or cancelled
 * task produces no callback.
 */
package com.huawei.hmf.tasks.impl;

import java.util.concurrent.Executor;

import library.OnSuccessListener;
import library.Task;
import library.TaskDispatcher;

public final class SuccessDispatcher<TResult> implements TaskDispatcher<TResult> {
    private Executor executor;
    private final Object lock = new Object();
    private OnSuccessListener<TResult> listener;

    SuccessDispatcher(Executor executor2, OnSuccessListener<TResult> onSuccessListener) {
        this.listener = onSuccessListener;
        this.executor = executor2;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            // Setting null under the same lock the runnable uses guarantees no onSuccess call
            // begins after this returns.
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (SuccessDispatcher.this.lock) {
                        if (SuccessDispatcher.this.listener != null) {
                            // For a task that succeeded, getResult cannot throw, since
                            // isSuccessful already required a null exception.
                            SuccessDispatcher.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
