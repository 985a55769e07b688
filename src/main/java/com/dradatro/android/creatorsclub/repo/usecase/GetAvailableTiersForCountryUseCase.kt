package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo

class GetAvailableTiersForCountryUseCase {
    /**
     * Taken from RtMembership once, when this use case is created.
     */
    private val marketsRepo: MarketsRepo = RtMembership.marketsRepo
}
