/*
 * Binds the views of a sliding suggestion card. bind looks up the avatar, close button, connection
 * state button, name and reason views under a ConstraintLayout root, and the constructor stores
 * them in final fields for callers to fill. The same root object serves as both rootView and
 * layout.
 */
package com.dradatro.android.followers.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public final class ListItemSlidingCardSuggestionBinding implements ViewBinding {

    public final LoadingImageView avatar;

    public final ImageView buttonClose;

    public final RtButton connectionStateButton;

    public final TextView fullName;

    public final ConstraintLayout layout;

    public final ConstraintLayout rootView;

    public final TextView suggestionReason;

    /**
     * Parameter order differs from field order: the last argument is layout, and bind passes the
     * root for it as well.
     */
    public ListItemSlidingCardSuggestionBinding(ConstraintLayout rootView, LoadingImageView avatar, ImageView buttonClose, RtButton connectionStateButton, TextView fullName, TextView suggestionReason, ConstraintLayout layout) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttonClose = buttonClose;
        this.connectionStateButton = connectionStateButton;
        this.fullName = fullName;
        this.suggestionReason = suggestionReason;
        this.layout = layout;
    }

    /**
     * Views are looked up in a fixed order, and i holds the ID of the view being looked up, so the
     * exception names the first one that is missing. For example, if fullName is absent, the
     * message ends with the resource name of R.id.fullName, in the package:type/entry form. A view
     * found with the wrong class fails with a ClassCastException instead.
     */
    public static ListItemSlidingCardSuggestionBinding bind(View view) {
        int i = R.id.avatar;
        LoadingImageView loadingImageView = (LoadingImageView) ViewBindings.findChildViewById(view, R.id.avatar);
        if (loadingImageView != null) {
            i = R.id.buttonClose;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.buttonClose);
            if (imageView != null) {
                i = R.id.connectionStateButton;
                RtButton rtButton = (RtButton) ViewBindings.findChildViewById(view, R.id.connectionStateButton);
                if (rtButton != null) {
                    i = R.id.fullName;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.fullName);
                    if (textView != null) {
                        i = R.id.suggestionReason;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.suggestionReason);
                        if (textView2 != null) {
                            // The root must itself be a ConstraintLayout, or this cast throws once
                            // every child has been found.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            return new ListItemSlidingCardSuggestionBinding(constraintLayout, loadingImageView, imageView, rtButton, textView, textView2, constraintLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
