/*
 * Builds a component through a callback, hands it to a fragment-bound loader, and gives it back to
 * the callback while the fragment is still active. onCreateLoader asks the callback for the
 * component and wraps it in a ComponentTask, whose background load simply returns that
 * already-built object. onLoadFinished then posts delivery to the current thread's looper, and
 * onLoaderReset tells the callback to drop the component.
 */
package com.dradatro.android.mvp.dagger.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.dradatro.android.mvp.presenter.FragmentLoaderProvider;
import com.dradatro.android.mvp.presenter.LoaderProvider;

public class ComponentLoader<T extends BaseComponent> implements LoaderManager.LoaderCallbacks {

    public final LoaderProvider loaderProvider;
    public final Callback<T> callback;

    public ComponentLoader(Fragment fragment, Callback<T> callback) {
        loaderProvider = new FragmentLoaderProvider(fragment);
        this.callback = callback;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        // createComponent runs here on the calling thread, not in loadInBackground, so the
        // component is fully built before the task starts.
        return new ComponentTask(loaderProvider.getContext(), callback.createComponent());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        BaseComponent component = (BaseComponent) data;
        if (loaderProvider.isActive()) {
            // Deliver the component on a later message, checking again that the provider is still active
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (loaderProvider.isActive()) {
                        callback.onComponentReady((T) component);
                    }
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        callback.onResetComponent();
    }

    public static class ComponentTask<T extends BaseComponent> extends AsyncTaskLoader {
        public T component;

        public ComponentTask(Context context, T component) {
            super(context);
            this.component = component;
            // Marks the content as changed before the first start, so the first onStartLoading
            // sees takeContentChanged() as true and forces one load; later starts with no new
            // change skip reloading.
            onContentChanged();
        }

        @Override
        public Object loadInBackground() {
            return component;
        }

        @Override
        public void onReset() {
            super.onReset();
            // Clears the reference on reset so that a reset loader no longer holds the component.
            component = null;
        }

        @Override
        public void onStartLoading() {
            super.onStartLoading();
            if (takeContentChanged()) {
                forceLoad();
            }
        }
    }

    public interface Callback<T> {
        T createComponent();

        void onComponentReady(T component);

        void onResetComponent();
    }
}
