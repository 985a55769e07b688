/*
 * Wraps a string flow so that each collected value passes through
 * SearchRankItemsUseCaseInvokeFilterCollector before reaching the downstream collector.
 */
package com.dradatro.android.leaderboard.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchRankItemsUseCaseInvokeFilter(private val upstream: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SearchRankItemsUseCaseInvokeFilterCollector(collector))
    }

}
