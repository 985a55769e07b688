/*
 * Wraps the repository's dismiss call so callers get a Result instead of an exception. A normal
 * return gives Success, and a repository error gives an Error tagged DISMISSING_SUGGESTIONS, with
 * its cause mapped from the error type.
 */
package com.dradatro.android.followers.discovery.usecases

import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepo
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepoImpl

class DismissUseCase(private val repo: FollowSuggestionsRepoImpl) {

    suspend fun dismissSuggestion(userGuid: String): Result {
        return try {
            repo.dismiss(userGuid)

            Result.Success
        } catch (err: FollowSuggestionsRepo.Error) {
            when (err) {
                FollowSuggestionsRepo.Error.NoConnection -> Result.Error(ErrorSource.DISMISSING_SUGGESTIONS, ErrorCause.NO_CONNECTION)
                FollowSuggestionsRepo.Error.Other -> Result.Error(ErrorSource.DISMISSING_SUGGESTIONS, ErrorCause.OTHER_ERROR)
            }
        }
    }
}
