/*
 * Starts a subscription purchase for one product id and records the attempt first. startPurchase
 * sends a CrmPremiumSubscriptionAttemptEvent, and a PurchaseAttempt event when the Adjust tracker
 * has a context, before any check runs, so blocked attempts are reported too. The checks then run
 * in a fixed order: age, Play Store, BillingProvider activity, non-empty id and existing purchase
 * token. Each failure shows a dialog or opens checkout and returns. Only when all checks pass does
 * the activity's BillingHelper launch the billing flow.
 */
package com.dradatro.android.results.purchase;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.billing.BillingStore;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.util.tracking.AdjustTracker;
import com.dradatro.android.common.util.tracking.AppSessionData;
import com.dradatro.android.common.util.tracking.TrackingParams;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.events.journey.CrmPremiumSubscriptionAttemptEvent;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.data.SkuType;
import com.dradatro.android.user2.UserRepo;

import java.text.NumberFormat;
import java.util.Locale;

public class PremiumUtils {

    public static void startPurchase(
            final FragmentActivity activity, final UserRepo userRepo, String sku, SkuType skuType) {
        String duration = "";
        // The empty prefix turns the month count into a string. With 12 months, the period below
        // becomes "12m".
        String months = duration + skuType.getMonths();
        String subscriptionPeriod = String.format("%sm", months);

        String productName = GoldUtils.stripPackageName(activity, sku);
        String priceCurrency = BillingStore.getInstance(activity).getPriceCurrency(sku);

        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        long priceMicros = BillingStore.getInstance(activity).getPriceMicros(sku);
        // The cast applies before the division, so this is a float division: 9990000 micros gives
        // 9.99. That value is formatted with exactly two decimals in the default locale, as
        // "9.99", or "9,99" under a German locale.
        String priceString = formatter.format((float)priceMicros / 1000000);

        CrmPremiumSubscriptionAttemptEvent attemptEvent =
                new CrmPremiumSubscriptionAttemptEvent(productName, subscriptionPeriod, priceCurrency, priceString);
        CrmManager.INSTANCE.sendEvent(attemptEvent);

        AdjustTracker adjustTracker = AdjustTracker.getInstance();
        if (adjustTracker.context != null) {
            AppSessionData sessionData = AdjustTracker.buildSessionData(adjustTracker.context);
            sessionData.screen = TrackingParams.screen.get();
            sessionData.premiumTrigger = TrackingParams.premiumTrigger.get();
            adjustTracker.trackEvent("PurchaseAttempt", sessionData, null);
        }

        // The limit is inclusive: a user aged 16 may buy, while a user aged 15 gets the dialog,
        // which receives the same 16 as its format argument.
        boolean isMinAgeFulfilled = userRepo.age.invoke() >= 16;
        if (!isMinAgeFulfilled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String text = activity.getString(R.string.paywall_error_min_age_not_fulfilled, 16);
            builder.setMessage(text);
            builder.setPositiveButton(R.string.okay, null);
            builder.show();
            return;
        }

        if (!GoldUtils.isPlayStoreInstalled(activity)) {
            // Without the Play Store, openCheckout is used instead and no billing flow is started.
            GoldUtils.openCheckout(activity, userRepo);
            return;
        }

        if (!(activity instanceof BillingProvider)) {
            PurchaseUtil.showMessageDialog(
                    activity, R.string.gold_error_purchase_failed_title, R.string.gold_error_purchase_failed_message);
            return;
        }

        // An empty product id is reported with the no-network dialog, not the purchase-failed one.
        if (TextUtils.isEmpty(sku)) {
            PurchaseUtil.showMessageDialog(
                    activity, R.string.gold_error_no_network_title, R.string.gold_error_no_network_message);
            return;
        }

        Long userId = userRepo.userId.invoke();
        // a purchase token for this sku already exists: it may belong to another user
        if (!TextUtils.isEmpty(BillingStore.getInstance(activity).getPurchasedToken(sku))) {
            String prevUserId = BillingStore.getInstance(activity).getDeveloperPayload(sku);
            // The payload is parsed as a number and userId is unboxed for the comparison, so a
            // payload of "42" matches user 42. An empty payload counts as this user's own
            // purchase. A non-numeric payload makes parseLong throw NumberFormatException out of
            // this method.
            if (!TextUtils.isEmpty(prevUserId) && Long.parseLong(prevUserId) != userId) {
                PurchaseUtil.showMessageDialog(activity,  R.string.gold_error_already_purchased_other_user_title,
                        R.string.gold_error_already_purchased_other_user_message);
            } else {
                PurchaseUtil.showMessageDialog(activity,  R.string.gold_error_already_purchased_title,
                        R.string.gold_error_already_purchased_message);
            }

            return;
        }

        BillingHelper billingHelper = ((BillingProvider)activity).getBillingHelper();
        // When the activity returns no BillingHelper, no dialog is shown and the method simply
        // ends.
        if (billingHelper != null) {
            if (!billingHelper.launchPurchaseFlow(activity, sku, userId.toString())) {
                PurchaseUtil.showMessageDialog(activity, R.string.gold_error_purchase_failed_title,
                        R.string.gold_error_purchase_failed_message);
            }
        }
    }
}
