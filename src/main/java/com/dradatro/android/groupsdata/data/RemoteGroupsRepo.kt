package com.dradatro.android.groupsdata.data

import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.entities.MemberRole
import com.dradatro.android.groupsdata.domain.entities.Page
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo
import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.data.member.MemberFilter
import java.util.GregorianCalendar
import java.util.TimeZone

class RemoteGroupsRepo(
  private val remoteDataSource: RtNetworkGroups = RtNetworkGroups,
  private val groupsMapper: GroupsMapper = GroupsMapper,
  private val userGuid: String,
  private val legacyUserId: String
) : GroupsRepo {

  override suspend fun getGroup(groupId: String): Group {
    return wrapIntoExceptionHandling {
      val fields = arrayOf(
        "current_group_member",
        "current_group_invitation.inviting_user",
        "group_avatar",
        "group_logo",
        "group_tos",
        "crm_slots"
      ).joinToString(",")

      @Suppress("UNCHECKED_CAST")
      with(remoteDataSource.showGroupV1(groupId, fields) as Pair<com.dradatro.android.network.groups.domain.Group, com.dradatro.android.network.groups.domain.GroupStatistics>) {
        groupsMapper.mapNetworkGroupToDomainObject(first, second)
      }
    }
  }

  override suspend fun getGroupMembers(groupId: String, memberRoles: List<MemberRole>, pageSize: Int): Page<GroupMember> {
    return wrapIntoExceptionHandling {
      val includes = "user,user.avatar"

      // should we also fetch the roles for users? default: no
      val fields = with(memberRoles.first()) {
        // Only the first role decides whether roles are requested. An empty list throws here,
        // before any request, and that exception goes through mapException like a network failure.
        if (this == MemberRole.MEMBER) {
          "first_name,last_name"
        } else {
          "roles,first_name,last_name"
        }
      }

      // Only page 1 is requested here; getGroupMembersByUrl follows a URL instead of a page
      // number.
      val pagination = GroupPagination(pageNumber = 1, pageSize = pageSize)
      val memberFilters = memberRoles.toMemberFilter()

      remoteDataSource.getGroupMembersV1(groupId, pagination, memberFilters, includes, fields)
        .let(groupsMapper::mapNetworkGroupMemberPageToDomainObject)
    }
  }

  suspend fun getGroupMembersByUrl(url: String): Page<GroupMember> {
    return wrapIntoExceptionHandling {
      remoteDataSource.getGroupMembersFromUrl(url)
        .let(groupsMapper::mapNetworkGroupMemberPageToDomainObject)
    }
  }
  override suspend fun acceptGroupInvitation(groupId: String, invitationGuid: String) {
    return wrapIntoExceptionHandling {
      remoteDataSource.reactToInvitationV1(groupId, invitationGuid, "accept")
    }
  }

  override suspend fun declineGroupInvitation(groupId: String, invitationGuid: String) {
    return wrapIntoExceptionHandling {
      remoteDataSource.reactToInvitationV1(groupId, invitationGuid, "decline")
    }
  }

  override suspend fun joinGroup(groupId: String): String {
    return wrapIntoExceptionHandling {
      // use timezone in milliseconds, so we sent it to backend
      val timezoneTimestamp = TimeZone.getDefault().getOffset(GregorianCalendar().timeInMillis).toLong()

      // The offset is in milliseconds and includes daylight saving at the current instant, so
      // UTC+2 sends 7200000.
      val result = remoteDataSource.joinGroupV1(timezoneTimestamp, groupId, legacyUserId)
      // If the response lists no member, this throws, and the exception is mapped like any other.
      result.data.memberList.first().id
    }
  }

  override suspend fun leaveGroup(groupId: String, invitationGuid: String) {
    return wrapIntoExceptionHandling {
      remoteDataSource.leaveGroupV1(groupId, invitationGuid)
    }
  }

  /**
   * Wraps function into exception handling, mapping any exception through the groups mapper
   */
  private inline fun <T> wrapIntoExceptionHandling(function: () -> T) : T {
      // This catches every Exception, including coroutine CancellationException, so cancellation
      // is also rethrown as the mapper's result.
      return try {
        function.invoke()
      } catch (e: Exception) {
        throw groupsMapper.mapException(e)
      }
  }

  /**
   * The when has no else branch, so a new MemberRole value will not compile until it gets a filter
   * string.
   */
  private fun List<MemberRole>.toMemberFilter() = map {
    when (it) {
      MemberRole.MEMBER -> "member"
      MemberRole.ADMIN -> "admin"
      MemberRole.CAPTAIN -> "captain"
      MemberRole.COACH -> "coach"
      MemberRole.CREW_RUNNER -> "crew_runner"
    }
  }.let(::MemberFilter)
}
