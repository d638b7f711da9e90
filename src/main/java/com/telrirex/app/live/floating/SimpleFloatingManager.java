/*
 * A freely constructed manager with the base placement and settings, whose view ignores clicks.
 */
package com.telrirex.app.live.floating;

public class SimpleFloatingManager extends BaseFloatingManager implements MagnetViewListener {
    public SimpleFloatingManager() {
    }

    @Override
    public void onClick2(FloatingMagnetView view) {
    }
}
