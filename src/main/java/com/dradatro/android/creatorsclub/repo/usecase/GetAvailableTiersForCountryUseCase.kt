/*
 * Returns the tier Flow straight from the local side of RtMembership.marketsRepo and applies no
 * filtering of its own. The repo is captured once, when the use case is constructed.
 */
package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.flow.Flow
import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo

class GetAvailableTiersForCountryUseCase {
    private val marketsRepo: MarketsRepo = RtMembership.marketsRepo

    /**
     * The tiers of the membership country.
     */
    suspend operator fun invoke(): Flow<List<MemberTiers>> = marketsRepo.localRepo.getMarketTiersForCountry()
}
