/*
 * Turns each Boolean from an upstream flow into a new list of workout tab groups. It publishes
 * that list to the view model's items state, then emits Unit downstream to signal that the update
 * is done.
 */
package com.dradatro.android.results.features.main.workoutstab

import android.os.Build
import com.dradatro.android.results.crm.InlineInAppMessageItem
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.suggested.SuggestedWorkoutItem
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.main.workoutstab.upnext.UpNextItem
import com.xwray.groupie.Group
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector

class WorkoutsTabItemsCollector(
    private val downstream: FlowCollector<Unit>,
    private val userRepo: UserRepo,
    private val tracker: WorkoutTabTracker,
    private val dispatcher: CoroutineDispatcher,
    private val baseItems: List<Group>,
    private val viewModel: WorkoutsTabViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val resultList = mutableListOf<Group>()
        // The inline message item is left out only when the build fingerprint is the literal
        // "robolectric". Otherwise it always heads the list.
        if (Build.FINGERPRINT != "robolectric") {
            resultList.add(InlineInAppMessageItem("workout_tab_1"))
        }

        if (value) {
            resultList.add(UpNextItem(userRepo, tracker, dispatcher))
        }
        // A true value swaps the suggested workout for the up-next item, so base items [Featured,
        // Suggested, AccessAll] become [message, UpNext, Featured, AccessAll]. A false value keeps
        // all base items in their order.
        resultList.addAll(
            baseItems.filterNot {
                value && it is SuggestedWorkoutItem
            }
        )
        viewModel.items.value = resultList

        downstream.emit(Unit)
    }
}
