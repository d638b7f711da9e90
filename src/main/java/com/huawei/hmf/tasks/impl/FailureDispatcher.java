/*
 * Adapts a failure listener to the task's dispatcher interface, posting the failure to an
 * executor. A runnable is queued only for a task that finished unsuccessfully and was not
 * cancelled, so a cancelled task never reaches the listener.
 */
package com.huawei.hmf.tasks.impl;

import java.util.concurrent.Executor;

import library.OnFailureListener;
import library.Task;
import library.TaskDispatcher;

public final class FailureDispatcher<TResult> implements TaskDispatcher<TResult> {
    private Executor executor;
    private final Object lock = new Object();
    private OnFailureListener listener;

    FailureDispatcher(Executor executor2, OnFailureListener onFailureListener) {
        this.listener = onFailureListener;
        this.executor = executor2;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            // Holding the lock here waits out any callback in progress, and afterward the null
            // check stops queued runnables.
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (FailureDispatcher.this.lock) {
                        if (FailureDispatcher.this.listener != null) {
                            // The exception is read when the runnable runs; this works because a
                            // completed task's state no longer changes.
                            FailureDispatcher.this.listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
