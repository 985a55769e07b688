/*
 * Takes the user from a premium banner to the purchase screen. Each click reports a purchase
 * trigger to the tracker, builds the purchase intent tagged with the health and nutrition source,
 * and starts it from the banner's own context.
 */
package app.results.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.results.features.nutritionguide.NorviVioBannerLayout;
import com.dradatro.android.results.purchase.PaywallTracking;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.util.DradatroResultsTracker;

public final class PremiumBannerClickListener implements View.OnClickListener {
    public final int variant;
    public final NorviVioBannerLayout view;

    public PremiumBannerClickListener(NorviVioBannerLayout norviVioBannerLayout, int variant) {
        this.variant = variant;
        this.view = norviVioBannerLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NorviVioBannerLayout norviVioBannerLayout = this.view;
        PaywallTracking.UiSource uiSource = PaywallTracking.UiSource.HEALTH_AND_NUTRITION;
        // Both branches run the same steps, so every variant value leads to the same tracking call
        // and the same screen.
        switch (this.variant) {
            case 0:
                int i2 = NorviVioBannerLayout.defaultStyle;
                norviVioBannerLayout.getClass();
                // Tracking runs before the intent is built, so the trigger is recorded even if
                // starting the activity later throws.
                DradatroResultsTracker.sendPremiumPurchaseTrigger();
                Context context = norviVioBannerLayout.getContext();
                int requestCode = PremiumPurchaseActivity.requestCode;
                Intent intent = PremiumPurchaseActivity.createIntent(context, uiSource);
                // The activity is started with plain startActivity, so no result comes back to the
                // banner.
                norviVioBannerLayout.getContext().startActivity(intent);
                return;
            default:
                int i3 = NorviVioBannerLayout.defaultStyle;
                norviVioBannerLayout.getClass();
                DradatroResultsTracker.sendPremiumPurchaseTrigger();
                Context context2 = norviVioBannerLayout.getContext();
                int requestCode2 = PremiumPurchaseActivity.requestCode;
                Intent intent2 = PremiumPurchaseActivity.createIntent(context2, uiSource);
                norviVioBannerLayout.getContext().startActivity(intent2);
                return;
        }
    }
}
