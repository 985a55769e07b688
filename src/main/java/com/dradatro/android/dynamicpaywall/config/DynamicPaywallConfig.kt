/*
 * Supplies the known SKUs, the default SKUs and the remote paywall JSON, plus a refresh() hook.
 */
package com.dradatro.android.dynamicpaywall.config

interface DynamicPaywallConfig {
    val skus: List<Sku>

    val defaultSkus: List<Sku>

    val remoteConfigJson: String

    fun refresh()
}
