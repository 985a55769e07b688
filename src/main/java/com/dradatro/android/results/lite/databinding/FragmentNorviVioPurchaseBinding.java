/*
 * Groups a LinearLayout root with the bindings of two included sections, a header and a purchase
 * section, so callers reach their views through one object. getRoot returns the root layout.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentNorviVioPurchaseBinding implements ViewBinding {

    public final IncludeFragmentNorviVioHeaderBinding header;

    public final IncludeFragmentNorviVioPurchaseBinding purchaseSection;

    public final LinearLayout rootView;

    /**
     * Stores the root and both nested bindings as given, without checks.
     */
    public FragmentNorviVioPurchaseBinding(LinearLayout linearLayout, IncludeFragmentNorviVioHeaderBinding includeFragmentNorviVioHeaderBinding, IncludeFragmentNorviVioPurchaseBinding includeFragmentNorviVioPurchaseBinding) {
        this.rootView = linearLayout;
        this.header = includeFragmentNorviVioHeaderBinding;
        this.purchaseSection = includeFragmentNorviVioPurchaseBinding;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
