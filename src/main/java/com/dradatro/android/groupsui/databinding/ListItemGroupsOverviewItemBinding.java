/*
 * Base binding for a groups overview item. It holds a loading image, an ImageView, a progress bar
 * and two text views, observes no local fields, and offers a static inflate helper for the item
 * layout.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dradatro.android.results.lite.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class ListItemGroupsOverviewItemBinding extends ViewDataBinding {

    public final LoadingImageView loadingImageView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView joinButton;
    public final TextView memberCount;

    public ListItemGroupsOverviewItemBinding(Object containingBinding, View root,
                                             LoadingImageView loadingImageView, ImageView imageView,
                                             ProgressBar progressBar, TextView joinButton,
                                             TextView memberCount) {
        // Zero observed local fields: nothing in this layout is watched for changes.
        super(containingBinding, root, 0);
        this.loadingImageView = loadingImageView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.joinButton = joinButton;
        this.memberCount = memberCount;
    }

    /**
     * Inflates list_item_groups_overview_item with the given parent and attach flag; the generic
     * result is cast to this class at the call, so a layout bound to a different class fails
     * there.
     */
    public static ListItemGroupsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_groups_overview_item, root, attachToRoot);
    }
}
