/*
 * A sealed set of row kinds for a recent-history list: plain workout bodies, headers, and stretch
 * rows. A header also records the position of its first item and its item count.
 */
package com.dradatro.android.results.features.history.compact

import com.dradatro.android.results.features.history.HistoryItemData
import com.dradatro.android.results.features.workout.data.WorkoutInput

sealed class HistoryRecentItemUI {
    class HistoryItemBody(val historyItemData: HistoryItemData) : HistoryRecentItemUI()
    class HistoryRecentItemHeader(
        val headerId: Long,
        val firstPosition: Int,
        val itemCount: Int,
        val historyItemData: HistoryItemData
    ) : HistoryRecentItemUI()

    class HistoryStretchItem(val workoutInputs: java.util.ArrayList<WorkoutInput>?) :
        HistoryRecentItemUI()
}
