package com.telrirex.core.net.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * Ignores every signal; subclasses override the ones they need.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
