package com.telrirex.app.live.floating;

/**
 * Receives quick taps from FloatingMagnetView.dispatchClick.
 */
public interface MagnetViewListener {

    /**
     * View被点击的回调
     *
     * @param magnetView MagnetView本身
     */
    void onClick2(FloatingMagnetView magnetView);

}
