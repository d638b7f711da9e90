/*
 * Base ProgressCallBack whose handlers all default to no-ops. getType recovers T at runtime from
 * the subclass's declared superclass.
 */
package com.garnonia.loss.base.utils.net.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 无需实现所有的方法,只要覆写必要的方法
 */
public abstract class SimpleProgressCallBack<T> implements ProgressCallBack<T> {

    public static final String TAG = SimpleProgressCallBack.class.getSimpleName();


    public SimpleProgressCallBack() {

    }

    @Override
    public Type getType(){
        // Reads the first type argument of the direct superclass. For new
        // CallBackOnMain<User>(ctx){}, that superclass is CallBackOnMain<User>, giving User. If
        // the direct superclass is not parameterized, this cast throws ClassCastException.
        Type type =  ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type;
    }

    @Override
    public void onFailure(IOException e) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(int statusCode, String subCode, T response) {

    }

    @Override
    public void onResponse(int statusCode, String subCode, String desc) {

    }

    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccessBack(T response) {

    }
}
