/*
 * Holds weak references to task dispatchers and, when the fragment stops, cancels every dispatcher
 * still reachable and then forgets them all. Weak references let a dispatcher be collected without
 * this list keeping it alive; a collected one is simply skipped.
 */
package com.huawei.hmf.tasks.impl;

import android.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import library.TaskDispatcher;

/**
 * 在Fragment停止时取消已登记的任务监听
 */
public final class TaskCancelFragment extends Fragment {
    /**
     * Guarded by synchronizing on the list itself; entries may turn null once their dispatcher is
     * garbage collected.
     */
    private final List<WeakReference<TaskDispatcher<?>>> listeners = new ArrayList<>();

    static {
        new WeakHashMap<>();
    }

    /* 停止时取消所有仍然存在的监听，然后清空列表 */
    @Override
    public final void onStop() {
        super.onStop();

        synchronized (this.listeners) {
            for (WeakReference<? extends TaskDispatcher<?>> listener : this.listeners) {
                TaskDispatcher<?> taskDispatcher = listener.get();
                if (taskDispatcher != null) {
                    taskDispatcher.cancel();
                }
            }
            this.listeners.clear();
        }
    }

}
