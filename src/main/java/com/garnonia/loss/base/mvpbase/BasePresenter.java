/*
 * Base presenter for an MVP screen that keeps a context, a model and the currently attached view,
 * and registers itself as that view's lifecycle delegate on attach. Apart from onDestroy, which
 * cancels the model, the lifecycle hooks are empty so subclasses override only what they need. Two
 * inner callback bases turn network outcomes into view feedback: ViewCallback reports problems as
 * toasts, while LoadingCallback also opens a dialog when the request starts and routes no-host
 * failures and non-200 bodies to the view's error state. Both ignore results once the view is
 * detached or isUIDestory reports true.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseError;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.io.IOException;

public class BasePresenter<M extends LossEntry,V extends MvpView> implements MvpPresenter<V>, LifecycleListener {
    public Context context;
    public M model;
    /**
     * Null before attachView and after detachView; the callbacks below test it so a reply arriving
     * after detach touches no UI.
     */
    public V view;

    public BasePresenter(Context context){
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // A null model is skipped, so presenters that never assign one can still be destroyed.
        if(model !=null){
            model.cancel();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        // Hands this presenter to the view as its lifecycle delegate; attaching a null view throws
        // NullPointerException here.
        this.view.setLifecycleDelegate(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFoucus) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Inner class, so it passes the presenter's context to the superclass at construction and
     * reads the presenter's current view field at callback time rather than a captured copy.
     */
    public abstract class ViewCallback<T> extends CallBackOnMain<T> {
        private String requestTag;
        private int resultCode;


        public ViewCallback(String requestTag){
            super(context);
            this.requestTag = requestTag;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccessBack(T t) {
            // Skipping detached views lets onSuccess implementations use view without their own
            // null check.
            if(view==null)return;
            onSuccess(t);
        }

        protected abstract void onSuccess(T t);

        @Override
        public void onFailure(IOException e) {
            if(isUIDestory()){
                return;
            }
            // Matching is a case-insensitive substring test and the first hit wins: a message like
            // "SocketTimeoutException: timeout" lowercases to contain "timeout" and shows the
            // timeout text, while a null message shows nothing.
            String requestMsg = e.getMessage();
            if (null != requestMsg && null!=view) {
                if (requestMsg.toLowerCase().contains("Canceled".toLowerCase())||requestMsg.toLowerCase().contains("Socket closed".toLowerCase())) {
                    view.showToast(ResponseError.RESPONSE_CANCEL.getMessage());
                } else if (requestMsg.toLowerCase().contains("TimeOut".toLowerCase())) {
                    view.showToast(ResponseError.RESPONSE_TIMEOUT.getMessage());
                } else if (requestMsg.toLowerCase().contains("Unable to resolve host".toLowerCase())) {
                    view.showToast(ResponseError.RESPONSE_NONET.getMessage());
                } else {
                    view.showToast(requestMsg);
                }
            }
        }

        @Override
        public void onFinish() {
            if (isUIDestory()) return;
        }

        @Override
        public void onResponse(int code, String responseStr, String requestTag) {
            if (isUIDestory()||view==null) return;

            // A positive resultCode takes precedence over the body; otherwise only a non-200 code
            // with a non-blank body is shown, so a 200 reply or a blank error body stays silent.
            if (resultCode > 0) {
                view.showToastRes(resultCode);
            } else if (200 != code && !CommonUtils.isBlankText(responseStr)) {
                view.showToast(responseStr);
            }
        }
    }

    public abstract class LoadingCallback<T> extends CallBackOnMain<T> {
        private String requestTag;
        private String loadingText;
        private int resultCode;

        public LoadingCallback(String requestTag){
            super(context);
            this.requestTag = requestTag;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (!isUIDestory()&&view!=null) {
                // An empty or null loadingText falls back to the loss_net_ing string resource.
                if (!TextUtils.isEmpty(loadingText)) {
                    view.showDialog(loadingText, requestTag);
                } else {
                    view.showDialog(context.getString(R.string.loss_net_ing), requestTag);
                }
            }

        }

        @Override
        public void onSuccessBack(T t) {
            if(view==null)return;
            onSuccess(t);
        }

        protected abstract void onSuccess(T t);

        @Override
        public void onFailure(IOException e) {
            if(isUIDestory()){
                return;
            }
            String requestMsg = e.getMessage();
            if (null != requestMsg && null!=view) {
                if (requestMsg.toLowerCase().contains("Canceled".toLowerCase())||requestMsg.toLowerCase().contains("Socket closed".toLowerCase())) {
                    view.showToast(ResponseError.RESPONSE_CANCEL.getMessage());
                } else if (requestMsg.toLowerCase().contains("TimeOut".toLowerCase())) {
                    view.showToast(ResponseError.RESPONSE_TIMEOUT.getMessage());
                } else if (requestMsg.toLowerCase().contains("Unable to resolve host".toLowerCase())) {
                    Log.d("LossCallback", "onFailure: 111");
                    // Unlike ViewCallback, a host-resolution failure switches the view to its
                    // error state with a fixed no-network message instead of a toast.
                    view.showErrorState("无网络连接，请检查");
                } else {
                    view.showToast(requestMsg);
                }
            }
        }

        @Override
        public void onFinish() {
            if (isUIDestory()||view==null) return;
            // Uses the same requestTag that onStart passed to showDialog.
            view.showLoadingDialog(requestTag);
        }

        @Override
        public void onResponse(int code, String responseStr, String requestTag) {
            if (isUIDestory()||view==null) return;

            if (resultCode > 0) {
                view.showToastRes(resultCode);
            } else if (200 != code && !CommonUtils.isBlankText(responseStr)) {
                Log.d("LossCallback", "onResponse: "+responseStr);
                // Non-200 bodies go to the error state here rather than to a toast as in
                // ViewCallback.
                view.showErrorState(responseStr);
            }
        }
    }
}
