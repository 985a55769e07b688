package com.dradatro.android.mvp.view.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands between a presenter and its view. Each call of the view contract becomes a
 * {@link ViewAction} (the generated {@code <Contract>$ViewViewProxy} subclasses write them): it
 * runs at once while a view is attached, else it waits and runs when one is attached. Persistent
 * actions run again on every later attach, so a new view gets the same state.
 *
 * @param <V> the view contract
 */
public abstract class ViewProxy<V> {

    public interface ViewAction<V> {
        int getSubject();

        boolean isPersistent();

        void execute(V view);
    }

    private V view;
    private final List<ViewAction<V>> pending = new ArrayList<>();
    private final List<ViewAction<V>> persistent = new ArrayList<>();

    /**
     * What a presenter calls: the proxy itself, which implements the view contract.
     */
    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) this;
    }

    public final synchronized void dispatch(ViewAction<V> action) {
        // A view is touched on the main thread only: a call from another thread is handed over to it.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) { new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> dispatch(action)); return; }
        if (action.isPersistent()) {
            persistent.add(action);
        }
        if (view != null) {
            action.execute(view);
        } else if (!action.isPersistent()) {
            pending.add(action);
        }
    }

    public final synchronized void onViewAttached(V view) {
        this.view = view;
        for (ViewAction<V> action : persistent) {
            action.execute(view);
        }
        for (Iterator<ViewAction<V>> iterator = pending.iterator(); iterator.hasNext() && this.view == view; ) {
            ViewAction<V> action = iterator.next();
            iterator.remove();
            action.execute(view);
        }
    }

    public final synchronized void onViewDetached() {
        view = null;
    }

    public final synchronized void clear() {
        view = null;
        pending.clear();
        persistent.clear();
    }
}
