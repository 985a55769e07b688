/*
 * Pairs a ScrollView root with the binding of the additional info layout nested inside it; getRoot
 * returns the ScrollView, which is the constructor's first argument.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class FragmentAdditionalInfoBinding implements ViewBinding {
    public final LayoutFragmentAdditionalInfoBinding additionalInfoLayout;
    public final ScrollView scrollView;

    public FragmentAdditionalInfoBinding(ScrollView scrollView, LayoutFragmentAdditionalInfoBinding layoutFragmentAdditionalInfoBinding) {
        this.scrollView = scrollView;
        this.additionalInfoLayout = layoutFragmentAdditionalInfoBinding;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
