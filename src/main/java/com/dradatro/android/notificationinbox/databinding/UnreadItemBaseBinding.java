/*
 * Binds the child views of an already inflated unread-item layout to typed fields, in the same way
 * as the read-item binding. It also requires a new_msg_icon child. bind checks the children in a
 * fixed order and throws a NullPointerException naming the first missing id. When all are present
 * it builds the binding around the caller's ConstraintLayout root.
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

import com.dradatro.android.notificationinbox.R;

public final class UnreadItemBaseBinding implements ViewBinding {
    @NonNull
    public final TextView body;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    /**
     * containerText and newMsgIcon are required by bind, but neither is stored, so this binding
     * exposes the same fields as the read-item binding.
     */
    public UnreadItemBaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body2, @NonNull LinearLayout buttonContainer2, @NonNull LinearLayout containerText, @NonNull ImageView image2, @NonNull View newMsgIcon, @NonNull TextView timeText2, @NonNull TextView titleText2) {
        this.root = rootView;
        this.body = body2;
        this.buttonContainer = buttonContainer2;
        this.image = image2;
        this.timeText = timeText2;
        this.titleText = titleText2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static UnreadItemBaseBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the message thrown at the end names
        // whichever child was absent.
        int id = R.id.body;
        TextView body2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (body2 != null) {
            id = R.id.button_container;
            LinearLayout buttonContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer2 != null) {
                id = R.id.container_text;
                LinearLayout containerText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (containerText != null) {
                    id = R.id.image;
                    ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (image2 != null) {
                        id = R.id.new_msg_icon;
                        // This lookup has no cast: the icon may be any View subclass, and only its
                        // presence is checked.
                        View newMsgIcon = ViewBindings.findChildViewById(rootView, id);
                        if (newMsgIcon != null) {
                            id = R.id.time_text;
                            TextView timeText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (timeText2 != null) {
                                id = R.id.title_text;
                                TextView titleText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText2 != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // children are found, so a different root type fails here with
                                    // ClassCastException.
                                    return new UnreadItemBaseBinding((ConstraintLayout) rootView, body2, buttonContainer2, containerText, image2, newMsgIcon, timeText2, titleText2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
