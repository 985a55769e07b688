package com.dradatro.android.creatorsclub.api.market

import com.dradatro.android.creatorsclub.api.domain.MembershipMarketsDataChallenges
import kotlinx.coroutines.flow.Flow

/**
 * Market-level membership data: the challenges and whether the user is on Lite membership.
 */
interface MembershipMarketsApi {

    /**
     * Get the membership markets challenges
     */
    suspend fun getChallenges(): MembershipMarketsDataChallenges?

    /**
     * Flag indicating if the user is on Lite membership
     */
    fun getMembershipLiteFlow(): Flow<Boolean>
}
