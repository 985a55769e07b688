/*
 * Emits whether membership lite applies, re-evaluated each time the observed membership markets
 * change.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.domain

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HasMembershipLiteUseCase {

    private val localRepo: MarketsLocalRepo = RtMembership.getMarketsLocalRepo()
    private val config: MembershipConfig = RtMembership.getConfig()

    fun observeHasMembershipLite(): Flow<Boolean> =
        localRepo.observeMembershipMarkets().map {
            // Only the first market whose country matches config.eligibleCountries, ignoring case,
            // is checked. If none matches, the null program type compares unequal and false is
            // emitted.
            it.find { market -> market.country.equals(config.eligibleCountries, ignoreCase = true) }
                ?.programType.equals("MEMBERSHIP_LITE", ignoreCase = true)
        }

}
