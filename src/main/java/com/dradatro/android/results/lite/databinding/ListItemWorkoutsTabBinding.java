/*
 * Abstract binding for a workouts list row, exposing its image, title and subtitle views as final
 * fields set once by the subclass constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.ui.components.imageview.RtImageView;

public abstract class ListItemWorkoutsTabBinding extends ViewDataBinding {

    @NonNull
    public final RtImageView image;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Parameter order is image, subtitle, title, and subclasses must pass the views in that order.
     */
    protected ListItemWorkoutsTabBinding(DataBindingComponent bindingComponent, View root, RtImageView image, TextView subtitle, TextView title) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }
}
