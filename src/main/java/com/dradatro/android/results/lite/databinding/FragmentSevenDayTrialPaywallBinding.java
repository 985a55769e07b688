/*
 * Declares the data-binding holder for the seven-day trial paywall fragment layout and exposes its
 * named child views as final non-null fields. A generated subclass finds the views and hands them
 * in through the constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.common.paywall.PaywallButtonsView;

public abstract class FragmentSevenDayTrialPaywallBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final PaywallButtonsView paywallButtonsView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    /**
     * Views are assigned by parameter position. titleText and footerText are both TextView, so the
     * compiler would not catch the two being passed in each other's slots.
     */
    public FragmentSevenDayTrialPaywallBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, NestedScrollView nestedScrollView, PaywallButtonsView paywallButtonsView, TextView titleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.coordinatorLayout = coordinatorLayout;
        this.linearLayout = linearLayout;
        this.nestedScrollView = nestedScrollView;
        this.paywallButtonsView = paywallButtonsView;
        this.titleText = titleText;
        this.footerText = footerText;
    }
}
