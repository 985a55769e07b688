/*
 * Records a single member-details row that pairs the caller's memberId and marketId with the id
 * carried by the network object.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.Database
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.sqdelight.MemberDetails

internal suspend fun saveMemberDetails(
    database: Database,
    memberId: String,
    marketId: String,
    memberDetails: MemberDetailsNetwork
) {
    // Two member ids meet here: the parameter fills memberId, while the network object's memberId
    // is stored as internalId.
    database.memberDetailsQueries.insertMemberDetails(
        MemberDetails(
            memberId = memberId,
            marketId = marketId,
            internalId = memberDetails.memberId
        )
    )
}
