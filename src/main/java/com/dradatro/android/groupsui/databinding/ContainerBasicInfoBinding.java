/*
 * Declares the data binding for a basic info container, holding a loading image, a frame container
 * and six text views for count, name, status, title, next event date and description.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class ContainerBasicInfoBinding extends ViewDataBinding {
    public final TextView countText;
    public final LoadingImageView image;
    public final FrameLayout infoContainer;
    public final TextView nameText;
    public final TextView nextEventDateText;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView descriptionText;

    public ContainerBasicInfoBinding(Object obj, View view, int i, TextView countTextView, FrameLayout frameLayout, TextView nameTextView, LoadingImageView loadingImageView, TextView statusTextView, TextView titleTextView, TextView nextEventDateTextView, TextView descriptionTextView) {
        // The first three arguments go unchanged to ViewDataBinding. The remaining views are
        // stored in fields whose declaration order differs from the parameter order, so callers
        // must follow the parameter list.
        super(obj, view, i);
        this.countText = countTextView;
        this.infoContainer = frameLayout;
        this.nameText = nameTextView;
        this.image = loadingImageView;
        this.statusText = statusTextView;
        this.titleText = titleTextView;
        this.nextEventDateText = nextEventDateTextView;
        this.descriptionText = descriptionTextView;
    }
}
