package com.dradatro.android.partneraccounts.core.usecases

import com.dradatro.android.partneraccounts.core.dataprovider.LastPartnerInfoSyncDateProvider

internal class HasGuardIntervalPassedUseCase {

    private val guardInterval = 3L

    /**
     * Each instance creates its own LastPartnerInfoSyncDateProvider.
     */
    private val lastSyncDateProvider = LastPartnerInfoSyncDateProvider()
}
