/*
 * Accepts a group's pending invitation and returns the group updated locally rather than fetched
 * again. The invitation guid is sent to the repo as the member guid. Any exception, including a
 * missing invitation, ends as Result.Error.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.entities.copyGroup
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class AcceptGroupInvitationUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    suspend fun acceptInvitation(group: Group): Result<Group> {
        return try {
            val groupId = group.guid
            // With no pending invitation there is nothing to accept; the throw is caught below and
            // returned as Result.Error.
            val groupMemberGuid =
                group.pendingInvitation?.guid ?: throw GroupError(
                    GroupErrorType.Unexpected,
                    IllegalArgumentException("${AcceptGroupInvitationUseCase::class.simpleName} called without user having an invitation")
                )
            repo.acceptGroupInvitation(groupId, groupMemberGuid)
            // Reached only if the repo call returned; for example, memberCount 10 becomes 11 and
            // the invitation is cleared.
            Result.Success(
                group.copyGroup(
                    isUserMember = true,
                    pendingInvitation = null,
                    memberCount = group.memberCount + 1
                )
            )
        } catch (e: Exception) {
            com.dradatro.android.groupsdata.domain.usecases.Result.Error(
                GroupError.fromException(e)
            )
        }
    }
}
