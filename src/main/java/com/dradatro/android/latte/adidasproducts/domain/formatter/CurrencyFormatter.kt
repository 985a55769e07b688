/*
 * Formats a float amount as a price string laid out by the currency format of the given language
 * and country. The currency comes from the ISO code when ICU accepts it. When ICU rejects the
 * code, the code text itself becomes the symbol. A fresh DecimalFormat is built on every call, so
 * calls share no state.
 */
package com.dradatro.android.latte.adidasproducts.domain.formatter

import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.icu.text.NumberFormat
import android.icu.util.Currency

import java.util.Locale

@Suppress("MagicNumber")
internal object CurrencyFormatter {

    @JvmStatic
    @Suppress("NestedBlockDepth")
    fun formatPrice(amount: Float, currencyCode: String?, language: String, country: String, withSymbol: Boolean): String {
        val locale = Locale(language, country)
        val format = try {
            (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
                // If getInstance rejects the code with IllegalArgumentException, control moves to
                // the catch branch below.
                val currency = android.icu.util.Currency.getInstance(currencyCode)
                setCurrency(currency)
            }
        } catch (iae: IllegalArgumentException) {
            // The currency code is not a known ISO code, so keep the locale's format
            // and show the code itself as the currency symbol.
            (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
                val symbols = this.decimalFormatSymbols
                symbols.currencySymbol = currencyCode
                this.decimalFormatSymbols = symbols
            }
        }

        // Blanking the symbol leaves only the localized number: 12.5 with en, US and USD gives
        // $12.50 with the symbol and 12.50 without.
        if (!withSymbol) {
            val symbols = format.decimalFormatSymbols
            symbols.currencySymbol = ""
            format.decimalFormatSymbols = symbols
        }

        // trim drops the spacing that stayed beside a removed or empty symbol.
        return format.format(amount).trim()
    }
}
