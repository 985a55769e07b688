/*
 * Binding for a list item layout made of a single ViewRecordsEmptyState, which serves as both the
 * root and the compactEmptyState view.
 */
package com.dradatro.android.records.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.records.features.emptystates.ViewRecordsEmptyState;

public final class ListItemEmptyRecordBinding implements ViewBinding {
    @NonNull
    public final ViewRecordsEmptyState rootEmptyState;

    @NonNull
    public final ViewRecordsEmptyState compactEmptyState;

    public ListItemEmptyRecordBinding(@NonNull ViewRecordsEmptyState rootEmptyState,
            @NonNull ViewRecordsEmptyState compactEmptyState) {
        // bind passes the same instance for both arguments, so rootEmptyState and
        // compactEmptyState refer to one view and changes through either show on both.
        this.rootEmptyState = rootEmptyState;
        this.compactEmptyState = compactEmptyState;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootEmptyState;
    }

    /** The layout's root is the compactEmptyState view itself. */
    @NonNull
    public static ListItemEmptyRecordBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when rootView is any other view class.
        ViewRecordsEmptyState compactEmptyState = (ViewRecordsEmptyState) rootView;
        return new ListItemEmptyRecordBinding(compactEmptyState, compactEmptyState);
    }
}
