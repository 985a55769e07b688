package com.dradatro.android.common.paywall

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The paywall's price texts: the store's price in micro-units, shown with the currency's symbol and
 * its own number of fraction digits; without a currency no price is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceTextsHelperTest {

    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() = Locale.setDefault(Locale.US)

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    @Test
    fun microUnitsAreShownWithTheCurrencysSymbolAndFractionDigits() {
        assertEquals("$4.99", PriceTextsHelper.formatPrice(4_990_000f, "USD"))
        assertEquals("€59.99", PriceTextsHelper.formatPrice(59_990_000f, "EUR"))
        assertEquals("¥1,200", PriceTextsHelper.formatPrice(1_200_000_000f, "JPY"))
        assertEquals("-", PriceTextsHelper.formatPrice(4_990_000f, ""))
        assertEquals("-", PriceTextsHelper.formatPrice(4_990_000f, null))
    }
}
