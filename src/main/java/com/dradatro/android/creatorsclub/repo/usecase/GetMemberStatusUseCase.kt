package com.dradatro.android.creatorsclub.repo.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.sqdelight.MemberStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Defaults come from RtMembership, so tests can pass their own repo and config.
 */
class GetMemberStatusUseCase(
    private val memberLocalRepo: MemberLocalRepo = RtMembership.getMemberLocalRepo(),
    private val config: MembershipConfig = RtMembership.getConfig()
) {
    suspend operator fun invoke() : Flow<MemberStatus?> {
        return memberLocalRepo.getAllMemberStatusForUser().map {
            // Emits the first status whose country equals eligibleCountries, or null when the
            // list is empty or nothing matches.
            list -> list.firstOrNull { it.country == config.eligibleCountries }
        }
    }
}
