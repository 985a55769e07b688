package com.dradatro.android.dynamicpaywall.preferences

import android.app.Application

/**
 * The paywall settings kept on the device (preferences "paywall_settings").
 */
class PaywallSettingsRepository(application: Application) {
    val discountDataSource = DiscountDataSource(application)
}
