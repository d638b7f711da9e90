/*
 * Shows a loading indicator from subscription until completion or error, using a BaseActivity
 * context's showLoading and hideLoading, or otherwise its own LoadingDialog.
 */
package com.telrirex.core.net.rx;

import android.content.Context;

import com.telrirex.core.BaseActivity;

import library.LoadingDialog;

public class BaseProgressObserver<T> extends BaseErrorObserver<T> {
    private Context mContext;
    private LoadingDialog mProgressDialog;

    public BaseProgressObserver(Context context) {
        this.mContext = context;
        // The dialog is created only for non-BaseActivity contexts; onStart, onComplete and
        // onError repeat the same instanceof test to pick the matching branch.
        if (!(context instanceof BaseActivity)) {
            mProgressDialog = new LoadingDialog(mContext);
        }
    }

    @Override
    protected void onStart() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading("");
        } else {
            mProgressDialog.show();
        }
    }

    @Override
    public void onComplete() {
        if(mContext instanceof BaseActivity){
            ((BaseActivity) mContext).hideLoading();
        }else{
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The parent's error toast is shown before the indicator is hidden.
        super.onError(e);
        if(mContext instanceof BaseActivity){
            ((BaseActivity) mContext).hideLoading();
        }else{
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {

    }
}
