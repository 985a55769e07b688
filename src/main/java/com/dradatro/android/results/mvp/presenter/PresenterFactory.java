/*
 * Produces a presenter of type T whenever create() is called.
 */
package com.dradatro.android.results.mvp.presenter;

public interface PresenterFactory<T extends BasePresenter> {
    T create();
}
