package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

/**
 * Views of an invitation row. primaryButton and secondaryButton are fields separate from
 * buttonContainer, so each can be reached on its own.
 */
public abstract class ListItemGroupInvitationBinding extends ViewDataBinding {

    public final RtButton primaryButton;

    public final LinearLayout buttonContainer;

    public final RtButton secondaryButton;

    public final LoadingImageView image;

    public final TextView name;

    public final TextView subtitle;

    public final ProgressBar progressBar;

    public ListItemGroupInvitationBinding(
            Object bindingComponent, View root, RtButton primaryButton, LinearLayout buttonContainer, RtButton secondaryButton, LoadingImageView image,
            TextView name, TextView subtitle, ProgressBar progressBar
    ) {
        super(0, root, bindingComponent);
        this.primaryButton = primaryButton;
        this.buttonContainer = buttonContainer;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.name = name;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
    }
}
