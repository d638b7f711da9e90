/*
 * Operations a presenter can call on its screen; BaseMVPActivity and BaseMVPFragment implement
 * them.
 */
package com.garnonia.loss.base.mvpbase;

import androidx.annotation.StringRes;

public interface MvpView {

    void showToastRes(@StringRes int resId);

    void setLifecycleDelegate(LifecycleListener listener);

    void showLoadingDialog(String loadText);

    void showDialog(String loadText, String tag);

    void showErrorState(String errMsg);

    void showToast(String text);

    /**
     * Already provided by Activity and Fragment, so the base classes need no implementation of
     * their own.
     */
    String getString(@StringRes int resId);
}
