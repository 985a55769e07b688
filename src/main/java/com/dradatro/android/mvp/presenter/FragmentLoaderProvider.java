package com.dradatro.android.mvp.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import java.lang.ref.WeakReference;

public class FragmentLoaderProvider implements LoaderProvider {
    public final WeakReference<Fragment> fragmentRef;

    public FragmentLoaderProvider(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public Context getContext() {
        Fragment fragment = fragmentRef.get();
        return fragment == null ? null : fragment.getContext();
    }

    @Override
    public LoaderManager getLoaderManager() {
        Fragment fragment = fragmentRef.get();
        return fragment == null || fragment.getHost() == null ? null : LoaderManager.getInstance(fragment);
    }

    /**
     * Active while the fragment is added to an activity and not being removed.
     */
    @Override
    public boolean isActive() {
        Fragment fragment = fragmentRef.get();
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }
}
