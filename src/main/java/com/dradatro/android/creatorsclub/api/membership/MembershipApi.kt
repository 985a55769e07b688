package com.dradatro.android.creatorsclub.api.membership

import com.dradatro.android.creatorsclub.api.domain.MemberDetails
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import kotlinx.coroutines.flow.Flow

/**
 * Membership queries: the type is observed as a flow, while member details are read once.
 */
interface MembershipApi {

    /**
     * Get membership type
     */
    suspend fun getMembershipType(): Flow<MembershipType>

    /**
     * Get data about current membership, or null if none is stored
     */
    suspend fun getMemberDetails(): MemberDetails?
}
