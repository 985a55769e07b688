/*
 * Exposes a fixed guard interval value of 3 and its own LastPartnerInfoSyncDateProvider.
 */
package com.dradatro.android.partneraccounts.core.usecases

import com.dradatro.android.partneraccounts.core.dataprovider.LastPartnerInfoSyncDateProvider

internal class HasGuardIntervalPassedUseCase {

    internal val guardInterval = 3L

    internal val lastSyncDateProvider = LastPartnerInfoSyncDateProvider()
}
