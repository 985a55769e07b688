/*
 * Wraps an inflated list-item layout whose root is a ConstraintLayout holding a description
 * TextView and a title TextView, so callers get typed fields instead of repeated lookups. bind
 * resolves the two children by id and fails fast, putting the missing id's resource name in the
 * message.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ListItemAccessAllSectionBinding implements ViewBinding {

    @NonNull
    public final TextView accessAllDesc;

    @NonNull
    public final ConstraintLayout accessAllSectionConstraintLayout;

    @NonNull
    public final TextView accessAllTitle;

    @NonNull
    public final ConstraintLayout rootView;

    public ListItemAccessAllSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accessAllDesc, @NonNull ConstraintLayout accessAllSectionConstraintLayout, @NonNull TextView accessAllTitle) {
        this.rootView = rootView;
        this.accessAllDesc = accessAllDesc;
        this.accessAllSectionConstraintLayout = accessAllSectionConstraintLayout;
        this.accessAllTitle = accessAllTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemAccessAllSectionBinding bind(@NonNull View rootView) {
        // id tracks the lookup being tried, so the error below names the first child that was not
        // found. A missing description reports access_all_desc; a present description with a
        // missing title reports access_all_title.
        int id = R.id.access_all_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.access_all_desc);
        if (textView != null) {
            // The root itself fills both the rootView and accessAllSectionConstraintLayout fields,
            // and a root of another type throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.access_all_title);
            if (textView2 != null) {
                return new ListItemAccessAllSectionBinding(constraintLayout, textView, constraintLayout, textView2);
            }
            id = R.id.access_all_title;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
