package com.dradatro.android.leaderboard.usecases

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

class SearchRankItemsUseCase {

    /**
     * Quiet period in milliseconds: 300 means 0.3 seconds.
     */
    val debounceMillis = 300L
    /**
     * With no replay, terms emitted before a collector subscribes are lost.
     */
    val searchFlow = MutableSharedFlow<String>()

    /**
     * Search terms after the quiet period, without the one- and two-character terms.
     */
    @OptIn(FlowPreview::class)
    operator fun invoke(): Flow<String> =
        SearchRankItemsUseCaseInvokeFilter(searchFlow.debounce(debounceMillis))
}
