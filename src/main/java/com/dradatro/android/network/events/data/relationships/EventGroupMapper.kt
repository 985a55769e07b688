/*
 * Builds an EventGroupRemote for the group an event links through "participants_group". The
 * included group resource gives the id, name, slug and counts, and its type string selects a
 * GroupTypeRemote. Its group_members relationship is read three ways: its links decide whether
 * joining an existing group is possible, its meta supplies the restrictions, and its first data
 * entry gives the member id.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.EventGroupAttributes
import com.dradatro.android.network.events.data.group.EventGroupMeta
import com.dradatro.android.network.events.domain.EventGroupRemote
import com.dradatro.android.network.events.domain.GroupTypeRemote
import java.util.Locale

/**
 * Key looked up in the links map of the group_members relationship.
 */
const val CREATE = "create"

/**
 * Returns null only when no included participants_group resource is found. Otherwise a group is
 * always built, or an exception is thrown on an unknown type.
 */
internal fun EventStructure.createEventGroupFromResource(
  eventAttributesResource: Resource<EventAttributes>
): EventGroupRemote? {
  val eventGroupAttributesResource = Utils.getIncludedResource<EventGroupAttributes>(
    this,
    "participants_group",
    eventAttributesResource
  ) ?: return null
  val eventGroupAttributes = eventGroupAttributesResource.attributes
  // Locale.US keeps uppercasing free of locale-specific rules such as the Turkish dotted i, so
  // "abc" always becomes "ABC".
  val groupTypeString = eventGroupAttributesResource.type.uppercase(Locale.US)
  // valueOf throws IllegalArgumentException when no GroupTypeRemote constant matches, which aborts
  // the whole mapping.
  val groupType: GroupTypeRemote = GroupTypeRemote.valueOf(groupTypeString)

  // A "create" link on the group members relationship means the user has to create a group,
  // so the user can only join an existing group when the link is missing
  val isUserAbleToJoinExistingGroup: Boolean = eventGroupAttributesResource
    .relationships
    ?.relationship
    ?.get("group_members")
    ?.links?.links?.let {
      // When relationships, the group_members entry or its links are absent, the chain yields null
      // and the ?: false below gives false, the same result as when create is present.
      !it.containsKey(CREATE)
    }
    ?: false

  // The list is empty when relationships is null, group_members is missing, its meta is not an
  // EventGroupMeta, or the meta has no restrictions.
  val eventGroupRestrictions: List<EventGroupRemote.RestrictionRemote> =
    if (eventGroupAttributesResource.relationships == null) emptyList()
    else eventGroupAttributesResource
      .relationships
      .relationship["group_members"]
      ?.meta
      ?.let { it as? EventGroupMeta }
      ?.restrictions
      ?.map {
        // Matching is exact and case-sensitive, and each input string yields one element. For
        // example, ["JOIN_TIME_OVER", "join_time_over"] maps to [JOIN_TIME_OVER,
        // UNSUPPORTED_RESTRICTION].
        when (it) {
          "GROUP_MEMBERSHIP_MISSING" -> EventGroupRemote.RestrictionRemote.GROUP_MEMBERSHIP_MISSING
          "MAX_LEVEL_EXCEEDED" -> EventGroupRemote.RestrictionRemote.MAX_LEVEL_EXCEEDED
          "JOIN_TIME_OVER" -> EventGroupRemote.RestrictionRemote.JOIN_TIME_OVER
          "EVENT_ALREADY_LINKED_TO_SAMPLE" -> EventGroupRemote.RestrictionRemote.EVENT_ALREADY_LINKED_TO_SAMPLE
          "WRONG_GENDER" -> EventGroupRemote.RestrictionRemote.WRONG_GENDER
          "INVALID_REGION" -> EventGroupRemote.RestrictionRemote.INVALID_REGION
          "OVERLAPPING_EVENT" -> EventGroupRemote.RestrictionRemote.OVERLAPPING_EVENT
          "LEAVE_TIME_OVER" -> EventGroupRemote.RestrictionRemote.LEAVE_TIME_OVER
          "MAX_MEMBERS_COUNT_REACHED" -> EventGroupRemote.RestrictionRemote.MAX_MEMBERS_COUNT_REACHED
          "INVALID_AGE" -> EventGroupRemote.RestrictionRemote.INVALID_AGE
          "MIN_LEVEL_NOT_REACHED" -> EventGroupRemote.RestrictionRemote.MIN_LEVEL_NOT_REACHED
          else -> EventGroupRemote.RestrictionRemote.UNSUPPORTED_RESTRICTION
        }
      }
      ?: emptyList()

  // firstOrNull makes an empty data list give null instead of throwing. Only the first entry's id
  // is kept.
  val eventGroupId = eventGroupAttributesResource
    .relationships
    ?.relationship
    ?.get("group_members")
    ?.data?.firstOrNull()?.id

  // A null name or slug becomes "" and a null memberCount becomes 0. externalMemberCount is never
  // null (an omitted count reads as 0).
  return EventGroupRemote(
    groupId = eventGroupAttributesResource.id,
    groupName = eventGroupAttributes.name ?: "",
    groupSlug = eventGroupAttributes.slug ?: "",
    groupType = groupType,
    groupMemberId = eventGroupId,
    externalMemberCount = eventGroupAttributes.externalMemberCount.toLong(),
    memberCount = eventGroupAttributes.memberCount ?: 0L,
    isParticipating = isUserAbleToJoinExistingGroup,
    restrictions = eventGroupRestrictions
  )
}
