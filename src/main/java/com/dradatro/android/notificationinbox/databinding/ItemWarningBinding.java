/*
 * Binds the warning item layout: a ConstraintLayout root with a close image, an action RtButton,
 * content and title texts, and a warning icon, all required. bind checks them in that order and
 * keeps the button and both texts. At the first absent view it throws, naming the id held in i.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class ItemWarningBinding implements ViewBinding {

    @NonNull
    public final RtButton actionButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout warningContainer;

    /**
     * Takes the root and the warning container as separate arguments, then the button, the content
     * text and the title text.
     */
    public ItemWarningBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull RtButton rtButton, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = constraintLayout;
        this.warningContainer = constraintLayout2;
        this.actionButton = rtButton;
        this.contentText = textView;
        this.titleText = textView2;
    }

    @NonNull
    public static ItemWarningBinding bind(@NonNull View view) {
        int i = R.id.close;
        // The close image must exist but is not stored.
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.close)) != null) {
            // The root is cast only after the close check. A root that is not a ConstraintLayout
            // and has no close view therefore reports the missing close id rather than a cast
            // failure.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.item_warning_action_text;
            RtButton rtButton = (RtButton) ViewBindings.findChildViewById(view, R.id.item_warning_action_text);
            if (rtButton != null) {
                i = R.id.item_warning_content;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_warning_content);
                if (textView != null) {
                    i = R.id.item_warning_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.item_warning_title);
                    if (textView2 != null) {
                        i = R.id.warning_icon;
                        // The warning icon is likewise checked and not kept.
                        if (((ImageView) ViewBindings.findChildViewById(view, R.id.warning_icon)) != null) {
                            // The root is passed twice, so warningContainer and rootLayout are the
                            // same view.
                            return new ItemWarningBinding(constraintLayout, constraintLayout, rtButton, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
