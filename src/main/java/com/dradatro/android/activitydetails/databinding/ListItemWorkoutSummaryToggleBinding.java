/*
 * Binds a list item whose root is a ConstraintLayout, exposing that layout and one toggle text
 * view; getRoot returns the layout passed first to the constructor.
 */
package com.dradatro.android.activitydetails.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemWorkoutSummaryToggleBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView toggleText;

    public ListItemWorkoutSummaryToggleBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootLayout = constraintLayout;
        this.toggleText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
