/*
 * Holds the root ConstraintLayout of the activity_custom_partner_webview_connection layout and
 * hands it out as the binding root. inflate creates the view tree and passes its root to bind,
 * which wraps it without looking up any child view.
 */
package com.dradatro.android.partneraccounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;

public final class ActivityCustomPartnerWebviewConnectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityCustomPartnerWebviewConnectionBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View view) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCustomPartnerWebviewConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomPartnerWebviewConnectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater use parent to build the root's layout params;
        // attaching, when asked, is done by addView below, so a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_custom_partner_webview_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomPartnerWebviewConnectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityCustomPartnerWebviewConnectionBinding((ConstraintLayout) rootView, rootView);
    }
}
