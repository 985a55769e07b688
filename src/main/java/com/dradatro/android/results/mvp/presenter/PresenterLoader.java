package com.dradatro.android.results.mvp.presenter;

import android.content.Context;

import androidx.loader.content.Loader;

/**
 * A loader for presenters. The presenter is created by a PresenterFactory and
 * cached until the loader is reset.
 *
 * @param <T> A reference to the presenters class
 */
public final class PresenterLoader<T extends BasePresenter> extends Loader<T> {

    /**
     * Instance of the factory to create instances of {@link BasePresenter}.
     */
    public final PresenterFactory<T> presenterFactory;

    /**
     * Presenter instance for a View.
     */
    public T presenter;

    /**
     * Constructor.
     *
     * @param context         The instance of the current context.
     * @param presenterFactory The factory to create a instance of T
     */
    public PresenterLoader(Context context, PresenterFactory<T> presenterFactory) {
        super(context);
        this.presenterFactory = presenterFactory;
    }

    @Override
    public void deliverResult(T data) {
        super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {
        // Reuses the cached presenter so the view gets the same instance again across restarts of
        // the loader; only when none exists does forceLoad() lead to onForceLoad() building one.
        if (presenter != null) {
            // Use the cached presenter instance since it does already exist
            deliverResult(presenter);
        } else {
            // Presenter does not exist yet -> initiate loading
            forceLoad();
        }
    }

    // Use factory to create a new instance of a presenter instance
    @Override
    public void onForceLoad() {
        // The factory is asked only here, so one presenter is created per load until onReset()
        // clears the cache.
        final T newPresenterInstance = presenterFactory.create();

        // cache presenter result for later usage
        presenter = newPresenterInstance;
        deliverResult(newPresenterInstance);
    }

    @Override
    public void onReset() {
        if (presenter == null) {
            return;
        }
        // onDestroyed() runs only for a cached presenter, and clearing the field makes the next
        // start build a fresh one.
        presenter.onDestroyed();
        presenter = null;
    }
}
