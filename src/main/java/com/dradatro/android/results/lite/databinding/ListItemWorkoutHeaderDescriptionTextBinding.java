/*
 * View binding for a list item whose root and text fields are both TextViews; both are fixed at
 * construction, and getRoot returns the root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemWorkoutHeaderDescriptionTextBinding implements ViewBinding {

    public final TextView rootView;

    public final TextView text;

    public ListItemWorkoutHeaderDescriptionTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
