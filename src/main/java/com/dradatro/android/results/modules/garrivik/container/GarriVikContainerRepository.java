/*
 * Loads every progress picture through the content provider manager singleton, obtained with the
 * given application. The result is cast to ArrayList, so the manager must return one or null; the
 * container presenter treats null as no pictures.
 */
package com.dradatro.android.results.modules.garrivik.container;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class GarriVikContainerRepository implements GarriVikContainerContract.Repository {
    @Inject
    public GarriVikContainerRepository() {
    }

    @Override
    public final ArrayList loadGarriVik(DradatroBaseApplication context) {
        return (ArrayList) ProgressPicContentProviderManager.getInstance(context).getAllProgressPictures();
    }
}
