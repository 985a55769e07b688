/*
 * Answers the connection check through ResultsUtils.isNetworkAvailable, asking anew on each call.
 */
package com.dradatro.android.friends.suggestions.main.repo;

import android.content.Context;

import com.dradatro.android.results.util.ResultsUtils;

public final class ConnectionInteractorImpl implements ConnectionInteractor {

    public final Context context;

    public ConnectionInteractorImpl(Context context) {
        // Only the application context is kept, so this object never holds an Activity; the passed
        // context must be non-null.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean hasInternetConnection() {
        return ResultsUtils.isNetworkAvailable(context);
    }

}
