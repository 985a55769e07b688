/*
 * Dismisses one follow suggestion through the repository and publishes the outcome on the
 * inherited streams: a success replaces the latest suggestions value and an error sets errorState.
 * The stored latest value later decides whether a further fetch should follow.
 */
package com.dradatro.android.followers.discovery.usecases

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepo

// The minimum size a 'page' is considered to be
private const val MIN_PAGE_SIZE = 20

class DefaultDismissUseCase(
    private val repo: FollowSuggestionsRepo,
    trimResults: Boolean = true
) : DefaultFollowSuggestionsChangesExposer(trimResults), DismissUseCase {

    /**
     * Evaluates to 20; coerceAtLeast(1) only matters if the constant drops below 1.
     */
    private val pageSize = MIN_PAGE_SIZE.coerceAtLeast(1)

    override suspend fun dismissSuggestion(suggestionId: String): Boolean {
        return when (val res = repo.dismissSuggestion(suggestionId)) {
            is FollowSuggestionsRepo.Result.Success -> {
                suggestionsChannel.offer(MediaRouterThemeHelper.G2(res.followSuggestions))
                true
            }

            is FollowSuggestionsRepo.Result.Error -> {
                errorState.value = Result.Error(
                    ErrorSource.DISMISSING_SUGGESTIONS,
                    MediaRouterThemeHelper.F2(res.errorType)
                )

                false
            }
        }
    }

    override fun shouldLoadMoreSuggestionsAfterLastDismiss(): Boolean {
        val successResult = suggestionsChannel.value

        // True only when the latest success has a pageToken and exactly pageSize items: 20 items
        // with a token gives true, while 19 or 21 items give false.
        return successResult != null && successResult.pageToken != null && successResult.items.size == pageSize
    }
}
