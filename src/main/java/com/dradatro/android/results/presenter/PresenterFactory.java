package com.dradatro.android.results.presenter;

/**
 * A factory to create a presenter of type T
 *
 * @param <T> the presenter type that this factory can create
 */
public interface PresenterFactory<T extends BasePresenter> {
    /**
     * Creates a new instance of the desired presenter
     *
     * @return a new instance of the presenter
     */
    T create();
}
