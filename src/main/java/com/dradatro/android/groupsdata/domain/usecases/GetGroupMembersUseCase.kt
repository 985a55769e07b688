package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.entities.MemberRole
import com.dradatro.android.groupsdata.domain.entities.Page
import com.dradatro.android.groupsdata.domain.repo.GroupsRepo

class GetGroupMembersUseCase(repo: RemoteGroupsRepo) {
    private val repo: GroupsRepo = repo

    /**
     * Fetches the first page, at most pageSize members; memberRoles goes to the repo
     * unchanged. Any failure becomes Result.Error instead of being thrown.
     */
    suspend fun getFirstPage(
        groupGuid: String,
        memberRoles: List<MemberRole>,
        pageSize: Int
    ): Result<Page<GroupMember>> {
        return try {
            val page = repo.getGroupMembers(groupGuid, memberRoles, pageSize)
            Result.Success(page)
        } catch (e: Exception) {
            com.dradatro.android.groupsdata.domain.usecases.Result.Error(
                GroupError.fromException(e)
            )
        }
    }
}
