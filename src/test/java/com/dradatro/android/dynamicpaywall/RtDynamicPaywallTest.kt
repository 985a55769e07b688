package com.dradatro.android.dynamicpaywall

import com.dradatro.android.dynamicpaywall.config.DynamicPaywallConfig
import com.dradatro.android.dynamicpaywall.config.Sku
import com.dradatro.android.results.purchase.data.SkuType
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Which SKUs the paywall offers (the app's defaults or the remote configuration) and how often it
 * shows after app start and after a workout.
 */
@RunWith(RobolectricTestRunner::class)
class RtDynamicPaywallTest {

    /** The app's paywall configuration: every SKU type offered, with a remote JSON. */
    private class Config(override val remoteConfigJson: String) : DynamicPaywallConfig {
        override val skus: List<Sku> = SkuType.values().toList()
        override val defaultSkus: List<Sku> = listOf(SkuType.TRIAL_ONE_YEAR, SkuType.SIX_MONTHS, SkuType.ONE_MONTH)
        override fun refresh() {}
    }

    private fun paywall(remoteConfigJson: String) =
        RtDynamicPaywall(Config(remoteConfigJson), Gson(), RuntimeEnvironment.getApplication())

    @Test
    fun remoteConfigurationChoosesTheOfferedSkus() {
        val data = paywall(
            """{"default_skus":["one_year_rtpt3","six_month_rtpt3","one_month_rtpt3"],
               "highlight_sku":"six_month_rtpt3","app_start_frequency":3,"post_workout_frequency":-2}"""
        ).loadPaywallData()

        assertEquals(listOf(SkuType.ONE_YEAR, SkuType.SIX_MONTHS, SkuType.ONE_MONTH), data.activeSku().skus)
        assertEquals(SkuType.SIX_MONTHS, data.activeSku().highlightSku)
        assertEquals(3, data.appStartFrequency)
        // A negative frequency turns the paywall off rather than failing.
        assertEquals(0, data.postActivityFrequency)
    }

    @Test
    fun remoteConfigurationIsIgnoredUnlessItNamesThreeDistinctKnownSkus() {
        val defaults = listOf(SkuType.TRIAL_ONE_YEAR, SkuType.SIX_MONTHS, SkuType.ONE_MONTH)
        val duplicate = paywall(
            """{"default_skus":["one_year_rtpt3","one_year_rtpt3","one_month_rtpt3"],"highlight_sku":""}"""
        ).loadPaywallData()
        val unknown = paywall(
            """{"default_skus":["one_year_rtpt3","lifetime","one_month_rtpt3"],"highlight_sku":""}"""
        ).loadPaywallData()
        val broken = paywall("not json").loadPaywallData()

        assertEquals(defaults, duplicate.activeSku().skus)
        assertEquals(defaults, unknown.activeSku().skus)
        assertEquals(defaults, broken.activeSku().skus)
        assertEquals(SkuType.TRIAL_ONE_YEAR, broken.activeSku().highlightSku)
    }

    @Test
    fun theShortestSubscriptionIsNeverHighlighted() {
        val data = paywall(
            """{"default_skus":["one_year_rtpt3","six_month_rtpt3","one_month_rtpt3"],"highlight_sku":"one_month_rtpt3"}"""
        ).loadPaywallData()

        assertNull(data.activeSku().highlightSku)
    }

    @Test
    fun paywallShowsOnEveryNthWorkoutAndNeverWhenTurnedOff() = runBlocking {
        val everyThird = paywall(
            """{"default_skus":["one_year_rtpt3","six_month_rtpt3","one_month_rtpt3"],
               "highlight_sku":"","post_workout_frequency":3}"""
        ).settingsHelper

        val shown = (1..6).map { everyThird.shouldShowNextPostActivityAppearance() }
        assertEquals(listOf(false, false, true, false, false, true), shown)

        val off = paywall("""{"default_skus":[],"highlight_sku":""}""").settingsHelper
        assertFalse(off.shouldShowNextPostActivityAppearance())
        assertFalse(off.shouldShowNextAppStartAppearance())
    }
}
