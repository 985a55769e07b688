/*
 * Wraps the member API calls for creating a member, reading its details and reading its
 * engagements. createMember and getMemberEngagements build a new service through
 * MemberApiService.create() and send product "ADI" with the country and guid from
 * RtCreatorsClub.instance.config. getMemberDetails uses the injected apiService instead.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.network.data.CreateMemberBody
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberEngagementsBulkNetwork
import helpers.TrackingPairFactory
import retrofit2.HttpException

class RemoteRepo(private val apiService: MemberApiService) {
    suspend fun createMember() {
        MemberApiService.create().createMember(
            product = "ADI",
            countryCode = RtCreatorsClub.instance.config.userCountry,
            dradatroGuid = RtCreatorsClub.instance.config.guid,
            body = CreateMemberBody()
        )
    }

    suspend fun getMemberDetails(): MemberDetailsNetwork =
        try {
            apiService.getMemberDetails()
        } catch (e: HttpException) {
            // HTTP 400 and 404 both become UserDoesNotExistException. Any other status rethrows
            // the original HttpException unchanged.
            if (e.code() == 400 || e.code() == 404) {
                throw UserDoesNotExistException()
            } else throw e
        }

    /**
     * Requests at most 200 engagements by passing a "limit" of "200" as query parameters.
     */
    suspend fun getMemberEngagements(): MemberEngagementsBulkNetwork =
        MemberApiService.create().getMemberEngagements(
            product = "ADI",
            countryCode = RtCreatorsClub.instance.config.userCountry,
            dradatroGuid = RtCreatorsClub.instance.config.guid,
            queryParameters = TrackingPairFactory.create("limit", "200")
        )
}
