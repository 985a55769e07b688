/*
 * Generic presenter lifecycle: the view attaches, the view detaches, and the presenter is finally
 * destroyed.
 */
package com.dradatro.android.results.mvp.presenter;

public interface BasePresenter<V> {
    void onDestroyed();

    void onViewAttached(V v);

    void onViewDetached();
}
