/*
 * Typed holder for a FrameLayout list item and its MultiplePlansView child. It has no bind method,
 * so an instance exists only through the constructor, which stores both views as given without any
 * lookup or check.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.main.plantab.overview.view.MultiplePlansView;

public final class ListItemMultiplePlansBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MultiplePlansView viewHolder;

    public ListItemMultiplePlansBinding(@NonNull FrameLayout rootView, @NonNull MultiplePlansView viewHolder) {
        this.rootView = rootView;
        this.viewHolder = viewHolder;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
