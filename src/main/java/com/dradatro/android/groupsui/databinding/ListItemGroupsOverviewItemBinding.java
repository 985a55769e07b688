package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

/**
 * Views kept for a groups overview row. It observes no fields, hence the 0.
 */
public abstract class ListItemGroupsOverviewItemBinding extends ViewDataBinding {

    public final LoadingImageView loadingImageView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView joinButton;
    public final TextView memberCount;

    /**
     * Fields are assigned in argument order, and the implementation's casts must follow it.
     */
    public ListItemGroupsOverviewItemBinding(Object containingBinding, View root,
                                             LoadingImageView loadingImageView, ImageView imageView,
                                             ProgressBar progressBar, TextView joinButton,
                                             TextView memberCount) {
        super(0, root, containingBinding);
        this.loadingImageView = loadingImageView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.joinButton = joinButton;
        this.memberCount = memberCount;
    }
}
