/*
 * Supplies the progress-picture content provider manager for dependency wiring by passing the
 * given context to its getInstance factory.
 */
package com.dradatro.android.results.features.garrivik;

import android.content.Context;

import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;

public abstract class GarriVikModuleBuilder {
    public static final ProgressPicContentProviderManager provideContentProviderManager(Context context) {
        return ProgressPicContentProviderManager.getInstance(context);
    }
}
