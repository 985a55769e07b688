/*
 * Assigns the trial paywall fragment's three view fields from views found under the given root,
 * and clears them again on unbind. Each lookup throws if the view is missing or has another type.
 */
package com.dradatro.android.results.sevendaytrial;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pushwoosh.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;

public class SevenDayTrialPaywallFragment_ViewBinding implements Unbinder {
    private SevenDayTrialPaywallFragment target;

    @UiThread
    public SevenDayTrialPaywallFragment_ViewBinding(SevenDayTrialPaywallFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when this lookup fails.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.backgroundImage = Utils.findRequiredViewAsType(source, com.dradatro.android.login.R.id.background_image, "field 'backgroundImage'", ImageView.class);
        target.purchaseButtons = Utils.findRequiredViewAsType(source, 2132017929, "field 'purchaseButtons'", PaywallButtonsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SevenDayTrialPaywallFragment target = this.target;
        // Only the first unbind clears the fields: target is set to null first, so a second call
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.backgroundImage = null;
        target.purchaseButtons = null;
    }
}
