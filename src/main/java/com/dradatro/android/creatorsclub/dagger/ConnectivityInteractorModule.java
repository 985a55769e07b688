package com.dradatro.android.creatorsclub.dagger;

import android.content.Context;

import com.dradatro.android.util.connectivity.ConnectivityInteractor;
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl;

/**
 * Creates a {@link ConnectivityInteractor} instance.
 */
public final class ConnectivityInteractorModule {
    /**
     * Creates a new connectivity interactor instance
     */
    public final ConnectivityInteractor createConnectivityInteractor(Context context) {
        // Returns a new instance on every call; nothing is cached here.
        return new ConnectivityInteractorImpl(context);
    }
}
