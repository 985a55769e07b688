/*
 * Wraps a Boolean flow as a Unit flow, so that collecting it drives workout tab item updates
 * through WorkoutsTabItemsCollector.
 */
package com.dradatro.android.results.features.main.workoutstab

import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.xwray.groupie.Group
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkoutsTabItemsFlow(
    private val upstream: Flow<Boolean>,
    private val userRepo: UserRepo,
    private val tracker: WorkoutTabTracker,
    private val dispatcher: CoroutineDispatcher,
    private val baseItems: List<Group>,
    private val viewModel: WorkoutsTabViewModel
) : Flow<Unit> {

    /**
     * Every collect builds a new collector and subscribes to upstream again, so items are rebuilt
     * once per upstream value. The call suspends until upstream completes or the caller is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            WorkoutsTabItemsCollector(
                downstream = collector,
                userRepo = userRepo,
                tracker = tracker,
                dispatcher = dispatcher,
                baseItems = baseItems,
                viewModel = viewModel,
            )
        )
    }
}
