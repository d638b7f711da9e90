/*
 * Helpers for running work asynchronously and reading task outcomes. runAsync bridges a Callable
 * to a task through a completion source, while getResult turns a finished task into a value or an
 * ExecutionException. LatchListener lets a blocking caller wait for success or failure, and
 * checkNotMainThread guards such blocking calls from the Android main thread.
 */
package com.huawei.hmf.tasks.impl;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import library.OnFailureListener;
import library.OnSuccessListener;
import library.Task;
import library.TaskCompletionSource;

public final class Tasks {
    /**
     * 在指定的执行器上执行一个Callable的异步函数，并返回对应的Task
     */
    public final <TResult> Task<TResult> runAsync(final Executor executor, final Callable<TResult> callable) {

        /**
         * 通过tcs返回一个task当中的TResult的数据
         */
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try {
            // If the executor refuses the job, for example by throwing on submission, the outer
            // catch fails the task instead of leaving it unfinished.
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        tcs.setResult(callable.call());
                    } catch (Exception exception) {
                        // Any exception from the callable becomes the task's failure, so callers
                        // see it through the task rather than on the executor thread.
                        tcs.setException(exception);
                    }
                }
            });
        } catch (Exception exception) {
            tcs.setException(exception);
        }
        return tcs.getTask();
    }

    public static void checkNotMainThread(String nonMainThreadError) {
        // Compares the calling thread's looper with the main looper; a thread without a looper
        // yields null and passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(nonMainThreadError);
        }
    }

    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        // A cancelled task also lands here, and with no stored exception the ExecutionException
        // has a null cause.
        throw new ExecutionException(task.getException());
    }

    /* 任务成功或失败时释放计数器 */
    public static final class LatchListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        /**
         * A count of one means the first success or failure releases every waiter; cancellation
         * triggers neither callback, so it never counts down.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override // library.OnFailureListener
        public final void onFailure(Exception exc) {
            this.latch.countDown();
        }

        @Override // library.OnSuccessListener
        public final void onSuccess(TResult tresult) {
            this.latch.countDown();
        }
    }

}
