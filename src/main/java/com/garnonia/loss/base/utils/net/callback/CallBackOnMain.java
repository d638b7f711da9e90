/*
 * Base callback that UI code subclasses. The network layer is given getReal(), whose methods post
 * each event through a Handler on the context's main looper back to this object.
 */
package com.garnonia.loss.base.utils.net.callback;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Description：A callback on Main Thread
 */
public abstract class CallBackOnMain<T> extends SimpleProgressCallBack<T> {
    final Handler handler;
    private final WeakReference<Context> contextRef;
    /**
     * This field initializer runs before the constructor sets handler. That order is harmless
     * because the wrapper reads target.handler only when an event arrives.
     */
    private final ProgressCallBack<T> real = new MainThreadProgressCallBack(this);

    public CallBackOnMain(Context context) {
        handler = new Handler(context.getMainLooper());
        contextRef = new WeakReference<>(context);
    }

    public ProgressCallBack<T> getReal() {
        return real;
    };
    public boolean isUIDestory() {
        // True once the Context has been garbage-collected, since only a weak reference to it is
        // held.
        return contextRef.get() == null;
    }
}
