/*
 * Holds the single RtButton of a list-item layout whose root is a FrameLayout. bind looks the
 * button up by id and returns a binding whose getRoot gives that FrameLayout.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

public final class ListItemButtonBinding implements ViewBinding {

    @NonNull
    public final RtButton button;

    @NonNull
    public final FrameLayout rootView;

    public ListItemButtonBinding(@NonNull FrameLayout rootView, @NonNull RtButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    public static ListItemButtonBinding bind(View rootView) {
        // A missing button is never returned as null; it is turned into a NullPointerException
        // whose message carries the resource name of R.id.button.
        RtButton child = ViewBindings.findChildViewById(rootView, R.id.button);
        if (child == null) {
            String missingId = rootView.getResources().getResourceName(R.id.button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ListItemButtonBinding((FrameLayout) rootView, child);
    }
}
