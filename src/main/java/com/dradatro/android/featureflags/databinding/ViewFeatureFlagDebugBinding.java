package com.dradatro.android.featureflags.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of view_feature_flag_debug.xml, a merge layout (as the view binding generator writes it).
 */
public final class ViewFeatureFlagDebugBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final View overridingIndicator;
    @NonNull
    public final TextView overridingLabel;

    private ViewFeatureFlagDebugBinding(@NonNull View rootView, @NonNull Button button, @NonNull CheckBox checkBox,
            @NonNull EditText inputField, @NonNull TextView nameLabel, @NonNull View overridingIndicator,
            @NonNull TextView overridingLabel) {
        this.rootView = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.nameLabel = nameLabel;
        this.overridingIndicator = overridingIndicator;
        this.overridingLabel = overridingLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFeatureFlagDebugBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_feature_flag_debug, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewFeatureFlagDebugBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.nameLabel;
            TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }
            id = R.id.overridingIndicator;
            View overridingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (overridingIndicator == null) {
                break missingId;
            }
            id = R.id.overridingLabel;
            TextView overridingLabel = ViewBindings.findChildViewById(rootView, id);
            if (overridingLabel == null) {
                break missingId;
            }
            return new ViewFeatureFlagDebugBinding(rootView, button, checkBox, inputField, nameLabel, overridingIndicator, overridingLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
