/*
 * Thread-switching wrapper around one CallBackOnMain. Every event method except getType packs its
 * arguments into a Runnable and posts it to the target's main-looper Handler. The caller returns
 * at once, and the target's methods run later on the main thread, in posting order.
 */
package com.garnonia.loss.base.utils.net.callback;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Description：A callBack adapter which all callbacks are turned on on Main Thread
 */
class MainThreadProgressCallBack implements ProgressCallBack {
    final CallBackOnMain target;

    MainThreadProgressCallBack(CallBackOnMain target) {
        this.target = target;
    }

    @Override
    public Type getType() {
        // Answered synchronously on the caller's thread, since it only reads generic type
        // information.
        return target.getType();
    }

    @Override
    public void onFailure(IOException e) {
        target.handler.post(new FailureRunnable(this, e));
    }

    @Override
    public void onFinish() {
        target.handler.post(new FinishRunnable(this));
    }

    @Override
    public void onResponse(int code, String message, Object data) {
        // The Object payload goes through ObjectResponseRunnable to the typed overload. The String
        // payload below goes through StatusResponseRunnable.
        target.handler.post(new ObjectResponseRunnable(this, code, message, data));
    }

    @Override
    public void onResponse(int code, String message, String data) {
        target.handler.post(new StatusResponseRunnable(this, code, message, data));
    }

    @Override
    public void onResponse(String response) {
        target.handler.post(new ResponseRunnable(this, response));
    }

    @Override
    public void onStart() {
        target.handler.post(new StartRunnable(this));
    }

    @Override
    public void onSuccessBack(Object data) {
        target.handler.post(new SuccessRunnable(this,data));
    }
}
