/*
 * ActivityProvider that delegates getActivity to the wrapped provider, returning whatever it
 * returns, null included.
 */
package com.dradatro.android.content.util.activity;

import android.app.Activity;

public final class ActivityRunner implements ActivityProvider {

    public final ActivityProvider provider;

    public ActivityRunner(ActivityProvider provider) {
        this.provider = provider;
    }

    @Override
    public Activity getActivity() {
        return this.provider.getActivity();
    }
}
