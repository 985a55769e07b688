package com.dradatro.android.results.features.main.workoutstab.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps today's workout count to whether at least one workout was completed.
 */
class WorkoutCompletedTodayFlow(private val upstream: Flow<Int>) : Flow<Boolean> {

    /**
     * Emits once per upstream value: counts 0, 2, 3 give false, true, true, and repeats are not
     * dropped.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { todaysCount ->
            collector.emit(todaysCount > 0)
        }
    }
}
