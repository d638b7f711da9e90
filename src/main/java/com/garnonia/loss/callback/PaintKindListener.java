/*
 * Callback that receives the PaintKindItem chosen by the user.
 */
package com.garnonia.loss.callback;

import com.garnonia.loss.base.bean.PaintKindItem;

public interface PaintKindListener {
    void onPaintKindSelected(PaintKindItem item);
}
