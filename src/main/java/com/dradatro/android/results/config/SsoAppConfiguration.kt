/*
 * Supplies shared sign-on settings: network configurations for each environment, holding API keys
 * from string resources, and an app configuration with project number, app name and Google client
 * id. Only staging and production have network configurations, and every other environment throws
 * IllegalStateException. Each key object reads its resource once, on first access, so the
 * application instance must exist by then.
 */
package com.dradatro.android.results.config

import com.lorvidex.mobile.sso.deviceaccount.Environment
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.sharedsso.BaseNetworkConfiguration
import com.dradatro.android.common.sharedsso.SharedSsoConfiguration
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.results.lite.R

class SsoAppConfiguration : SharedSsoConfiguration() {

    override fun getNetworkConfiguration(environment: Environment): BaseNetworkConfiguration {
        // The when has no else branch and covers every Environment case, so a new case must be
        // handled here before this compiles.
        return when (environment) {
            Environment.Staging -> SharedSsoNetworkConfigurationStaging
            Environment.Production -> SharedSsoNetworkConfigurationProduction
            Environment.PreProduction, Environment.Development,
            -> throw IllegalStateException(
                "Acme environment " +
                    environment + " not supported"
            )

            is Environment.Other -> throw IllegalStateException("No api keys for rose environment available yet (on acme side)")
        }
    }

    /**
     * A new AppConfiguration is built on every call, so its resources and host check are read
     * again each time.
     */
    override fun getAppConfiguration(): AppConfiguration = AppConfiguration()

    object SharedSsoNetworkConfigurationProduction :
        BaseNetworkConfiguration() {
        private val key: String =
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_adidas_api_key_production)

        override fun getApiKey(): String = key
    }

    object SharedSsoNetworkConfigurationStaging :
        BaseNetworkConfiguration() {
        private val key: String =
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_adidas_api_key_staging)

        override fun getApiKey(): String {
            return key
        }
    }

    class AppConfiguration {
        /**
         * Production values are chosen only when the webservice host equals
         * Environment.Production; any other result picks the staging resources. The string is
         * parsed with toLong, which throws NumberFormatException if it is not a whole number.
         */
        val projectNumber: Long = if (WebserviceUtils.getWebserviceHost().equals(Environment.Production)) {
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_project_number_production).toLong()
        } else {
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_project_number_staging).toLong()
        }
        val appName: String = RtApplication.getInstance<RtApplication>().getString(R.string.app_name)
        /**
         * The Google client id uses the same host check as the project number, so both come from
         * the same environment's resources.
         */
        val googleClientId: String = if (WebserviceUtils.getWebserviceHost().equals(Environment.Production)) {
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_google_client_id_production)
        } else {
            RtApplication.getInstance<RtApplication>().getString(R.string.flavor_sso_google_client_id_staging)
        }
    }
}
