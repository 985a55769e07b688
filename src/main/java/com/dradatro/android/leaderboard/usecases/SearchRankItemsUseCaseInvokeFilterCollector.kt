/*
 * Forwards only empty strings or strings longer than two characters, so "ab" is dropped while
 * "abc" and "" pass.
 */
package com.dradatro.android.leaderboard.usecases

import kotlinx.coroutines.flow.FlowCollector

class SearchRankItemsUseCaseInvokeFilterCollector(private val collector: FlowCollector<String>) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value.length > 2 || value.isEmpty()) {
            collector.emit(value)
        }
    }

}
