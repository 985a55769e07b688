/*
 * Supplies the partner-accounts feature with this app's settings, each read live on every call:
 * the config key is the hubs web-service URL, the feature counts as enabled only while Play
 * services are available, and the linked user id it reports is the current user's access token
 * from the user repository.
 */
package com.dradatro.android.results.config

import android.content.Context

import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfig
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.results.util.PlayServiceUtils
import com.dradatro.android.user2.UserServiceLocator

object TrainingPartnerAccountsConfig : PartnerAccountsConfig {
    override val configKey: String
        get() = WebserviceUtils.getHubsUrl()

    override fun isEnabled(context: Context): Boolean {
        return PlayServiceUtils.isAvailable()
    }

    override fun connect(context: Context, connectionType: ConnectionType) {
    }

    override fun disconnect(context: Context) {
    }

    override fun reset() {
    }

    override fun getLinkedUserId(context: Context): String? {
        return UserServiceLocator.getUserRepo3().accessToken()
    }

    override fun refresh() {
    }
}
