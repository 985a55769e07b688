/*
 * Holds the views of a layout made of a LinearLayout root and one ImageView, and hands the root to
 * callers through getRoot.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentNorviVioDiscountBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView image;

    /**
     * Only stores the given views; it performs no checks.
     */
    public FragmentNorviVioDiscountBinding(LinearLayout linearLayout, ImageView imageView) {
        this.rootView = linearLayout;
        this.image = imageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
