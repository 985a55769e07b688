/*
 * Holds the views of the activity_inbox layout: a FrameLayout root and the required child with id
 * contentView. Both inflate overloads build the view tree and end in bind, which looks up the
 * child and fails fast when it is absent, so a binding returned by bind has both views.
 */
package com.dradatro.android.notificationinbox.databinding;

import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityInboxBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final View contentView;

    public ActivityInboxBinding(@NonNull FrameLayout frameLayout, @NonNull View view) {
        this.rootLayout = frameLayout;
        this.contentView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to size the layout params, and attaching is done below by
        // hand. Passing attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_inbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInboxBinding bind(@NonNull View rootView) {
        int id = R.id.contentView;
        View contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            // getResourceName turns the numeric id into its resource name, so the message names
            // the view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root of the layout is not a FrameLayout.
        return new ActivityInboxBinding((FrameLayout) rootView, contentView);
    }
}
