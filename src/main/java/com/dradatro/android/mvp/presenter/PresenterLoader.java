package com.dradatro.android.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Keeps a presenter in a loader of its host, so that the presenter survives configuration
 * changes: the host's {@link Callback} creates it once and gets it back after each recreation.
 */
public class PresenterLoader<T extends BasePresenter<?>> implements LoaderManager.LoaderCallbacks<T> {

    public interface Callback<T> {
        T createPresenter();

        void onPresenterReady(T presenter);
    }

    public final LoaderProvider loaderManagerProvider;
    public final Callback<T> callback;

    public PresenterLoader(Fragment fragment, Callback<T> callback) {
        this(new FragmentLoaderProvider(fragment), callback);
    }

    public PresenterLoader(FragmentActivity activity, Callback<T> callback) {
        this(new ActivityLoaderProvider(activity), callback);
    }

    public PresenterLoader(LoaderProvider loaderManagerProvider, Callback<T> callback) {
        this.loaderManagerProvider = loaderManagerProvider;
        this.callback = callback;
    }

    /**
     * Starts (or reconnects to) the loader with id 0; the presenter arrives in
     * {@link Callback#onPresenterReady}.
     */
    public void load() {
        LoaderManager loaderManager = loaderManagerProvider.getLoaderManager();
        if (loaderManager != null) {
            loaderManager.initLoader(0, null, this);
        }
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return new PresenterTask<>(loaderManagerProvider.getContext(), callback.createPresenter());
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T presenter) {
        if (loaderManagerProvider.isActive()) {
            callback.onPresenterReady(presenter);
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    static final class PresenterTask<T extends BasePresenter<?>> extends Loader<T> {
        private T presenter;

        PresenterTask(Context context, T presenter) {
            super(context);
            this.presenter = presenter;
        }

        @Override
        protected void onStartLoading() {
            deliverResult(presenter);
        }

        /**
         * The host is gone for good: the presenter ends with it.
         */
        @Override
        protected void onReset() {
            if (presenter != null) {
                presenter.destroy();
                presenter = null;
            }
        }
    }
}
