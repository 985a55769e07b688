/*
 * Holds the views of the welcome item: a ConstraintLayout root and its logo ImageView, which the
 * caller supplies through the constructor.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemWelcomeBinding implements ViewBinding {

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Takes the logo first and the root second, the reverse of the order used by the bindings that
     * take the root first.
     */
    public ItemWelcomeBinding(@NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
        this.logo = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
