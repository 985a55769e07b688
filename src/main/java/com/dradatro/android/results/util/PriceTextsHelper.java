/*
 * Fills pairs of text views with subscription prices read from BillingStore, showing each plan's
 * full price beside its length and a per-week price, and works out how much the yearly plan saves
 * against a shorter one. The monthly and yearly bind methods store the amounts they read in
 * fields, so getDiscountPercent gives a real figure only after both have run on the same instance.
 * When networkRequired is true and there is no connection, the bind methods leave the views
 * untouched; otherwise a missing price or connection shows fallback text.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dradatro.android.billing.BillingStore;
import com.dradatro.android.util.NetworkUtil;

public class PriceTextsHelper {
    /**
     * When false, the bind methods and getDiscountPercent go ahead even without a connection.
     */
    final boolean networkRequired;
    /**
     * Last amount read by bindPriceForPeriod; it stays 0 until then, which makes
     * getDiscountPercent return 0.
     */
    private float monthlyPrice;
    private float yearlyPrice;

    public PriceTextsHelper(boolean networkRequired) {
        this.yearlyPrice = 0.0f;
        this.monthlyPrice = 0.0f;
        this.networkRequired = networkRequired;
    }

    public final void bindPriceForPeriod(String skuString, int months, TextView periodText, TextView priceText) {
        if (periodText != null && priceText != null && !TextUtils.isEmpty(skuString) && (NetworkUtil.isNetworkAvailable(periodText.getContext()) || !this.networkRequired)) {
            Context context = periodText.getContext();
            BillingStore store = BillingStore.getInstance(context);
            String formattedPrice = store.getFormattedPrice(skuString);
            // Stored before the fallback check, so the amount is kept even when the texts fall
            // back.
            this.monthlyPrice = store.getPriceAmount(skuString);
            String currencyCode = store.getCurrencyCode(skuString);
            // Reached offline only when networkRequired is false; the period text is cleared and a
            // string resource stands in for the price.
            if (TextUtils.isEmpty(formattedPrice) || !NetworkUtil.isNetworkAvailable(periodText.getContext())) {
                periodText.setText("");
                priceText.setText(context.getString(2131427898));
                return;
            }
            // price per week: a month is counted as 30 days
            priceText.setText(PremiumUtils.formatPricePerWeek(context, this.monthlyPrice / ((((float) months) * 30.0f) / 7.0f), currencyCode));
            periodText.setText(context.getResources().getQuantityString(2131492880, months, new Object[]{Integer.valueOf(months)}) + " " + formattedPrice);
        }
    }

    public final void bindSixMonthPrice(String skuString, TextView periodText, TextView priceText) {
        if (periodText != null && priceText != null && !TextUtils.isEmpty(skuString) && (NetworkUtil.isNetworkAvailable(periodText.getContext()) || !this.networkRequired)) {
            Context context = periodText.getContext();
            BillingStore store = BillingStore.getInstance(context);
            String formattedPrice = store.getFormattedPrice(skuString);
            float price = store.getPriceAmount(skuString);
            String currencyCode = store.getCurrencyCode(skuString);
            String quantityString = context.getResources().getQuantityString(2131492880, 6, new Object[]{Integer.valueOf(6)});
            if (TextUtils.isEmpty(formattedPrice) || !NetworkUtil.isNetworkAvailable(periodText.getContext())) {
                periodText.setText("");
                priceText.setText(quantityString);
                return;
            }
            // 25.714285 is 6 × 30 / 7, the weeks in six 30-day months, as bindPriceForPeriod
            // computes; unlike it, this method stores no price for the discount.
            priceText.setText(PremiumUtils.formatPricePerWeek(context, price / 25.714285f, currencyCode));
            periodText.setText(quantityString + " " + formattedPrice);
        }
    }

    public final void bindYearlyPrice(String skuString, TextView periodText, TextView priceText) {
        if (periodText != null && priceText != null && !TextUtils.isEmpty(skuString) && (NetworkUtil.isNetworkAvailable(periodText.getContext()) || !this.networkRequired)) {
            Context context = periodText.getContext();
            BillingStore store = BillingStore.getInstance(context);
            String formattedPrice = store.getFormattedPrice(skuString);
            this.yearlyPrice = store.getPriceAmount(skuString);
            String currencyCode = store.getCurrencyCode(skuString);
            if (TextUtils.isEmpty(formattedPrice) || !NetworkUtil.isNetworkAvailable(periodText.getContext())) {
                periodText.setText("");
                priceText.setText(context.getString(2131428658));
                return;
            }
            // 51.42857 is 12 × 30 / 7 weeks, so a yearly price of 90 shows about 1.75 per week.
            priceText.setText(PremiumUtils.formatPricePerWeek(context, this.yearlyPrice / 51.42857f, currencyCode));
            periodText.setText(context.getResources().getQuantityString(2131492880, 12, new Object[]{Integer.valueOf(12)}) + " " + formattedPrice);
        }
    }

    public final int getDiscountPercent(Context context) {
        int i;
        int percent = -1;
        if (NetworkUtil.isNetworkAvailable(context) || !this.networkRequired) {
            percent = 0;
            // The multiplier is 4 when the three-month option is shown and 12 otherwise, applied
            // to whatever amount bindPriceForPeriod stored last.
            if (ResultsApptimizeUtil.isThreeMonthOptionShown().booleanValue()) {
                i = 4;
            } else {
                i = 12;
            }
            if (!(this.monthlyPrice == 0.0f || this.yearlyPrice == 0.0f)) {
                // Truncates toward zero: monthly 10, yearly 90 and multiplier 12 give (1 − 90/120)
                // × 100 = 25; -1 is returned only when a connection is required but missing.
                percent = (int) ((1.0f - (this.yearlyPrice / (((float) i) * this.monthlyPrice))) * 100.0f);
            }
        }
        return percent;
    }
}
