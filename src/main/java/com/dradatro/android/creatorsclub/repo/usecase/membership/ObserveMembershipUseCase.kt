/*
 * Builds a flow of the user's membership state, with the lite flag choosing the branch. When the
 * flag changes, flatMapLatest cancels the previous branch's inner flow. A lite user gets only the
 * lite membership. Other users get a Level1, zero-points default first, then mapped values from
 * either the history-balance use case or the locally stored member status, depending on the
 * config's country check. A final distinctUntilChanged drops consecutive equal memberships.
 */
package com.dradatro.android.creatorsclub.repo.usecase.membership

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.model.membership.AdiClubLevel
import com.dradatro.android.creatorsclub.model.membership.Membership
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.ObserveMemberHistoryBalanceUseCase
import com.dradatro.android.creatorsclub.repo.usecase.membershipstatus.ObserveMemberStatusUseCase
import com.dradatro.android.creatorsclub.ui.membershiplite.domain.HasMembershipLiteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class ObserveMembershipUseCase {

    /**
     * Fetched once at construction, while the country check runs again on every emission of the
     * lite flag.
     */
    private val config: MembershipConfig = RtMembership.getConfig()
    private val memberStatusUseCase = ObserveMemberStatusUseCase()
    private val memberHistoryBalanceUseCase = ObserveMemberHistoryBalanceUseCase()
    private val hasMembershipLiteUseCase = HasMembershipLiteUseCase()

    operator fun invoke(): Flow<Membership> = hasMembershipLiteUseCase.observeHasMembershipLite()
        .flatMapLatest { hasMembershipLite: Boolean ->
            if (hasMembershipLite) {
                flowOf(Membership.AdiClubLite)
            } else if (config.isCreatorsClubCountry()) {
                // The default is emitted right away, stored values follow as they arrive
                merge(
                    flowOf(DEFAULT_LEVEL_POINTS_AND_POINTS_TO_SPEND),
                    memberHistoryBalanceUseCase()
                        .map {
                            Membership.AdiClub.LevelPointsAndPointsToSpend(
                                AdiClubLevel.fromIndex(it.tierId),
                                it.levelPoints,
                                it.pointsToSpend
                            )
                        }
                )
            } else {
                merge(
                    flowOf(DEFAULT_LEVEL_POINTS),
                    memberStatusUseCase.memberRepo.memberLocalRepo.getMemberStatusFlow()
                        .filterNotNull()
                        .distinctUntilChanged()
                        .map {
                            Membership.AdiClub.LevelPoints(
                                AdiClubLevel.fromIndex(it.tierId),
                                it.totalPoints
                            )
                        }
                )
            }
        }
        .distinctUntilChanged()

    companion object {
        // Shown until stored data arrives, so subscribers never wait for a first value.
        private val DEFAULT_LEVEL_POINTS = Membership.AdiClub.LevelPoints(AdiClubLevel.Level1, 0F)
        private val DEFAULT_LEVEL_POINTS_AND_POINTS_TO_SPEND =
            Membership.AdiClub.LevelPointsAndPointsToSpend(AdiClubLevel.Level1, 0F, 0F)
    }
}
