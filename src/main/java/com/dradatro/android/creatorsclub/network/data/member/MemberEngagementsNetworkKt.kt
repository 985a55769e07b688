/*
 * Pulls the engagement list out of a bulk engagement response.
 */
@file:JvmName("MemberEngagementsNetworkKt")

package com.dradatro.android.creatorsclub.network.data.member

fun MemberEngagementsBulkNetwork.getEngagementList(): List<MemberEngagementsNetwork>{
    // A count of zero returns an empty list, whatever engagements holds.
    if(count == 0)
    {
        return listOf();
    }
    else
    {
        return engagements;
    }
}
