package com.dradatro.android.records.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is the HorizontalScrollView; filterContainer is the LinearLayout whose children are the
 * filter entries that scroll sideways.
 */
public final class ViewSportRecordsOverviewFilterBinding implements ViewBinding {
    @NonNull
    public final HorizontalScrollView rootScrollView;

    @NonNull
    public final LinearLayout filterContainer;

    public ViewSportRecordsOverviewFilterBinding(
            @NonNull HorizontalScrollView rootScrollView,
            @NonNull LinearLayout filterContainer) {
        this.rootScrollView = rootScrollView;
        this.filterContainer = filterContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootScrollView;
    }
}
