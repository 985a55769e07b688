/*
 * Refreshes follow suggestions for a query through the repo and publishes the outcome. On success
 * it pushes results onto the inherited suggestions channel. On failure it sets the inherited error
 * state, tagged with the fetching-suggestions source.
 */
package com.dradatro.android.followers.discovery.usecases

import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepo

class DefaultRefreshSuggestionsUseCase(
    private val repo: FollowSuggestionsRepo,
    trimResults: Boolean = true
) : DefaultFollowSuggestionsChangesExposer(trimResults), RefreshSuggestionsUseCase {

    override suspend fun refresh(expectedQuery: String) {
        when (val postResult = repo.refreshSuggestions(expectedQuery, emptyList(), 30)) {
            is FollowSuggestionsRepo.Result.Success -> {
                // Observers first receive an empty success, with a null second field and zero, and
                // only then the new suggestions.
                suggestionsChannel.offer(Result.Success(emptyList(), null, 0))
                suggestionsChannel.offer(MediaRouterThemeHelper.G2(postResult.suggestions))
            }
            is FollowSuggestionsRepo.Result.Error -> errorState.value = Result.Error(ErrorSource.FETCHING_SUGGESTIONS, MediaRouterThemeHelper.F2(postResult.error))
        }
    }
}
