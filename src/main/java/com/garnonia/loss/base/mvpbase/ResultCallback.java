/*
 * Generic single-method callback that hands one result of type T to its receiver.
 */
package com.garnonia.loss.base.mvpbase;

public interface ResultCallback<T> {
    void onResult(T result);
}
