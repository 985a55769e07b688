package com.dradatro.android.results.presenter;

/**
 * A presenter that is lifecycle aware.
 *
 * @param <V> the view the presenter will interact with
 */
public interface BasePresenter<V> {
    /**
     * Called when the presenter is being destroyed
     */
    void onDestroyed();

    /**
     * Called when the view gets attached to the presenter and the presenter can start interacting with it
     *
     * @param view the view that is attached
     */
    void onViewAttached(V view);

    /**
     * Called when the view is being detached from the presenter
     */
    void onViewDetached();
}
