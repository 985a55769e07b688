package com.dradatro.android.mvp.presenter;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * A presenter that outlives its views. It talks to {@link #view}, the generated
 * {@code <Contract>$ViewViewProxy} of its view contract, which hands each call on to the view
 * attached at the time or keeps it until one is attached.
 *
 * @param <V> the view contract
 */
public abstract class BasePresenter<V extends BaseView> {

    public final ViewProxy<V> viewProxy;
    public final V view;

    @SuppressWarnings("unchecked")
    public BasePresenter(Class<? extends V> viewContract) {
        try {
            viewProxy = (ViewProxy<V>) Class.forName(viewContract.getName() + "ViewProxy").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No view proxy for " + viewContract.getName(), e);
        }
        view = viewProxy.getView();
    }

    public V getView() {
        return view;
    }

    /** The view proxy, as most presenters call it. */
    public V view() {
        return view;
    }

    public void onViewAttached(V view) {
        viewProxy.onViewAttached(view);
    }

    public void onViewDetached() {
        viewProxy.onViewDetached();
    }

    /**
     * Ends the presenter: the proxy forgets its view and the calls that wait for one.
     */
    public void destroy() {
        viewProxy.clear();
    }
}
