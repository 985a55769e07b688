/*
 * Joins a group and returns it updated locally with the new membership, so no refetch is needed.
 * Exceptions from the repo come back as Result.Error.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.copyGroup
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class JoinGroupUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    suspend fun joinGroup(group: Group): Result<Group> {
        return try {
            val groupId = group.guid
            // This member guid is stored on the group and is what LeaveGroupUseCase later
            // requires.
            val joinedMemberGuid = repo.joinGroup(groupId)
            // For example, memberCount 10 becomes 11, and any pending invitation is cleared.
            Result.Success(
                group.copyGroup(
                    memberCount = group.memberCount + 1,
                    currentUserMemberGuid = joinedMemberGuid,
                    isUserMember = true,
                    pendingInvitation = null
                )
            )
        } catch (e: Exception) {
            com.dradatro.android.groupsdata.domain.usecases.Result.Error(
                GroupError.fromException(e)
            )
        }
    }
}
