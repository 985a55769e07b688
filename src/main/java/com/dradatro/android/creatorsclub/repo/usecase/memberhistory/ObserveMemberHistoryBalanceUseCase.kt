/*
 * Joins the member status stream and the redemption points balance stream into one stream of
 * MemberHistoryBalance values: each status supplies tier id and total points, and each balance
 * supplies spendable points.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.MemberRepo
import com.dradatro.android.creatorsclub.repo.common.RedemptionPointsRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class ObserveMemberHistoryBalanceUseCase {
    /**
     * Both repositories come from RtMembership when the use case is constructed.
     */
    private val redemptionPointsRepo: RedemptionPointsRepo = RtMembership.getRedemptionPointsRepo()
    private val memberRepo: MemberRepo = RtMembership.getMemberRepo()

    operator fun invoke(): Flow<MemberHistoryBalance> {
        // Nothing is emitted until both filtered sources have emitted once; after that, each new
        // value from either side re-emits with the latest from the other, and a null keeps the
        // previous value in use.
        return combine(
            memberRepo.memberLocalRepo.getMemberStatusFlow().filterNotNull(),
            redemptionPointsRepo.localRepo.balance.filterNotNull()
        ) { s, p ->
            MemberHistoryBalance(s.tierId, s.totalPoints, p.points)
        }
    }
}
