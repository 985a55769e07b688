/*
 * Holds an image view and two text views, stored as name and title, for a list-item layout; each
 * is set once in the constructor, and no observable fields are registered.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class ListItemGroupCrewBinding extends ViewDataBinding {

    public final LoadingImageView image;

    public final TextView name;

    public final TextView title;

    public ListItemGroupCrewBinding(Object bindingComponent, View root, LoadingImageView image, TextView name, TextView title) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.name = name;
        this.title = title;
    }
}
