/*
 * Defines the contract the host app supplies to the SSO code: an app configuration, a tracking
 * sink, a network configuration for each Environment, and an init hook that does nothing by
 * default.
 */
package com.lorvidex.mobile.sso

import android.content.Context
import com.lorvidex.mobile.sso.deviceaccount.Environment
import com.dradatro.android.common.sharedsso.BaseNetworkConfiguration
import com.dradatro.android.results.config.SsoAppConfiguration.AppConfiguration

public interface SsoConfiguration {
    public interface NetworkConfiguration {
        public fun getApiKey(): String
    }

    public fun getAppConfiguration(): AppConfiguration

    public interface Tracking {
        public fun track(event: String, params: Map<String, String>)
    }

    /**
     * TrackingHelper.send forwards every event here, with attribute keys already converted to
     * strings.
     */
    public val tracking: Tracking

    /**
     * Called by [SsoAuthenticator] when an account is to be added.
     */
    public fun init(context: Context) = Unit

    public fun getNetworkConfiguration(env: Environment): BaseNetworkConfiguration
}
