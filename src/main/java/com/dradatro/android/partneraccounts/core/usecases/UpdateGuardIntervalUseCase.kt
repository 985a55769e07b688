/*
 * Captures the local date-time once, at construction, as lastUpdated, along with its own
 * last-sync-date provider.
 */
package com.dradatro.android.partneraccounts.core.usecases

import com.dradatro.android.partneraccounts.core.dataprovider.LastPartnerInfoSyncDateProvider
import java.time.LocalDateTime

internal class UpdateGuardIntervalUseCase {

    val lastUpdated: LocalDateTime = LocalDateTime.now()

    val lastSyncDateProvider = LastPartnerInfoSyncDateProvider()

}
