/*
 * Wraps the view_sport_records_overview_filter layout: a HorizontalScrollView root that scrolls a
 * LinearLayout, filterContainer. inflate creates the tree and passes its root to bind, which finds
 * the container by ID and throws when it is absent.
 */
package com.dradatro.android.records.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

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

    @NonNull
    public static ViewSportRecordsOverviewFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only for the root's layout params; attaching
        // is done by addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_sport_records_overview_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSportRecordsOverviewFilterBinding bind(@NonNull View rootView) {
        // With a single lookup there is no labeled block; the branch right below resolves the ID's
        // resource name for the exception message.
        LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, R.id.filterContainer);
        if (filterContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.filterContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the layout's root is not a HorizontalScrollView.
        return new ViewSportRecordsOverviewFilterBinding((HorizontalScrollView) rootView, filterContainer);
    }
}
