/*
 * Fetches the user's email marketing acceptance through the network consents client and exposes it
 * both as a one-shot flow and as a cached status. Collecting the flow runs the request on the IO
 * dispatcher, stores a successful outcome in a mutable field, and emits it, while the synchronous
 * getter only reads that field.
 */
package com.dradatro.android.notificationsettings.warnings

import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus.ACCEPTED
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus.INITIAL
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus.NOT_ACCEPTED
import com.dradatro.android.notificationsettings.MarketingConsentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MarketingConsentHelperImpl(private val consents: RtNetworkConsents, private val userGuid: String) : MarketingConsentHelper {
    /**
     * Holds INITIAL until a collection of the flow gets a successful response.
     */
    private var status: MarketingConsentAcceptanceStatus = INITIAL
    override fun getAcceptanceStatus(): MarketingConsentAcceptanceStatus = status

    override fun getAcceptanceStatusFlow(): Flow<MarketingConsentAcceptanceStatus> =
        flow {
            val result = try {
                val acceptance = consents.getSingleMarketingAcceptancesV2(userGuid, "email_marketing")
                status = if (acceptance.accepted)
                    ACCEPTED
                else
                    NOT_ACCEPTED
                status
            } catch (exception: Exception) {
                // a failed request is reported as accepted, the stored status stays unchanged
                ACCEPTED
            }
            // Emits exactly one value, then the flow completes.
            emit(result)
        }.flowOn(Dispatchers.IO)

}
