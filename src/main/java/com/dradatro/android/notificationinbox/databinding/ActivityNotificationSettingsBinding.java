/*
 * Binds the activity_notification_settings layout: a LinearLayout root with a centred title, a
 * FrameLayout container and a toolbar, all required. Both inflate overloads inflate the layout and
 * delegate to bind. bind resolves the three children in order inside a labelled block, and it
 * either returns a binding or throws naming the first child it could not find.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/activity_notification_settings.xml, as the view-binding generator writes it.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView centeredTitle;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbarId;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView centeredTitle,
            @NonNull FrameLayout container, @NonNull Toolbar toolbarId) {
        this.rootView = rootView;
        this.centeredTitle = centeredTitle;
        this.container = container;
        this.toolbarId = toolbarId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind runs on the root of the layout itself. The root is
        // added to the parent afterwards when asked, which throws if the parent is null.
        View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
        // id always holds the id just searched, so after a break it names the missing view. For
        // example, with container absent, the second check breaks and the message names
        // R.id.container.
        int id;
        missingId: {
            id = R.id.centeredTitle;
            TextView centeredTitle = ViewBindings.findChildViewById(rootView, id);
            if (centeredTitle == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.toolbarId;
            Toolbar toolbarId = ViewBindings.findChildViewById(rootView, id);
            if (toolbarId == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new ActivityNotificationSettingsBinding((LinearLayout) rootView, centeredTitle, container, toolbarId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
