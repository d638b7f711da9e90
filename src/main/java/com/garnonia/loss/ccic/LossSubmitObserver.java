package com.garnonia.loss.ccic;

import com.garnonia.loss.base.mvpbase.ResultCallback;

/**
 * Observes the merged amount streams. Emitted values are ignored, and the callback gets null once,
 * on completion or on error, so the caller learns only that processing has ended.
 */
class LossSubmitObserver extends io.reactivex.observers.DisposableObserver<Object> {
    final CcicLossActivity activity;
    final ResultCallback listener;

    LossSubmitObserver(CcicLossActivity activity, ResultCallback l) {
        this.activity = activity;
        this.listener = l;
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable t) {
        listener.onResult(null);
    }

    @Override
    public void onComplete() {
        listener.onResult(null);

    }
}
