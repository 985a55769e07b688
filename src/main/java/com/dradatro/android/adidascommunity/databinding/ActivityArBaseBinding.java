/*
 * Binds a layout whose only bound view is its FrameLayout root, which getRoot returns.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityArBaseBinding implements ViewBinding {

    public final FrameLayout rootView;

    public ActivityArBaseBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
