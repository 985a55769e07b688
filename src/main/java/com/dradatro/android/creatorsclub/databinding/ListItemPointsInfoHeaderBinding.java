/*
 * View binding for a points-info header item whose root is a TextView; the constructor stores the
 * root and a header TextView, and getRoot returns the root.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemPointsInfoHeaderBinding implements ViewBinding {

    public final TextView rootTextView;

    public final TextView headerTextView;

    public ListItemPointsInfoHeaderBinding(TextView rootView, TextView headerTextView) {
        this.rootTextView = rootView;
        this.headerTextView = headerTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootTextView;
    }
}
