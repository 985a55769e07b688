/*
 * Gives presenters an activity's context and LoaderManager while holding the activity only weakly,
 * so it can be collected. Once it is gone, getContext and getLoaderManager return null and
 * isActive returns false.
 */
package com.dradatro.android.mvp.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import java.lang.ref.WeakReference;

public class ActivityLoaderProvider implements LoaderProvider {
    public final WeakReference<FragmentActivity> activityRef;

    public ActivityLoaderProvider(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    @Override // com.dradatro.android.mvp.presenter.LoaderProvider
    public Context getContext() {
        return this.activityRef.get();
    }

    @Override // com.dradatro.android.mvp.presenter.LoaderProvider
    public LoaderManager getLoaderManager() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        // Reading the reference once into a local keeps it from being cleared between the null
        // check and its use.
        if (fragmentActivity == null) {
            return null;
        }
        return LoaderManager.getInstance(fragmentActivity);
    }

    @Override // com.dradatro.android.mvp.presenter.LoaderProvider
    public boolean isActive() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        // An activity that still exists but is finishing also counts as inactive.
        return fragmentActivity != null && !fragmentActivity.isFinishing();
    }
}
