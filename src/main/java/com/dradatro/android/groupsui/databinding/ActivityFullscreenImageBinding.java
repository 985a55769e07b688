/*
 * Declares the view handles for a layout with an image view and a toolbar; a subclass supplies the
 * views, and zero observable fields are registered with the base binding.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFullscreenImageBinding extends ViewDataBinding {

    public final ImageView image;

    public final Toolbar toolbar;

    public ActivityFullscreenImageBinding(Object bindingComponent, View root, ImageView image, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.toolbar = toolbar;
    }
}
