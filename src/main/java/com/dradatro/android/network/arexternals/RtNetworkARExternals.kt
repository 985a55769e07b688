package com.dradatro.android.network.arexternals

import com.dradatro.android.network.arexternals.data.StatisticsStructure
import com.dradatro.android.network.arexternals.data.adidasrunners.ARCommunityMemberAttributes
import com.dradatro.android.network.arexternals.data.adidasrunners.ARSocialLinksAttributes
import com.dradatro.android.network.arexternals.data.adidasrunners.ARUserStatisticsAttributes
import com.dradatro.android.network.arexternals.domain.ARUserInfo
import com.dradatro.android.network.arexternals.domain.ARUserProfileError
import com.dradatro.android.network.arexternals.domain.ARUserProfileErrorType
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.Utils
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

object RtNetworkARExternals {

    /**
     * [fields] is the comma-separated include list, e.g. "community_member,social_links".
     */
    suspend fun getARUserInfo(userId: String, fields: String): ARUserInfo = try {
        RtNetworkWrapper.get(RtNetworkARExternalsInternal::class.java).getARUserInfoV1(userId, fields).toDomainObject()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw e.toARUserProfileError()
    }

    suspend fun getARUserInfoV2(accessToken: String, fields: String): ARUserInfo = try {
        RtNetworkWrapper.get(RtNetworkARExternalsInternal::class.java).getARUserInfoV2("Bearer $accessToken", fields).toDomainObject()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw e.toARUserProfileError()
    }

    /**
     * A user without an included community member is not part of the community.
     */
    private fun StatisticsStructure.toDomainObject(): ARUserInfo {
        val resource = data?.firstOrNull()
        val statistics = resource?.attributes as? ARUserStatisticsAttributes
        val member = Utils.findIncludedResource("community_member", resource, this)?.attributes as? ARCommunityMemberAttributes
        val role = member?.role ?: throw ARUserProfileError(ARUserProfileErrorType.NOT_PART_OF_AR)
        val socialLinks = Utils.findIncludedResource("social_links", resource, this)?.attributes as? ARSocialLinksAttributes
        return ARUserInfo(
            totalDistance = statistics?.totalDistance?.toLong() ?: 0L,
            runningEventCount = statistics?.runningEventCount ?: 0,
            currentCredits = statistics?.totalAdidasRunnersPoints ?: 0,
            currentLevel = member.currentLevel,
            role = role,
            roleTitle = member.roleTitle,
            roleDescription = member.roleDescription,
            instagramProfileUrl = socialLinks?.instagramProfileUrl,
            groupId = member.groupId
        )
    }

    /**
     * No connection -> NO_CONNECTION, 404 -> NOT_PART_OF_AR, 403 -> NOT_ALLOWED_TO_SEE_THIS_INFO, anything else -> OTHER.
     */
    private fun Throwable.toARUserProfileError(): ARUserProfileError = when {
        this is ARUserProfileError -> this
        this is ConnectException || this is UnknownHostException ->
            ARUserProfileError(ARUserProfileErrorType.NO_CONNECTION, this)
        this is HttpException && code() == 404 -> ARUserProfileError(ARUserProfileErrorType.NOT_PART_OF_AR, this)
        this is HttpException && code() == 403 -> ARUserProfileError(ARUserProfileErrorType.NOT_ALLOWED_TO_SEE_THIS_INFO, this)
        else -> ARUserProfileError(ARUserProfileErrorType.OTHER, this)
    }
}
