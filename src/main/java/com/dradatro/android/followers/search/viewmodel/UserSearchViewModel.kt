/*
 * Drives a user search screen: UI actions posted to userActions become query updates, navigation
 * events and screen states. Each text input updates the text and query state flows. The query flow
 * feeds the search use case, whose results are mapped to error, empty or success states. Those
 * results are merged with loading and initial states derived directly from the same actions. The
 * merged states are exposed as LiveData that skips repeated equal states.
 */
package com.dradatro.android.followers.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dradatro.android.followers.search.usecase.SearchUserUseCase
import com.dradatro.android.followers.search.usecase.SearchUserUseCaseImpl
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * The tracker and uiSource are used only in init, to record that the search screen was opened.
 */
internal class UserSearchViewModel(
    application: Application,
    tracker: UserSearchTracker,
    uiSource: String
) : AndroidViewModel(application) {

    private val useCase: SearchUserUseCase = SearchUserUseCaseImpl()

    /**
     * Single entry point for UI input. The init observer reads it for side effects, and
     * searchScreenState reads it as a flow to derive loading and initial states.
     */
    internal val userActions = MutableLiveData<UserAction>()

    internal val uiEvents = SingleLiveEvent<ActionUiEvent>()

    private val inputTextState = MutableStateFlow("")

    internal val inputTextFlow: Flow<String> = inputTextState

    /**
     * Holds only the latest query; earlier unread ones are dropped (was a ConflatedBroadcastChannel,
     * which is deprecated). A retry bumps the counter so the same query is searched again.
     */
    private val inputQuery = MutableStateFlow(Query("", 0))

    /**
     * attempt makes a retry a distinct value, because a StateFlow skips values equal to its
     * current one. For example, Query("ann", 0) becoming Query("ann", 1) re-emits and starts a new
     * search for the same text.
     */
    private data class Query(val text: String, val attempt: Int)

    // Search results merged with the loading/initial states derived from the user's input
    internal val searchScreenState = (
        merge(
            useCase.searchUsers(inputQuery.map { it.text })
                .map {
                    when (it) {
                        is SearchUserUseCase.Output.Error -> {
                            val errorStateContent = it.type.content
                            SearchScreenState.Error(
                                NoResultStateContent(
                                    getApplication<Application>().getString(errorStateContent.messageResourceId),
                                    null,
                                    getApplication<Application>().getString(errorStateContent.buttonTextResourceId),
                                    errorStateContent.iconResourceId
                                )
                            )
                        }
                        is SearchUserUseCase.Output.Success -> {
                            if (it.users.isEmpty()) {
                                // The subtitle is formatted with the query text held in inputQuery
                                // when the result is mapped.
                                SearchScreenState.Empty(
                                    NoResultStateContent(
                                        getApplication<Application>().getString(R.string.followers_search_no_result_subtitle, inputQuery.value.text),
                                        getApplication<Application>().getString(R.string.followers_search_no_result_title),
                                        null,
                                        null
                                    )
                                )
                            } else {
                                // Display names join first and last name with one space, so "Ann"
                                // and "Lee" give "Ann Lee".
                                SearchScreenState.Success(
                                    it.users.map { guest ->
                                        UserSearchItem(
                                            guest.guid,
                                            "${guest.firstName} ${guest.lastName}",
                                            guest.avatarUrl
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
                .filter { useCase.isValidQuery(inputQuery.value.text) },
            userActions.asFlow()
                .filter { it is UserAction.TextInput || it is UserAction.SearchRetry }
                .map {
                    // && binds tighter than ||, so a retry always shows Loading, while text input
                    // shows Loading only for a query the use case accepts. A rejected query yields
                    // Initial, and any result for it is dropped by the validity filter on the
                    // result branch.
                    if (it is UserAction.TextInput && useCase.isValidQuery(it.search) || it is UserAction.SearchRetry) SearchScreenState.Loading
                    else SearchScreenState.Initial
                }
                .onStart { emit(SearchScreenState.Initial) }
        ).asLiveData()
    ).distinctUntilChanged()

    init {
        userActions.observeForever {
            when (it) {
                is UserAction.TextInput -> {
                    inputTextState.value = it.search
                    // Changing the text keeps the current attempt count; only SearchRetry
                    // increments it.
                    inputQuery.value = Query(it.search, inputQuery.value.attempt)
                }
                is UserAction.UserSearchItemSelection -> uiEvents.setValue(ActionUiEvent.NavigateToSocialProfileScreen(it.userGuid))
                is UserAction.SearchRetry -> inputQuery.value = inputQuery.value.let { q -> q.copy(attempt = q.attempt + 1) }
            }
        }

        // Records the screen opening together with the caller-supplied uiSource.
        tracker.commonTracker.trackInteractionEvent(
            tracker.context,
            "click.search_open",
            "social_search",
            mapOf("ui_source" to uiSource)
        )

        tracker.commonTracker.trackFeatureInteraction("Followers", "view user search")
    }
}
