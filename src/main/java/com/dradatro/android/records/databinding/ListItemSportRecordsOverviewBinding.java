/*
 * Binding for a list item layout made of a single SportRecordsOverviewView, which serves as both
 * the root and the secondaryOverview view.
 */
package com.dradatro.android.records.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.records.features.overview.view.sportrecordsoverview.SportRecordsOverviewView;

public final class ListItemSportRecordsOverviewBinding implements ViewBinding {
    @NonNull
    public final SportRecordsOverviewView rootOverview;

    @NonNull
    public final SportRecordsOverviewView secondaryOverview;

    public ListItemSportRecordsOverviewBinding(
            @NonNull SportRecordsOverviewView rootOverview,
            @NonNull SportRecordsOverviewView secondaryOverview) {
        // bind passes the same instance for both arguments, so rootOverview and secondaryOverview
        // refer to one view and changes through either show on both.
        this.rootOverview = rootOverview;
        this.secondaryOverview = secondaryOverview;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootOverview;
    }

    /** The layout's root is the secondaryOverview view itself. */
    @NonNull
    public static ListItemSportRecordsOverviewBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when rootView is any other view class.
        SportRecordsOverviewView secondaryOverview = (SportRecordsOverviewView) rootView;
        return new ListItemSportRecordsOverviewBinding(secondaryOverview, secondaryOverview);
    }
}
