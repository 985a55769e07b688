package com.dradatro.android.network.socialprofiles.network.data

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.socialprofiles.data.SocialConnectionAttributes
import com.dradatro.android.network.socialprofiles.domain.SocialConnection
import com.dradatro.android.network.socialprofiles.domain.SocialConnectionStatus
import com.dradatro.android.network.socialprofiles.domain.SocialCore
import com.dradatro.android.network.socialprofiles.domain.SocialProfile
import com.dradatro.android.network.socialprofiles.domain.SocialProfileException
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

private fun parsingError() = SocialProfileException(SocialProfileException.ExceptionType.UNKNOWN_ERROR)

/**
 * The profile of the answer's resource. Missing names are empty, missing counts 0, a privacy other than
 * "public" is private; a connection is null when it was not included.
 */
fun SocialProfileStructure.toDomainObject(): SocialProfile {
    val resource = data?.firstOrNull() ?: throw parsingError()
    val attributes = resource.attributes ?: throw parsingError()
    return SocialProfile(
        guid = resource.id ?: throw parsingError(),
        firstName = attributes.firstName ?: "",
        lastName = attributes.lastName ?: "",
        nickname = attributes.nickname ?: "",
        biography = attributes.biography,
        locality = attributes.locality,
        aboutMeStatus = attributes.aboutMeStatus ?: "",
        profileImageUrl = attributes.profileImageUrl,
        isPremium = attributes.isPremium ?: false,
        privacy = if (attributes.privacy == "public") SocialProfile.Privacy.PUBLIC else SocialProfile.Privacy.PRIVATE,
        followerCount = attributes.followerCount ?: 0,
        followingCount = attributes.followingCount ?: 0,
        inboundConnection = getSocialConnection("inbound_connection", resource),
        outboundConnection = getSocialConnection("outbound_connection", resource)
    )
}

/**
 * The included connection that the relationship names; one without id, version or a known status is a
 * parsing error.
 */
private fun SocialProfileStructure.getSocialConnection(name: String, resource: Resource<SocialProfileAttributes>): SocialConnection? {
    val connection = Utils.findIncludedResource(name, resource, this) ?: return null
    val attributes = connection.attributes as? SocialConnectionAttributes ?: return null
    val status = when (attributes.status) {
        "pending" -> SocialConnectionStatus.PENDING
        "following" -> SocialConnectionStatus.FOLLOWING
        "blocked" -> SocialConnectionStatus.BLOCKED
        else -> throw parsingError()
    }
    return SocialConnection(connection.id ?: throw parsingError(), attributes.version ?: throw parsingError(), status)
}

fun SocialCoreStructure.toDomainObject(): SocialCore {
    val resource = data?.firstOrNull() ?: throw parsingError()
    return SocialCore(resource.attributes?.version ?: 0, resource.attributes?.biography ?: "", resource.id)
}

fun SocialCore.toNetworkObject() = SocialCoreStructure().apply {
    data = listOf(Resource<SocialCoreAttributes>().apply {
        id = this@toNetworkObject.id
        type = "social_profile_core"
        attributes = SocialCoreAttributes(version, bioText)
    })
}

/**
 * A profile that has no biography yet answers 404 when its core is read: its core then starts at version 0.
 * Any other failure is thrown again.
 */
fun Exception.toVersionDomain(): SocialCore =
    if (this is HttpException && code() == 404) SocialCore(0, "", null) else throw this

/**
 * No connection -> NO_INTERNET, 404 -> USER_NOT_FOUND, anything else -> UNKNOWN_ERROR.
 */
fun Exception.toDomainObject(): SocialProfileException = when {
    this is SocialProfileException -> this
    this is ConnectException || this is UnknownHostException ->
        SocialProfileException(SocialProfileException.ExceptionType.NO_INTERNET, this)
    this is HttpException && code() == 404 -> SocialProfileException(SocialProfileException.ExceptionType.USER_NOT_FOUND, this)
    else -> SocialProfileException(SocialProfileException.ExceptionType.UNKNOWN_ERROR, this)
}
