/*
 * Loads one group by guid and wraps it in Result, catching any repo exception as Result.Error.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class GetGroupUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    /**
     * Nothing is cached, so each call goes to the repo.
     */
    suspend fun getGroup(groupGuid: String): Result<Group> {
        return try {
            val group = repo.getGroup(groupGuid)
            Result.Success(group)
        } catch (e: Exception) {
            Result.Error(GroupError.fromException(e))
        }
    }
}
