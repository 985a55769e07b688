package com.dradatro.android.remoteconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of activity_remote_config_debug.xml (as the view binding generator writes it).
 */
public final class ActivityRemoteConfigDebugBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button copyFirebaseInstanceButton;
    @NonNull
    public final Button remoteConfigButton;
    @NonNull
    public final EditText remoteConfigText;
    @NonNull
    public final SwitchCompat switchDebugMode;

    private ActivityRemoteConfigDebugBinding(@NonNull LinearLayout rootView, @NonNull Button copyFirebaseInstanceButton,
            @NonNull Button remoteConfigButton, @NonNull EditText remoteConfigText, @NonNull SwitchCompat switchDebugMode) {
        this.rootView = rootView;
        this.copyFirebaseInstanceButton = copyFirebaseInstanceButton;
        this.remoteConfigButton = remoteConfigButton;
        this.remoteConfigText = remoteConfigText;
        this.switchDebugMode = switchDebugMode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemoteConfigDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemoteConfigDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remote_config_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemoteConfigDebugBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.copyFirebaseInstanceButton;
            Button copyFirebaseInstanceButton = ViewBindings.findChildViewById(rootView, id);
            if (copyFirebaseInstanceButton == null) {
                break missingId;
            }
            id = R.id.remoteConfigButton;
            Button remoteConfigButton = ViewBindings.findChildViewById(rootView, id);
            if (remoteConfigButton == null) {
                break missingId;
            }
            id = R.id.remoteConfigText;
            EditText remoteConfigText = ViewBindings.findChildViewById(rootView, id);
            if (remoteConfigText == null) {
                break missingId;
            }
            id = R.id.switchDebugMode;
            SwitchCompat switchDebugMode = ViewBindings.findChildViewById(rootView, id);
            if (switchDebugMode == null) {
                break missingId;
            }
            return new ActivityRemoteConfigDebugBinding((LinearLayout) rootView, copyFirebaseInstanceButton, remoteConfigButton, remoteConfigText, switchDebugMode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
