/*
 * Binds the base inbox item layout: a ConstraintLayout root with eight required children, of which
 * container_text is checked but not kept, so the binding holds seven children plus the root. bind
 * walks the children in a fixed nested order and updates i before each lookup. The first null ends
 * the chain, and the exception names the id held in i.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ItemBaseBinding implements ViewBinding {

    @NonNull
    public final TextView body;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final TextView darkBodyText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View newMessageIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters give the root, then the kept children in lookup order: body, button container,
     * dark body, image, new-message icon, time, title.
     */
    public ItemBaseBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull View view, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = constraintLayout;
        this.body = textView;
        this.buttonContainer = linearLayout;
        this.darkBodyText = textView2;
        this.image = imageView;
        this.newMessageIcon = view;
        this.timeText = textView3;
        this.titleText = textView4;
    }

    @NonNull
    public static ItemBaseBinding bind(@NonNull View view) {
        // For example, if body, button_container and container_text are found but dark_body is
        // not, i is R.id.dark_body when the chain falls through to the throw.
        int i = R.id.body;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.body);
        if (textView != null) {
            i = R.id.button_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.button_container);
            if (linearLayout != null) {
                i = R.id.container_text;
                // container_text must be present for the layout to bind, though no field keeps it.
                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.container_text)) != null) {
                    i = R.id.dark_body;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.dark_body);
                    if (textView2 != null) {
                        // The image id comes from Glide's R class rather than the app's R.
                        i = com.bumptech.glide.R.id.image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.image);
                        if (imageView != null) {
                            i = R.id.new_msg_icon;
                            View newMessageView = ViewBindings.findChildViewById(view, R.id.new_msg_icon);
                            if (newMessageView != null) {
                                i = R.id.time_text;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.time_text);
                                if (textView3 != null) {
                                    i = R.id.title_text;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
                                    if (textView4 != null) {
                                        // Throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new ItemBaseBinding((ConstraintLayout) view, textView, linearLayout, textView2, imageView, newMessageView, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
