/*
 * Pairs a reward count with a list of member rewards; @Keep keeps the class intact under code
 * shrinking.
 */
package com.dradatro.android.creatorsclub.network.data.member

import androidx.annotation.Keep

@Keep
data class MemberRewardsBulkNetwork(
    val count: Int,
    val rewards: List<MemberRewardsNetwork>
)
