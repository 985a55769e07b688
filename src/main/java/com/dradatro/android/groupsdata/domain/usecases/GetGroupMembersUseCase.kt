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
     * Fetches whichever page pageNumber selects, not only the first; memberRoles goes to the repo
     * unchanged. Any failure becomes Result.Error instead of being thrown.
     */
    suspend fun getFirstPage(
        groupGuid: String,
        memberRoles: List<MemberRole>,
        pageNumber: Int
    ): Result<Page<GroupMember>> {
        return try {
            val page = repo.getGroupMembers(groupGuid, memberRoles, pageNumber)
            Result.Success(page)
        } catch (e: Exception) {
            com.dradatro.android.groupsdata.domain.usecases.Result.Error(
                GroupError.fromException(e)
            )
        }
    }
}
