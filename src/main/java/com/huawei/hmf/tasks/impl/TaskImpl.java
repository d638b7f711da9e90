/*
 * Implements a one-shot task whose state is fixed by the first of setResult, setException or
 * trySetCancelled; later calls are ignored. Listeners are dispatcher objects kept in a list until
 * completion, when each is told once and the list is dropped. Fields are guarded by a single lock,
 * except the cancelled flag, which is volatile so isCanceled can read it unlocked. Dispatchers
 * only hand work to their executors, so user callbacks never run while the lock is held. For
 * example, setResult("x") with one success listener queues onSuccess("x") on that listener's
 * executor.
 */
package com.huawei.hmf.tasks.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import library.OnCompleteListener;
import library.OnFailureListener;
import library.OnSuccessListener;
import library.Task;
import library.TaskDispatcher;
import library.TaskExecutors;

public final class TaskImpl<TResult> extends Task<TResult> {
    private boolean completed;
    private volatile boolean cancelled;
    private TResult result;
    private Exception exception;

    private final Object lock = new Object();

    private List<TaskDispatcher<TResult>> listeners = new ArrayList<>();

    /**
     * 向监听列表当中添加监听器，任务已结束时立即回调
     */
    private Task<TResult> addListener(TaskDispatcher<TResult> taskDispatcher) {
        boolean alreadyComplete;

        synchronized (this.lock) {
            // Checking and adding in one locked step avoids a race: a listener either lands in the
            // list before notifyListeners runs or sees the task as complete.
            alreadyComplete = isComplete();
            if (!alreadyComplete) {
                this.listeners.add(taskDispatcher);
            }
        }

        if (alreadyComplete) {
            // Called outside the lock for a late listener; the dispatcher still decides by
            // outcome, so adding a success listener after setResult("x") queues onSuccess("x")
            // immediately.
            taskDispatcher.onComplete(this);
        }
        return this;
    }

    /**
     * 通知所有监听器任务已结束，然后清空监听列表
     */
    private void notifyListeners() {
        // Always entered from a completion method that already holds this lock, so the lock is
        // reentrant here and the list cannot change mid-loop.
        synchronized (this.lock) {
            for (TaskDispatcher<TResult> next : this.listeners) {
                try {
                    next.onComplete(this);
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            }
            // Nulling is safe because addListener only touches the list while the task is
            // incomplete, and completion cannot happen twice.
            this.listeners = null;
        }
    }

    /**
     * 添加一个监听，任务结束时通过默认执行器回调
     *
     * @param onCompleteListener 异步任务结束时的监听器
     */
    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        Executor executor = TaskExecutors.getExecutor();
        return addOnCompleteListener(executor, onCompleteListener);
    }

    /**
     * 添加一个监听，任务失败时通过默认执行器回调
     *
     * @param onFailureListener 异步任务失败时的监听器
     */
    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener onFailureListener) {
        Executor executor = TaskExecutors.getExecutor();
        return addOnFailureListener(executor, onFailureListener);
    }

    /**
     * 添加一个监听，任务成功时通过默认执行器回调
     *
     * @param onSuccessListener 异步任务成功时的监听器
     */
    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> onSuccessListener) {
        Executor executor = TaskExecutors.getExecutor();
        return addOnSuccessListener(executor, onSuccessListener);
    }

    /**
     * 查看任务失败的时候的异常
     */
    @Override
    public final Exception getException() {
        Exception exception2;
        synchronized (this.lock) {
            exception2 = this.exception;
        }
        return exception2;
    }

    /**
     * 通过任务获取结果
     */
    @Override
    public final TResult getResult() {
        TResult tResult;
        synchronized (this.lock) {
            // A failed task makes this throw with the stored exception as cause, while a cancelled
            // task returns null because no result was ever stored.
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            tResult = this.result;
        }
        return tResult;
    }

    /**
     * 判断任务执行过程当中是否被取消了
     */
    @Override
    public final boolean isCanceled() {
        return this.cancelled;
    }

    /**
     * 判断任务是否已经结束
     */
    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    /**
     * 判断任务执行过程当中是否成功了
     */
    @Override
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            // Success requires all three conditions, so setResult(null) still counts as success
            // while a cancelled task never does.
            z = this.completed && !isCanceled() && this.exception == null;
        }
        return z;
    }

    /**
     * 修改task的状态为失败
     */
    public final void setException(Exception exception2) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exception2;
                // notifyAll wakes any thread waiting on this lock for completion before listeners
                // are told.
                this.lock.notifyAll();
                // Only the first completion reaches here, so listeners are notified at most once.
                notifyListeners();
            }
        }
    }

    /**
     * 给出task的结果
     */
    public final void setResult(TResult tResult) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = tResult;
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * 将结果修改为已经被调用过取消
     */
    public final boolean trySetCancelled() {
        synchronized (this.lock) {
            // Returns false when another completion already won, so the caller can tell whether
            // cancellation took effect.
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    /**
     * The executor-taking overloads wrap each listener in the matching dispatcher; the
     * default-executor overloads above delegate here with TaskExecutors.getExecutor().
     */
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        addListener(new CompleteDispatcher<>(executor, onCompleteListener));
        return this;
    }

    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        addListener(new FailureDispatcher<>(executor, onFailureListener));
        return this;
    }

    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        addListener(new SuccessDispatcher<>(executor, onSuccessListener));
        return this;
    }
}
