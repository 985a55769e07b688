/*
 * Runnable that captures an activity, its AppActivityManager and three strings. When run, it asks
 * the manager's ContentConfig to show premium benefits with source, feature and campaign passed in
 * that order.
 */
package com.dradatro.android.content.react.managers;

import android.app.Activity;

public final class AppActivityManager$showPremiumBenefits$$inlined$apply$lambda$1 implements Runnable {

    public final String source;
    public final String feature;
    public final String campaign;
    public final Activity activity;
    public final AppActivityManager manager;

    /**
     * The constructor takes activity and manager first, then source, feature and campaign,
     * matching the order later passed to showPremiumBenefits.
     */
    public AppActivityManager$showPremiumBenefits$$inlined$apply$lambda$1(
            Activity activity, AppActivityManager manager, String source, String feature, String campaign
    ) {
        this.activity = activity;
        this.manager = manager;
        this.source = source;
        this.feature = feature;
        this.campaign = campaign;
    }

    @Override
    public final void run() {
        manager.config.showPremiumBenefits(activity, source, feature, campaign);
    }

}
