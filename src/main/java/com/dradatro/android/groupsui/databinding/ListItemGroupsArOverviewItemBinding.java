/*
 * Base binding for a groups overview item; it keeps an image view and two text views and observes
 * no local fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class ListItemGroupsArOverviewItemBinding extends ViewDataBinding {

    public final LoadingImageView loadingImageView;
    public final TextView arrowIcon;
    public final TextView memberCount;

    public ListItemGroupsArOverviewItemBinding(Object containingBinding, View root,
                                               LoadingImageView loadingImageView, TextView arrowIcon,
                                               TextView memberCount) {
        // The first argument receives the DataBindingComponent from the subclass; 0 means no local
        // fields are observed.
        super(containingBinding, root, 0);
        this.loadingImageView = loadingImageView;
        this.arrowIcon = arrowIcon;
        this.memberCount = memberCount;
    }
}
