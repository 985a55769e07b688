/*
 * Holds the views of a list-item layout: two buttons, a button container, an image, two text views
 * and a progress bar. Each is assigned once in the constructor, and no observable fields are
 * registered. The static inflate method is the entry point: it inflates the named layout through
 * DataBindingUtil, which builds the binding for it.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dradatro.android.results.lite.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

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
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.buttonContainer = buttonContainer;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.name = name;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
    }

    /**
     * With attachToRoot true, the inflated view is added to root; with false, root only supplies
     * layout parameters and may be null.
     */
    public static ListItemGroupInvitationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_group_invitation, root, attachToRoot);
    }
}
