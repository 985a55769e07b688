@file:JvmName("MemberStructureKt")

package com.dradatro.android.network.groups.data.member

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.data.SinglePagingResult
import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.groups.data.avatar.AvatarAttributes
import com.dradatro.android.network.groups.data.group.BaseGroupAttributes
import com.dradatro.android.network.groups.data.group.EventGroupAttributes
import com.dradatro.android.network.groups.data.group.createDomainObjectFromResource
import com.dradatro.android.network.groups.data.user.UserAttributes
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.MemberList
import com.dradatro.android.network.groups.domain.MemberListAndGroup
import java.util.UUID

/**
 * Marks an unknown external member count; used when there is no group, it is not an event group,
 * or its count is null.
 */
private const val EXTERNAL_MEMBERS_COUNT_UNDEFINED = -1

/**
 * Each call yields a fresh resource id from a random UUID, so two calls with the same user and
 * group still produce distinct member resources.
 */
fun generateNewMemberStructure(userId: String, groupId: String): MemberStructure {
    // Passes false to the base constructor instead of the default true that parsed structures get.
    val structure = MemberStructure(false)
    val resource = Resource<GroupMemberAttributes>()

    resource.id = UUID.randomUUID().toString()
    resource.type = "group_member"

    val userRelationship = Relationship("user", false)
    // Capacity of one, since exactly one user entry is added below.
    userRelationship.data = ArrayList(1)

    // add user
    val userRelationshipData = Data()
    userRelationshipData.id = userId
    userRelationshipData.type = "user"
    userRelationship.data.add(userRelationshipData)

    val groupRelationship = Relationship("group", false)
    groupRelationship.data = ArrayList(1)

    // add group
    val groupRelationshipData = Data()
    groupRelationshipData.id = groupId
    groupRelationshipData.type = "group"
    groupRelationship.data.add(groupRelationshipData)

    // Map keys repeat the relationship names so the entries can be found by the same keys on
    // lookup.
    val relationshipMap = HashMap<String, Relationship>()
    relationshipMap["user"] = userRelationship
    relationshipMap["group"] = groupRelationship

    val relationships = Relationships()
    relationships.relationship = relationshipMap

    resource.relationships = relationships

    // The structure always carries exactly this single resource.
    structure.data = listOf(resource)

    return structure
}

/**
 * Returns the GroupResource object from the MemberStructure object
 *
 */
@Suppress("UNCHECKED_CAST")
private fun <T : BaseGroupAttributes> MemberStructure.getGroupResource(): Resource<T>? {
    // Guards the empty case because the two-argument overload reads data[0], which would throw
    // IndexOutOfBoundsException on an empty list.
    return if (data.isNotEmpty()) {
        getGroupResource(this, data)
    } else null
}

/**
 * Returns a [MemberList] from [MemberStructure]
 * @param structure The [MemberStructure] for getting the info from
 *
 * @return [MemberList]
 */
private fun getMemberList(structure: MemberStructure): MemberList {
    // Each member resource maps to one GroupMember, keeping order; a missing user or avatar leaves
    // the matching fields as empty strings rather than failing.
    val members = structure.data.map {
        val user = Utils.getIncludedResource<UserAttributes>(structure, "user", it)
        val avatar = Utils.getIncludedResource<AvatarAttributes>(structure, "avatar", user)

        val member = GroupMember(
            it.id,
            user?.id ?: "",
            (user?.attributes as UserAttributes?)?.guid ?: "",
            (user?.attributes as UserAttributes?)?.firstName ?: "",
            (user?.attributes as UserAttributes?)?.lastName ?: "",
            (avatar?.attributes as AvatarAttributes?)?.urlMedium ?: "",
            groupId = Utils.getRelationshipData(it, "group")?.firstOrNull()?.id)
        val roles = it.attributes.roles
        // Only an explicit "admin" role sets the flag; null or other roles leave isAdmin as
        // constructed.
        if (roles != null && roles.contains("admin")) {
            member.isAdmin = true
        }
        val roleTitle = it.attributes.roleTitle
        // A null or empty title leaves the member's roleTitle untouched.
        if (!roleTitle.isNullOrEmpty()) {
            member.roleTitle = it.attributes.roleTitle
        }
        member
    }

    // A missing overall count becomes 0.
    return MemberList(members, structure.meta.overallCount ?: 0)
}

/**
 * Returns both a [MemberList] and a [Group] from [MemberStructure] objects.
 *
 * @param structure The [MemberStructure] for getting the info from
 *
 * @return [MemberListAndGroup]
 */
private fun getMemberListAndGroup(structure: MemberStructure): MemberListAndGroup {
    // Stays null when data is empty or the first member has no included group.
    var group: Group? = null

    val members = structure.data.map {
        val user = Utils.getIncludedResource<UserAttributes>(structure, "user", it)
        // The avatar is only looked up when a user resource was found, so a member without a user
        // gets an empty avatar URL.
        val avatar = user?.let { it2 -> Utils.getIncludedResource<AvatarAttributes>(structure, "avatar", it2) }

        val member = GroupMember(
            it.id,
            user?.id ?: "",
            (user?.attributes as UserAttributes?)?.guid ?: "",
            (user?.attributes as UserAttributes?)?.firstName ?: "",
            (user?.attributes as UserAttributes?)?.lastName ?: "",
            (avatar?.attributes as AvatarAttributes?)?.urlMedium ?: "",
            groupId = Utils.getRelationshipData(it, "group")?.firstOrNull()?.id)
        val roles = it.attributes.roles
        if (roles != null && roles.contains("admin")) {
            member.isAdmin = true
        }
        val roleTitle = it.attributes.roleTitle
        if (!roleTitle.isNullOrEmpty()) {
            member.roleTitle = it.attributes.roleTitle
        }
        member
    }

    // Required because getGroupResource reads the first element of the data list.
    if (structure.data.isNotEmpty()) {
        // The group is resolved only from the first member's included group resource.
        val groupResource = getGroupResource<BaseGroupAttributes>(structure, structure.data)
        groupResource?.let {
            group = createDomainObjectFromResource(it, structure)
        }
    }

    return MemberListAndGroup(
        members,
        group,
        structure.meta?.overallCount ?: 0,
        EXTERNAL_MEMBERS_COUNT_UNDEFINED)
}

/**
 * Converts the [MemberStructure] into a [MemberListAndGroup] wrapped in a [SinglePagingResult]
 */
fun MemberStructure.toDomainObject(): SinglePagingResult<MemberListAndGroup> {
    // Uses the extension overload, which returns null for an empty structure instead of throwing.
    val group = getGroupResource<BaseGroupAttributes>()
    // For example, an event group with externalMemberCount 12 gives 12, an event group with a null
    // count gives -1, and any other group type gives -1.
    val externalMembers =
        when (val attributes = group?.attributes) {
            is EventGroupAttributes -> attributes.externalMemberCount ?: EXTERNAL_MEMBERS_COUNT_UNDEFINED
            else -> EXTERNAL_MEMBERS_COUNT_UNDEFINED
        }
    val memberListAndGroup = getMemberListAndGroup(this)

    // Rebuilds the result only to swap in the external count, and pairs it with this structure's
    // nextUrl() for paging.
    return SinglePagingResult(MemberListAndGroup(
        memberListAndGroup.memberList,
        memberListAndGroup.group,
        memberListAndGroup.overallMemberCount,
        externalMembers), nextUrl())
}

/**
 * Returns the GroupResource object from the MemberStructure object
 *
 */
@Suppress("UNCHECKED_CAST")
private fun <T : BaseGroupAttributes> getGroupResource(structure: MemberStructure, structureData: List<Resource<GroupMemberAttributes>>):
            Resource<T>? {
    // The caller must pass non-empty data; the type argument T is not checked against the included
    // group's actual attributes.
    return Utils.getIncludedResource<T>(structure, "group", structureData[0])
}
