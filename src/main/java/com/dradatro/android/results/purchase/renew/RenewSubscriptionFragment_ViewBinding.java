/*
 * Binds the renew-subscription fragment's divider and paywall buttons from its layout and nulls
 * them on unbind. As a root Unbinder it has no parent binding to chain to. Unbind may run only
 * once, because it clears target and throws when called again.
 */
package com.dradatro.android.results.purchase.renew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.lite.R;

public class RenewSubscriptionFragment_ViewBinding implements Unbinder {
    public RenewSubscriptionFragment target;

    @UiThread
    public RenewSubscriptionFragment_ViewBinding(RenewSubscriptionFragment target, View source) {
        this.target = target;

        // The divider is bound as a plain View with no cast, so any view type under that id is
        // accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.buttonsView = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttonsView'", PaywallButtonsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Subclasses that override unbind must call this one, as @CallSuper marks.
        RenewSubscriptionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.divider = null;
        target.buttonsView = null;
    }
}
