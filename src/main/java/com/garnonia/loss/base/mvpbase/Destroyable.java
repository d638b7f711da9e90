/*
 * Declares a single no-argument destroy method for implementers to provide.
 */
package com.garnonia.loss.base.mvpbase;

public interface Destroyable {
    void destroy();
}
