/*
 * Binds the divider and buttons views of RenewSubscriptionFragment by resource id, and clears them
 * again. The constructor assigns both fields from the source view. unbind drops the fragment
 * reference first, so a second call throws IllegalStateException instead of clearing the fields
 * again.
 */
package com.dradatro.android.results.purchase.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.paywall.PaywallButtonsView;

public class RenewSubscriptionFragment_ViewBinding implements Unbinder {
    private RenewSubscriptionFragment fragment;

    @UiThread
    public RenewSubscriptionFragment_ViewBinding(RenewSubscriptionFragment fragment, View source) {
        this.fragment = fragment;
        fragment.divider = Utils.findRequiredView(source, 2131362510, "field 'divider'");
        fragment.buttonsView = Utils.findRequiredViewAsType(source, 2131363135, "field 'buttonsView'", PaywallButtonsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenewSubscriptionFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.divider = null;
        fragment.buttonsView = null;
    }
}
