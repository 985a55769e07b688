package com.dradatro.android.network.groups

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.events.data.group.EventGroupMeta
import com.dradatro.android.network.groups.data.avatar.AvatarAttributes
import com.dradatro.android.network.groups.data.group.EventGroupAttributes
import com.dradatro.android.network.groups.data.group.GroupAttributes
import com.dradatro.android.network.groups.data.group.GroupCrmSlotsAttributes
import com.dradatro.android.network.groups.data.group.GroupInvitationStructure
import com.dradatro.android.network.groups.data.group.GroupResourceMeta
import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.groupavatar.GroupAvatarAttributes
import com.dradatro.android.network.groups.data.groupchallengecontribution.GroupChallengeContributionAttributes
import com.dradatro.android.network.groups.data.groupchallengecontribution.GroupChallengeContributionStructure
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserStructure
import com.dradatro.android.network.groups.data.member.GroupMemberAttributes
import com.dradatro.android.network.groups.data.member.MemberStructure
import com.dradatro.android.network.groups.data.tos.GroupToSAttributes
import com.dradatro.android.network.groups.data.user.UserAttributes
import com.google.gson.GsonBuilder

/**
 * The groups service (GroupsEndpoint); its type lookups and Gson setup are shared with
 * GroupsCommunicationReactive.
 */
class GroupsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<GroupsEndpoint>(GroupsEndpoint::class.java, configuration) {

    override fun getTag() = "GroupsCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes>? = type?.let { attributesType(it) }

        override fun getMetaType(type: String?): Class<out Meta>? = type?.let { metaType(it) }
    }

    override fun getRelationshipsSerializer(): RelationshipsSerializer = object : RelationshipsSerializer() {
        override fun getRelationshipMetaType(type: String?, id: String?): Class<out Meta>? =
            type?.let { relationshipMetaType(it, id) }
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) = configureGson(gsonBuilder)

    companion object {
        private val GROUP_TYPES = setOf("group", "adidas_runners_group", "adidas_training_group", "crew")

        fun attributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            in GROUP_TYPES -> GroupAttributes::class.java
            "event_group" -> EventGroupAttributes::class.java
            "group_member" -> GroupMemberAttributes::class.java
            "user" -> UserAttributes::class.java
            "avatar" -> AvatarAttributes::class.java
            "group_avatar", "group_logo" -> GroupAvatarAttributes::class.java
            "group_tos" -> GroupToSAttributes::class.java
            "crm_slots" -> GroupCrmSlotsAttributes::class.java
            "group_challenge_contribution" -> GroupChallengeContributionAttributes::class.java
            else -> null
        }

        fun metaType(type: String): Class<out Meta>? =
            if (type in GROUP_TYPES || type == "event_group") GroupResourceMeta::class.java else null

        /**
         * The meta of the "group_members" relationship tells why the user may not join.
         */
        fun relationshipMetaType(type: String, id: String?): Class<out Meta>? =
            if (type == "group_members") EventGroupMeta::class.java else null

        fun configureGson(builder: GsonBuilder) {
            builder.registerTypeAdapter(GroupStructure::class.java, CommunicationDeserializer(GroupStructure::class.java))
            builder.registerTypeAdapter(GroupInvitationStructure::class.java, CommunicationDeserializer(GroupInvitationStructure::class.java))
            builder.registerTypeAdapter(MemberStructure::class.java, CommunicationDeserializer(MemberStructure::class.java))
            builder.registerTypeAdapter(InviteableUserStructure::class.java, CommunicationDeserializer(InviteableUserStructure::class.java))
            builder.registerTypeAdapter(
                GroupChallengeContributionStructure::class.java,
                CommunicationDeserializer(GroupChallengeContributionStructure::class.java)
            )
        }
    }
}
