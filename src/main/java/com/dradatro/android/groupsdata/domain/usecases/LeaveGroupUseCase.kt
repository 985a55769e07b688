/*
 * Leaves a group using the member guid stored on it and returns Unit on success. Unlike joining,
 * no updated group is returned, so memberCount and isUserMember are not adjusted here.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class LeaveGroupUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    suspend fun leaveGroup(group: Group): Result<Unit> {
        return try {
            val groupId = group.guid
            // Without currentUserMemberGuid, which JoinGroupUseCase sets for example, the repo
            // call cannot be made; the throw is caught below as Result.Error.
            val memberGuid =
                group.currentUserMemberGuid ?: throw GroupError(
                    GroupErrorType.Unexpected,
                    IllegalArgumentException("${LeaveGroupUseCase::class.simpleName} called without user having a member ID")
                )
            repo.leaveGroup(groupId, memberGuid)
            Result.Success(Unit)
        } catch (e: Exception) {
            com.dradatro.android.groupsdata.domain.usecases.Result.Error(
                GroupError.fromException(e)
            )
        }
    }
}
