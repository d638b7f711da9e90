/*
 * The contract NBaseMVPActivity drives: a presenter attached to and detached from an MvpView that
 * also observes its owner's lifecycle.
 */
package com.garnonia.loss.base.n_mvp;

import com.garnonia.loss.base.mvpbase.MvpView;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface INBasePresenter<V extends MvpView> extends LifecycleObserver {
    void detachView();
    void setLifecycleOwner(LifecycleOwner owner);
    void attachView(V view);
}
