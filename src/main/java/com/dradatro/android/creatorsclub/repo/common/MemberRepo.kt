/*
 * Saves member data received from the network into the local repo and refreshes the member's
 * engagements and rewards. Engagements are pushed into a flow held by the local repo. Rewards are
 * fetched from the shared MemberApiService, using the user country and id from
 * RtMembership.config, and handed to the local repo.
 */
package com.dradatro.android.creatorsclub.repo.common

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.database.saveMemberDetails
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberStatusNetwork
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.MemberRemoteRepo
import java.util.MissingResourceException

class MemberRepo(
    val memberLocalRepo: MemberLocalRepo,
    private val memberRemoteRepo: MemberRemoteRepo
) {

    suspend fun addMemberData(memberDetailsNetwork: MemberDetailsNetwork) {
        // A missing embedded status throws before anything is written, so incomplete details are
        // never partly saved.
        val status = memberDetailsNetwork.embedded?.status
            ?: throw MissingResourceException(
                "Missing resource in network request" + MemberStatusNetwork::class.java.name,
                "javaClass",
                ""
            )
        with(memberLocalRepo.config) {
            memberDetailsNetwork.saveMemberDetails(
                this.storeName,
                this.eligibleCountries,
                memberLocalRepo.database,
                memberLocalRepo.dispatchers
            )
        }
        // The status is stored only after saveMemberDetails returns, so a failure there leaves the
        // status unsaved as well.
        memberLocalRepo.addMemberStatus(status)
    }

    suspend fun fetchAndSaveMemberEngagements() {
        // This call goes through MemberRemoteRepo's companion object, not the injected
        // memberRemoteRepo instance.
        val memberEngagements = MemberRemoteRepo.getMemberEngagements()
        memberLocalRepo.memberEngagementsFlow.emit(memberEngagements)
    }

    suspend fun fetchAndSaveMemberRewards() {
        val memberRewards = with(MemberApiService.service) {
            this.getMemberRewards(
                "ADI",
                RtMembership.config.userCountry,
                RtMembership.config.userId
            )
        }
        memberLocalRepo.setMemberRewards(memberRewards)
    }
}
