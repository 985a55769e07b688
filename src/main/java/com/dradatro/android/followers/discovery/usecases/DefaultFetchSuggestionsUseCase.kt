/*
 * Loads follow suggestions from the repository, a first page and then further pages, and routes
 * every result through handleResult onto the inherited streams. Callers observe outcomes through
 * the suggestions flow rather than return values, and both isThereMoreToFetch and fetchMore defer
 * to the repository's has-more flag.
 */
package com.dradatro.android.followers.discovery.usecases

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepo

class DefaultFetchSuggestionsUseCase(
    private val repo: FollowSuggestionsRepo,
    trimResults: Boolean = true
) : DefaultFollowSuggestionsChangesExposer(trimResults), FetchSuggestionsUseCase {

    /**
     * A success replaces the conflated channel's latest value, while an error only sets errorState
     * and leaves the last success in the channel.
     */
    private fun handleResult(result: FollowSuggestionsRepo.Result) {
        when (result) {
            is FollowSuggestionsRepo.Result.Success -> {
                // This 'offer' call will trigger an emit from within any flow returned by 'getSuggestions()'
                suggestionsChannel.offer(MediaRouterThemeHelper.G2(result.followSuggestions))
            }

            is FollowSuggestionsRepo.Result.Error -> {
                // In this case we emit the inner Error class and subscribers must cast explicitly
                errorState.value =
                    Result.Error(
                        ErrorSource.FETCHING_SUGGESTIONS,
                        MediaRouterThemeHelper.F2(result.errorType)
                    )
            }
        }
    }

    override val isThereMoreToFetch: Boolean get() = repo.isThereMoreSuggestionsToLoad

    override suspend fun fetchFirstSuggestions(
        nextPageToken: String?,
        userIdsToCheck: List<String>
    ) {
        repo.loadSuggestions(nextPageToken, userIdsToCheck, pageSize = 30).let { handleResult(it) }
    }

    override suspend fun fetchMore() {
        // Once the repository reports nothing more, this returns without a call, so neither a
        // success nor an error is published.
        if (!repo.isThereMoreSuggestionsToLoad) return

        repo.loadSuggestionsNextPage(null)
            .let { handleResult(it) }
    }
}
