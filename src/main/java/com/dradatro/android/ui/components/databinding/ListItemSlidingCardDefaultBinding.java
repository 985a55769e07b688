/*
 * Abstract binding for the default sliding card layout. It holds the container layout along with
 * the image, title and description views, all mapped by the subclass.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.imageview.RtImageView;

public abstract class ListItemSlidingCardDefaultBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final RtImageView imageView;
    @NonNull
    public final TextView titleView;

    /**
     * The parameters come in the order image, description, title, container, and the subclass must
     * pass its mapped views in exactly that order. Reordering either side would silently put the
     * wrong view into a field, because both TextViews share a type.
     */
    public ListItemSlidingCardDefaultBinding(Object dataBindingComponent, View view, int i, RtImageView imageView, TextView descriptionView, TextView titleView, LinearLayout container) {
        super(dataBindingComponent, view, i);
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.container = container;
    }
}
