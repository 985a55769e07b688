package com.dradatro.android.groupsui.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.usecases.GetGroupMembersUseCase
import com.dradatro.android.groupsdata.domain.usecases.GetGroupUseCase
import com.dradatro.android.groupsdata.domain.usecases.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class GroupDetailsViewModel(
        private val getGroupUseCase: GetGroupUseCase,
        private val getGroupMembersUseCase: GetGroupMembersUseCase
) : ViewModel() {

    private var crewRoles: List<String> = listOf()
    private var crewResult: Result<List<GroupMember>>? = null

    /**
     * Must be assigned before getCrewAsync or refreshGroup runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var group: Group

    // Loads the first members with a crew role (at most 3) into crewResult
    private fun CoroutineScope.getCrewAsync() = async {
        // The Deferred completes with Unit; callers read the loaded page from crewResult after
        // awaiting.
        crewResult = getGroupMembersUseCase.getFirstPage(
                groupGuid = group.guid,
                roles = crewRoles,
                pageSize = 3
        )
    }

    private suspend fun refreshGroup(shouldFinishIfGroupGone: Boolean) = coroutineScope {
        var groupResult: Result<Group>? = null
        // coroutineScope returns only after this load finishes, and an exception from getGroup
        // propagates to the caller.
        val groupAsync = async {
            groupResult = getGroupUseCase.getGroup(groupGuid = group.guid)
        }
        groupAsync.await()
    }

    /**
     * Reloads the group when coming back from the "upcoming events" screen.
     */
    internal fun onNavigatingBackFromUpcomingEventListScreen() {
        // Tied to viewModelScope, so the reload is cancelled when the view model is cleared.
        viewModelScope.launch {
            refreshGroup(shouldFinishIfGroupGone = false)
        }
    }
}
