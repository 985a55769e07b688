/*
 * Fetches member data: engagements go through a shared static service for the configured country
 * and user, and details go through the injected service, with HTTP 400 or 404 turned into
 * UserDoesNotExistException.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import retrofit2.HttpException

class MemberRemoteRepo(private val memberApiService: MemberApiService) {
    companion object {
        /**
         * Uses MemberApiService.service rather than this instance's service, and passes
         * "limit" as "200".
         */
        @JvmStatic
        suspend fun getMemberEngagements() =
            MemberApiService.service.getMemberEngagements(
                "ADI",
                RtMembership.getConfig().userCountry,
                RtMembership.getConfig().userId,
                mapOf("limit" to "200")
            )
    }

    suspend fun getMemberDetails(): MemberDetailsNetwork {
        try {
            return memberApiService.fetchMemberDetails()
        } catch (e: HttpException) {
            // Both 400 and 404 are treated as a missing member, while any other HTTP code, such as
            // 500, is rethrown unchanged; exceptions that are not HttpException are not caught
            // here.
            if (e.code() == 400 || e.code() == 404) {
                throw UserDoesNotExistException()
            } else {
                throw e
            }
        }
    }
}
