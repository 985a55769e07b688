package com.dradatro.android.leaderboard.usecases

import kotlinx.coroutines.flow.MutableSharedFlow

class SearchRankItemsUseCase {

    /**
     * Quiet period in milliseconds: 300 means 0.3 seconds.
     */
    val debounceMillis = 300L
    /**
     * With no replay, terms emitted before a collector subscribes are lost.
     */
    val searchFlow = MutableSharedFlow<String>()

}
