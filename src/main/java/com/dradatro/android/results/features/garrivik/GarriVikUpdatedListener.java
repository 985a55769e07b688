package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

/**
 * Implemented by the progress picture child fragments that show the pictures; the container
 * hands them each updated list.
 */
public interface GarriVikUpdatedListener {

    void onGarriVikUpdated(List<ProgressPic.Row> garriVik);
}
