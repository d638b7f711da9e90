/*
 * Adds a cancel operation to the Entry contract.
 */
package com.garnonia.loss.base.mvpbase;

import com.garnonia.loss.base.bean.Entry;

public interface LossEntry extends Entry {
    void cancel();
}
