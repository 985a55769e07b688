/*
 * Maps JSON:API-style SocialConnectionStructure responses to domain objects and builds request
 * bodies. toSocialUsers walks the included social_profile resources and resolves each one's owner
 * and connections through Utils.getIncludedResource. It converts those connections with
 * getSocialConnection, which gives null for unrecognised statuses. The builders create a single
 * user_social_connection resource and pass allowEmpty false.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.socialnetwork.domain.SocialConnection
import com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus
import com.dradatro.android.network.socialnetwork.domain.SocialUser
import com.dradatro.android.network.socialnetwork.domain.SocialUsers
import java.util.UUID

fun SocialConnectionStructure.toSocialUsers(): SocialUsers {
    val socialProfileList = included.filter { it.type == "social_profile" }
    val socialUserList = socialProfileList.map { includedResource ->
        val socialProfileResource = includedResource as Resource<SocialProfileAttributes>
        // A profile without an owner fails the whole mapping. Missing inbound or outbound
        // connections just become null through the safe casts. Only the owner's id is used.
        val user = Utils.getIncludedResource(this, "owner", socialProfileResource) as Resource<SocialConnectionAttributes>
        val inboundConnection = Utils.getIncludedResource(this, "inbound_connection", socialProfileResource) as? Resource<SocialConnectionAttributes>
        val outboundConnection = Utils.getIncludedResource(this, "outbound_connection", socialProfileResource) as? Resource<SocialConnectionAttributes>
        val socialProfileAttributes: SocialProfileAttributes = socialProfileResource.attributes
        SocialUser(
            user.id,
            socialProfileAttributes.firstName.orEmpty(),
            socialProfileAttributes.lastName.orEmpty(),
            socialProfileAttributes.avatarUrl,
            outboundConnection?.getSocialConnection(),
            inboundConnection?.getSocialConnection()
        )
    }
    // nextUrl is null when there is no next link. A missing overallCount throws instead of
    // defaulting.
    return SocialUsers(
        nextUrl = links.links["next"]?.url,
        overallCount = meta.overallCount ?: throw IllegalStateException("missing overallCount"),
        users = ArrayList(socialUserList)
    )
}

/**
 * single() throws unless data holds exactly one resource. An unrecognised status turns into an
 * exception here.
 */
fun SocialConnectionStructure.toDomainObject(): SocialConnection =
    data.single().getSocialConnection()
        ?: throw IllegalStateException("Could not map SocialConnectionStructure to Social Connection")

fun Resource<SocialConnectionAttributes>.getSocialConnection(): SocialConnection? {
    // Null or unrecognised statuses give null, so toSocialUsers leaves that connection empty
    // rather than failing.
    if (!isKnownStatus(attributes)) return null

    val status = attributes.status

    // version, owner and target are required, and a missing one throws IllegalStateException
    // through error().
    return SocialConnection(
        id = id,
        version = this.attributes.version ?: error("version-attribute missing"),
        status = when (status) {
            "pending" -> SocialConnectionStatus.PENDING
            "following" -> SocialConnectionStatus.FOLLOWING
            "blocked" -> SocialConnectionStatus.BLOCKED
            else -> throw IllegalStateException("$status" + "status of social connection was ")
        },
        ownerUserId = getRelationShipId("owner") ?: error("missing relationship"),
        targetUserId = getRelationShipId("target") ?: error("missing relationship")
    )
}

private fun isKnownStatus(attributes: SocialConnectionAttributes): Boolean {
    return when (attributes.status) {
        "following", "pending", "blocked" -> true
        else -> false
    }
}

/**
 * single() throws if the relationship's data is empty or has several entries. A missing key or
 * null data gives null.
 */
private fun Resource<SocialConnectionAttributes>.getRelationShipId(key: String): String? =
    this.relationships.relationship[key]?.data?.single()?.id

/**
 * The client makes its own UUID as the resource id and starts version at 1. Status stays null, and
 * only the target relationship is set.
 */
fun buildCreateConnectionRequestStructure(targetUserGuid: String) = SocialConnectionStructure(false).apply {
    data = listOf(
        Resource<SocialConnectionAttributes>().apply {
            id = UUID.randomUUID().toString()
            type = "user_social_connection"
            attributes = SocialConnectionAttributes(
                null,
                null,
                1
            )
            relationships = Relationships().apply {
                relationship = mapOf(
                    buildUserRelationship("target", targetUserGuid)
                )
            }
        }
    )
}

/**
 * Turns the status enum back into the same wire strings that getSocialConnection parses. It keeps
 * id and version and sets no relationships.
 */
fun SocialConnection.toUpdateRequestStructure() = SocialConnectionStructure(false).apply {
    data = listOf(
        Resource<SocialConnectionAttributes>().apply {
            id = this@toUpdateRequestStructure.id
            type = "user_social_connection"
            attributes = SocialConnectionAttributes(
                status = when (status) {
                    SocialConnectionStatus.PENDING -> "pending"
                    SocialConnectionStatus.BLOCKED -> "blocked"
                    SocialConnectionStatus.FOLLOWING -> "following"
                },
                isManuallyAccepted = null,
                version = version
            )
        }
    )
}

/**
 * Returns a name-to-Relationship Pair for mapOf. For example, ("target", guid) gives one user data
 * entry with that id.
 */
private fun buildUserRelationship(relationshipName: String, userId: String) = relationshipName to Relationship(relationshipName, false).apply {
    data = listOf(
        Data().apply {
            type = "user"
            id = userId
        }
    )
}
