package com.garnonia.loss.base.n_mvp;

/**
 * Marker interface for views that a presenter can be attached to.
 */
public interface MvpView {
}
