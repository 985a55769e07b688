/*
 * Turns a store price given in millionths of a currency unit into display text. The amount is
 * scaled down, formatted in the default locale with the currency's usual number of decimals, and
 * prefixed with the currency symbol.
 */
package com.dradatro.android.common.paywall;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class PriceTextsHelper {

    public static String formatPrice(float price, String currencyCode) {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        // Stays 0 when the code is null or unknown to Currency, because getInstance then throws
        // and the catch ignores it.
        int fractionDigits = 0;
        try {
            fractionDigits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
        } catch (Exception e) {

        }
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);

        // For example, 4990000 with USD (2 decimals) becomes 4.99, which a US locale renders as
        // $4.99. With JPY (0 decimals), 500000000 becomes 500.
        float priceInBaseUnit = price / 1000000.0f;
        String productPriceString = format.format(priceInBaseUnit);
        // A null or empty code yields "-" instead of a price.
        return !TextUtils.isEmpty(currencyCode) ? Currency.getInstance(currencyCode).getSymbol() + productPriceString : "-";
    }

    /**
     * Non-static, so creating one needs an enclosing PriceTextsHelper instance.
     */
    public class PriceToSubscriptionPeriodPrice {
        public Integer numberOfPeriods;
        public String periodText;
        public float price;
        public String priceText;
        public String currency;
    }
}
