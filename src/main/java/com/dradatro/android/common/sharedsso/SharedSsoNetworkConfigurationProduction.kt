/*
 * A singleton that gives the production SSO API key, read once from string resources through the
 * app instance when the object is first used.
 */
package com.dradatro.android.common.sharedsso

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.lite.R

object SharedSsoNetworkConfigurationProduction: BaseNetworkConfiguration() {
    private val apiKey: String = RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_adidas_api_key_production)

    override fun getApiKey(): String = apiKey
}
