package com.dradatro.android.notificationsettings

import kotlinx.coroutines.flow.Flow

/**
 *  Provides the acceptance status of the marketing permission.
 */
interface MarketingConsentHelper {
    /**
     *  Returns the current marketing consent acceptance status.
     */
    fun getAcceptanceStatus(): MarketingConsentAcceptanceStatus

    /**
     *  A flow of marketing consent acceptance to react each time this value changes.
     */
    fun getAcceptanceStatusFlow(): Flow<MarketingConsentAcceptanceStatus>
}
