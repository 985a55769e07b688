package com.dradatro.android.records.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.SportRecordsOverviewFilterView;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of activity_records_overview.xml; RecordsOverviewActivity looks the views up itself
 * and hands them to this constructor.
 */
public final class ActivityRecordsOverviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RtEmptyStateView errorState;

    @NonNull
    public final ProgressBar loadingState;

    @NonNull
    public final AppBarLayout recordsAppBar;

    @NonNull
    public final RecyclerView recordsOverviewList;

    @NonNull
    public final Toolbar recordsOverviewToolbar;

    @NonNull
    public final SportRecordsOverviewFilterView sportRecordsFilter;

    public ActivityRecordsOverviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RtEmptyStateView errorState, @NonNull ProgressBar loadingState,
            @NonNull AppBarLayout recordsAppBar, @NonNull RecyclerView recordsOverviewList,
            @NonNull Toolbar recordsOverviewToolbar,
            @NonNull SportRecordsOverviewFilterView sportRecordsFilter) {
        this.rootView = rootView;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.recordsAppBar = recordsAppBar;
        this.recordsOverviewList = recordsOverviewList;
        this.recordsOverviewToolbar = recordsOverviewToolbar;
        this.sportRecordsFilter = sportRecordsFilter;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
