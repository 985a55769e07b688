/*
 * Declares the view fields for a group member list item, including a nested share binding for an
 * included layout; the subclass fills them from the mapped views.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class ListItemGroupMemberBinding extends ViewDataBinding {

    public final LoadingImageView loadingImageView;
    public final ListItemGroupShareBinding shareBinding;
    public final TextView nameView;
    public final FrameLayout progressBarContainer;
    public final ImageView removeButton;

    public ListItemGroupMemberBinding(Object containingBinding, View root, LoadingImageView image,
                                      ListItemGroupShareBinding share, TextView name,
                                      FrameLayout progressBarContainer, ImageView removeButton) {
        // The 1 is the count of observed local fields; the subclass uses slot 0 for changes
        // reported by shareBinding.
        super(containingBinding, root, 1);
        this.loadingImageView = image;
        this.shareBinding = share;
        this.nameView = name;
        this.progressBarContainer = progressBarContainer;
        this.removeButton = removeButton;
    }
}
