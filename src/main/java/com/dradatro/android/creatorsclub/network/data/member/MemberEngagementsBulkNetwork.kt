/*
 * Pairs a count with the list of member engagements.
 */
package com.dradatro.android.creatorsclub.network.data.member

data class MemberEngagementsBulkNetwork(
        val count: Int,
        val engagements: List<MemberEngagementsNetwork>
)
