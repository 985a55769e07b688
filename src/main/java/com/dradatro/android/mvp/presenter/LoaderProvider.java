package com.dradatro.android.mvp.presenter;

import android.content.Context;

import androidx.loader.app.LoaderManager;

/**
 * The host (activity or fragment) whose loaders keep presenters and components across
 * configuration changes.
 */
public interface LoaderProvider {
    Context getContext();

    LoaderManager getLoaderManager();

    boolean isActive();
}
