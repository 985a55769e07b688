/*
 * Typed holder for a layout whose root is an RtImageView, with a separate coverImage field of the
 * same type. The constructor stores both as given, and nothing here looks views up by id.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtImageView;

public final class ListItemPlanDetailHeaderBinding implements ViewBinding {

    @NonNull
    public final RtImageView coverImage;

    @NonNull
    public final RtImageView rootView;

    public ListItemPlanDetailHeaderBinding(@NonNull RtImageView rootView, @NonNull RtImageView coverImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
