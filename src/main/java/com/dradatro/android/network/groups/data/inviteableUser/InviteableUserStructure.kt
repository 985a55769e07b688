package com.dradatro.android.network.groups.data.inviteableUser

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.groups.data.avatar.AvatarAttributes
import com.dradatro.android.network.groups.data.user.UserAttributes
import com.dradatro.android.network.groups.domain.UserForInvite
import java.util.UUID

/**
 * Users that may be invited to a group, or the invitation of one user (request).
 */
class InviteableUserStructure(hasManyData: Boolean = true) :
    CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>(hasManyData)

/**
 * The invitation that the user [localUserId] sends to [userIdToInvite] for the group [groupId].
 */
fun createInvitationStructure(localUserId: String, groupId: String, userIdToInvite: String): InviteableUserStructure =
    InviteableUserStructure(false).apply {
        data = listOf(Resource<Attributes>().apply {
            id = UUID.randomUUID().toString()
            type = "group_invitation"
            relationships = Relationships().apply {
                relationship = mapOf(
                    "inviting_user" to relationTo("inviting_user", localUserId, "user"),
                    "invited_user" to relationTo("invited_user", userIdToInvite, "user"),
                    "group" to relationTo("group", groupId, "group")
                )
            }
        })
    }

private fun relationTo(name: String, id: String, type: String) =
    Relationship(name, false).apply { data = listOf(Data(id, type)) }

/**
 * The users of the answer, as the invite list shows them: names from the "user" resource, the
 * medium avatar from the included "avatar", and whether the user is already a member or invited
 * from the user's "group_member" and "group_invitation" relationships.
 */
fun InviteableUserStructure.toDomainObject(): List<UserForInvite> = (data ?: emptyList()).map { user ->
    val attributes = user.attributes as? UserAttributes
    val avatar = Utils.getIncludedResource<AvatarAttributes>(this, "avatar", user)
    UserForInvite(
        userId = user.id ?: "",
        userGuid = attributes?.guid ?: "",
        firstName = attributes?.firstName ?: "",
        lastName = attributes?.lastName ?: "",
        avatarUrl = (avatar?.attributes as? AvatarAttributes)?.urlMedium ?: "",
        isInvited = !Utils.getRelationshipData("group_invitation", user).isNullOrEmpty(),
        isMember = !Utils.getRelationshipData("group_member", user).isNullOrEmpty()
    )
}
