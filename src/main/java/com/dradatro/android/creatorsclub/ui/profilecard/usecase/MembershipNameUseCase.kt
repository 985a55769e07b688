/*
 * Streams the membership program's display name, taking it from the stored market whose country
 * matches the configured eligible countries.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MembershipNameUseCase(
    private val marketsLocalRepo: MarketsLocalRepo = RtMembership.marketsLocalRepo,
    private val config: MembershipConfig = RtMembership.config,
) {
    /**
     * Each emission from observeMembershipMarkets reruns the lookup, so the name follows changes
     * to the stored markets.
     */
    operator fun invoke(
        useFullProgramName: Boolean
    ): Flow<String> = marketsLocalRepo.observeMembershipMarkets()
        .map { memberships ->
            memberships.find {
                // Matching uses equality, so the first equal market wins; if none matches,
                // useFullProgramName picks the fallback.
                it.country == config.eligibleCountries
            }?.programName ?: if (useFullProgramName) {
                "adidas Rewards Program"
            } else {
                "adidas Rewards"
            }
        }
}
