package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/include_inbox_error.xml, as the view-binding generator writes it.
 */
public final class IncludeInboxErrorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorBody;

    @NonNull
    public final ImageView errorImage;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final Button retryButton;

    private IncludeInboxErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorBody,
            @NonNull ImageView errorImage, @NonNull TextView errorTitle, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorBody = errorBody;
        this.errorImage = errorImage;
        this.errorTitle = errorTitle;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeInboxErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeInboxErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_inbox_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeInboxErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.errorBody;
            TextView errorBody = ViewBindings.findChildViewById(rootView, id);
            if (errorBody == null) {
                break missingId;
            }

            id = R.id.errorImage;
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new IncludeInboxErrorBinding((LinearLayout) rootView, errorBody, errorImage, errorTitle, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
