/*
 * Declines a group's pending invitation and returns the group with that invitation cleared
 * locally. Failures come back as Result.Error instead of thrown exceptions, including a group that
 * has no invitation.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.entities.copyGroup
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class DeclineGroupInvitationUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    suspend fun declineInvitation(group: Group): Result<Group> {
        return try {
            val groupId = group.guid
            // The invitation guid doubles as the member guid for the repo call; if there is none,
            // the throw lands in the catch below.
            val groupMemberGuid =
                group.pendingInvitation?.guid ?: throw GroupError(
                    GroupErrorType.Unexpected,
                    IllegalArgumentException("${DeclineGroupInvitationUseCase::class.simpleName} called without user having an invitation")
                )
            repo.declineGroupInvitation(groupId, groupMemberGuid)
            // isUserMember and memberCount stay as they were, since declining does not add the
            // user.
            Result.Success(
                group.copyGroup(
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
