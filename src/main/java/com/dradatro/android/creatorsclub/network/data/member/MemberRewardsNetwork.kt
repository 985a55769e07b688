/*
 * Describes one member reward: name, description, tier and status may be null, while the
 * identifiers and voucher code may not.
 */
package com.dradatro.android.creatorsclub.network.data.member

import androidx.annotation.Keep

@Keep
data class MemberRewardsNetwork(
    val rewardId: String,
    val name: String?,
    val description: String?,
    val tierId: Int?,
    val rewardIdentifier: String,
    val voucherCode: String,
    val status: String?
)
