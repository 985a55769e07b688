/*
 * Turns a domain PartnerAccount into the PartnerAccountDetails for the detail screen. It copies
 * the raw fields and fills titles and messages from string resources. The connection type picks
 * the title wording and the success message, and the connected flag picks the error message.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.model

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.presentation.features.details.view.PartnerAccountDetailsActivity
import com.dradatro.android.results.lite.R

class PartnerAccountDetailsMapper(context: PartnerAccountDetailsActivity) {
    /**
     * Keeps the application context rather than the activity passed in.
     */
    internal val appContext = context.applicationContext
    fun map(partnerAccount: PartnerAccount): PartnerAccountDetails {
        val partnerName = partnerAccount.name
        val iconUrl = partnerAccount.iconUrl
        val bannerUrl = partnerAccount.bannerUrl
        val description = partnerAccount.description
        val connectDescription = partnerAccount.connectionDescription
        val syncDescription = partnerAccount.syncDescription
        val learnMoreUrl = partnerAccount.learnMoreUrl
        val connectionType = partnerAccount.connectionType
        // UNKNOWN shares the partner API title, but isPartnerApiPartner below is true only for
        // PARTNER_API. An UNKNOWN account therefore gets that title with the flag false.
        val title = if (connectionType == ConnectionType.PARTNER_API || connectionType == ConnectionType.UNKNOWN) {
            appContext.getString(R.string.partner_account_detail_partner_api_partner_title, partnerName)
        } else {
            appContext.getString(R.string.partner_account_detail_custom_partner_title, partnerName)
        }
        val connectedTitle = appContext.getString(R.string.partner_account_detail_custom_partner_title_connected_title, partnerAccount.name)
        // Four types have their own sync message. Every other type, including PARTNER_API and
        // UNKNOWN, gets the generic message with the partner name filled in.
        val connectionSuccessfulDescription = when (connectionType) {
            ConnectionType.GARMIN -> appContext.getString(R.string.partner_account_garmin_connected_state_sync_data_description)
            ConnectionType.POLAR -> appContext.getString(R.string.partner_account_polar_flow_connected_state_sync_data_description)
            ConnectionType.GOOGLE_FIT -> appContext.getString(R.string.partner_account_google_fit_connected_state_sync_data_description)
            ConnectionType.MY_FITNESS_PAL -> appContext.getString(R.string.partner_account_my_fitness_pal_connected_state_sync_data_description)
            else -> appContext.getString(R.string.partner_account_detail_custom_partner_outbound_connected_successful, partnerName)
        }
        // isConnected true selects the unable-to-disconnect text, and false selects the
        // unable-to-connect text.
        val connectionDisabledErrorMessage = if (partnerAccount.isConnected)
            appContext.getString(R.string.partner_account_detail_unable_to_disconnect_at_the_moment)
        else appContext.getString(R.string.partner_account_detail_unable_to_connect_at_the_moment)

        // Arguments are positional and must follow the constructor order, where the error message
        // comes before the success description. Swapping two adjacent Strings would still compile.
        return PartnerAccountDetails(
            partnerName, iconUrl, bannerUrl, title, connectedTitle, description, connectDescription,
            syncDescription, learnMoreUrl, connectionDisabledErrorMessage, connectionSuccessfulDescription, partnerAccount.isConnected, connectionType == ConnectionType.PARTNER_API
        )
    }
}
