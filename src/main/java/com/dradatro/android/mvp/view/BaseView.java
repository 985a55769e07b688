package com.dradatro.android.mvp.view;

/**
 * Marker of the view contracts that a {@link com.dradatro.android.mvp.presenter.BasePresenter}
 * talks to.
 */
public interface BaseView {
}
