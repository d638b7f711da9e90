/*
 * The base activity and fragment call attachView in onCreate and detachView in onDestroy.
 */
package com.garnonia.loss.base.mvpbase;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
