/*
 * Stores the paint kind chosen in the view on the presenter's cache info, which it reaches through
 * the PaintKindCallback owner.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.PaintKindItem;
import com.garnonia.loss.callback.PaintKindListener;

class PaintKindSelectCallback implements PaintKindListener {

    final PaintKindCallback owner;

    PaintKindSelectCallback(PaintKindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPaintKindSelected(PaintKindItem paintKindItem) {
        if (owner.owner.cacheLossInfo != null) {
            // A null choice sets the flag to "N" and clears the code. Nothing is stored while
            // cacheLossInfo is null.
            if (paintKindItem == null) {
                owner.owner.cacheLossInfo.setIsAAA("N");
                owner.owner.cacheLossInfo.setPaintKind(null);
            } else {
                owner.owner.cacheLossInfo.setIsAAA("Y");
                owner.owner.cacheLossInfo.setPaintKind(paintKindItem.getPaintKindCode());
            }
        }
    }
}
