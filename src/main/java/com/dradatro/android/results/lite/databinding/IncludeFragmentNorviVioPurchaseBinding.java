/*
 * Holds the views of an included purchase section rooted at a CoordinatorLayout. It keeps the
 * title text and the paywall buttons for callers and returns the root from getRoot.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.common.paywall.PaywallButtonsView;

public final class IncludeFragmentNorviVioPurchaseBinding implements ViewBinding {

    public final PaywallButtonsView buttons;

    public final CoordinatorLayout root;

    public final TextView title;

    /**
     * Of the seven views passed in, only the root, the title and the paywall buttons are stored;
     * the other coordinator, container, scroll view and subtitle are not.
     */
    public IncludeFragmentNorviVioPurchaseBinding(CoordinatorLayout rootLayout, TextView titleView, CoordinatorLayout coordinatorLayout, LinearLayout container, NestedScrollView scrollView, PaywallButtonsView paywallButtonsView, TextView subtitleView) {
        this.root = rootLayout;
        this.title = titleView;
        this.buttons = paywallButtonsView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
