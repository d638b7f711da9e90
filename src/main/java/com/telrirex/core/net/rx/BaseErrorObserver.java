/*
 * Ignores emitted items and completion, and shows each error's message as a toast; subclasses
 * override onNext to consume results.
 */
package com.telrirex.core.net.rx;

import io.reactivex.observers.DisposableObserver;

import library.ToastUtils;

public class BaseErrorObserver<T> extends DisposableObserver<T> {
    @Override
    public void onError(Throwable e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {

    }
}
