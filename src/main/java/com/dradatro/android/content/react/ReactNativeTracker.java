/*
 * Base for the trackers React Native calls to report screen views, events and usage interactions;
 * it keeps only the application context, and subclasses decide where the data goes.
 */
package com.dradatro.android.content.react;

import android.content.Context;
import android.support.annotation.Nullable;

public abstract class ReactNativeTracker {
    protected final Context context;

    public ReactNativeTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract void reportScreenView(final String screenName);

    public abstract void trackEvent(final String event, final String action, final String label, @Nullable final Long value);

    public abstract void trackUsageInteraction(final String target, final String action);
}
