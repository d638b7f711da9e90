/*
 * Contract for anything that can stop its pending work through cancel().
 */
package com.garnonia.loss.callback;

public interface Cancelable {
    void cancel();
}
