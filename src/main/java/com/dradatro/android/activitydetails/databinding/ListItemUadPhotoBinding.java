package com.dradatro.android.activitydetails.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of list_item_uad_photo.xml.
 */
public final class ListItemUadPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View photoErrorState;

    private ListItemUadPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull View photoErrorState) {
        this.rootView = rootView;
        this.image = image;
        this.photoErrorState = photoErrorState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemUadPhotoBinding bind(@NonNull View rootView) {
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.photoErrorState;
            View photoErrorState = ViewBindings.findChildViewById(rootView, id);
            if (photoErrorState != null) {
                return new ListItemUadPhotoBinding((FrameLayout) rootView, image, photoErrorState);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
