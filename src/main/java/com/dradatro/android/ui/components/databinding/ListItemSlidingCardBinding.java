/*
 * Abstract data-binding holder for the sliding card layout, exposing its CardView.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemSlidingCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    /**
     * The root view and the local field count go straight to ViewDataBinding, and the subclass
     * supplies the CardView it has mapped.
     */
    public ListItemSlidingCardBinding(Object dataBindingComponent, View rootView, int localFieldCount, CardView cardView) {
        super(dataBindingComponent, rootView, localFieldCount);
        this.cardView = cardView;
    }
}
