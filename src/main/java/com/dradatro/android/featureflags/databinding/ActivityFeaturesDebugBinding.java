package com.dradatro.android.featureflags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of activity_features_debug.xml (as the view binding generator writes it).
 */
public final class ActivityFeaturesDebugBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ScrollView container;
    @NonNull
    public final Button dismissInstructionsButton;
    @NonNull
    public final LinearLayout instructionsView;
    @NonNull
    public final LinearLayout listView;
    @NonNull
    public final Toolbar toolbar;

    private ActivityFeaturesDebugBinding(@NonNull LinearLayout rootView, @NonNull ScrollView container, @NonNull Button dismissInstructionsButton,
            @NonNull LinearLayout instructionsView, @NonNull LinearLayout listView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.dismissInstructionsButton = dismissInstructionsButton;
        this.instructionsView = instructionsView;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeaturesDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeaturesDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_features_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeaturesDebugBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            ScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.dismissInstructionsButton;
            Button dismissInstructionsButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissInstructionsButton == null) {
                break missingId;
            }
            id = R.id.instructionsView;
            LinearLayout instructionsView = ViewBindings.findChildViewById(rootView, id);
            if (instructionsView == null) {
                break missingId;
            }
            id = R.id.listView;
            LinearLayout listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new ActivityFeaturesDebugBinding((LinearLayout) rootView, container, dismissInstructionsButton, instructionsView, listView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
