/*
 * Contract for the remote group operations that the use cases call. Each method suspends, and the
 * use cases catch anything these methods throw and return it as Result.Error.
 */
package com.dradatro.android.groupsdata.domain.repo

import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.entities.MemberRole
import com.dradatro.android.groupsdata.domain.entities.Page

interface GroupsRepo {
    suspend fun getGroup(groupGuid: String): Group
    suspend fun declineGroupInvitation(groupGuid: String, groupMemberGuid: String)
    suspend fun acceptGroupInvitation(groupGuid: String, groupMemberGuid: String)
    /**
     * Returns the new member guid, which JoinGroupUseCase stores as currentUserMemberGuid.
     */
    suspend fun joinGroup(groupGuid: String): String
    suspend fun leaveGroup(groupGuid: String, groupMemberGuid: String)
    suspend fun getGroupMembers(groupGuid: String, memberRoles: List<MemberRole>, pageSize: Int): Page<GroupMember>
}
