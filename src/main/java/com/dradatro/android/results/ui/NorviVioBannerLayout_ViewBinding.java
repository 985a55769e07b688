/*
 * ButterKnife binding for NorviVioBannerLayout. It finds the required upgrade button in the source
 * view and routes that button's clicks to the banner's onClick through a
 * DebouncingOnClickListener. unbind clears the target and removes the button's listener; a second
 * unbind throws IllegalStateException.
 */
package com.dradatro.android.results.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class NorviVioBannerLayout_ViewBinding implements Unbinder {

    private NorviVioBannerLayout target;

    private View upgradeView;

    @UiThread
    public NorviVioBannerLayout_ViewBinding(final NorviVioBannerLayout target, final View source) {
        this.target = target;

        // Throws if the id is absent from the source view; the string names the binding in that
        // error.
        View view = Utils.findRequiredView(source, R.id.layout_premium_promotion_upgrade, "method 'onClick'");
        this.upgradeView = view;
        // The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        upgradeView.setOnClickListener(null);
        upgradeView = null;
    }
}
