/*
 * Holds the latest-success channel and error state that the fetch and dismiss use cases write to,
 * and exposes both as one merged suggestions flow.
 */
package com.dradatro.android.followers.discovery.usecases

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * This class is responsible for managing suggestions streams
 * and errors.
 *
 * [suggestionsChannel] will notify the flow received from
 * [suggestions]
 */
abstract class DefaultFollowSuggestionsChangesExposer(
    private val trimResults: Boolean
) : FollowSuggestionsChangesExposer {
    protected val suggestionsChannel = ConflatedBroadcastChannel<Result.Success?>(null)
    protected val errorState = MutableStateFlow<Result.Error?>(null)

    override val suggestions: Flow<Result>
        get() {
            val p: Flow<Result.Success?>
            p =
                if (!trimResults) suggestionsChannel.asFlow()
                else suggestionsChannel.asFlow().map {
                    // With trimming on, at most the first 30 items are kept, so 45 items become
                    // 30, while pageToken and total pass through unchanged.
                    it?.let {
                        Result.Success(
                            it.items.take(30),
                            it.pageToken,
                            it.total
                        )
                    }
                }

            // Both sources start at null, and filterNotNull drops those initial nulls, so a new
            // subscriber sees nothing until a result has been published.
            return merge(p, errorState).filterNotNull()
        }
}
