/*
 * Turns a history query cursor into the list of rows shown for recent workouts and publishes that
 * list through a state flow. mapCursorToUI starts the work on the IO dispatcher.
 * mapToRecentWorkout walks the cursor once from its first row, and populateHistoryItem turns each
 * row into either a month header or a plain body item. The rows collect in recentItems, which
 * every run clears and refills before a copy is published, and the cursor is closed when the walk
 * ends. A stretching suggestion card may be placed ahead of all rows, judged from the first row
 * alone.
 */
package com.dradatro.android.results.features.history

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.util.SparseIntArray
import com.dradatro.android.results.features.history.compact.HistoryRecentItemUI
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

@SuppressLint("Range")
class CursorMapper(
    private val workoutSessionManager: WorkoutSessionContentProviderManager
) {

    /**
     * Holds the last published list; it starts empty, so collectors see an empty history until the
     * first mapping finishes.
     */
    private val itemsFlow = MutableStateFlow<List<HistoryRecentItemUI>>(emptyList())
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val items = itemsFlow
    /**
     * Working buffer reused by every run; only the copy taken at the end of a run leaves this
     * class.
     */
    private val recentItems = mutableListOf<HistoryRecentItemUI>()

    fun mapCursorToUI(
        rawQueryCursor: Cursor,
        exerciseIdIndex: SparseIntArray?,
        goalIdIndex: SparseIntArray?,
        context: Context,
        scope: CoroutineScope,
    ) {
        // Runs on Dispatchers.IO because each month header queries the session manager while the
        // rows are mapped.
        scope.launch(dispatcher) {
            //mapping cursor to list recents
            recentItems.clear()
            mapToRecentWorkout(rawQueryCursor, exerciseIdIndex, goalIdIndex, context)
            // toList takes a snapshot, so a later clear of recentItems does not change the value
            // collectors already hold.
            itemsFlow.value = recentItems.toList()
        }
    }

    private suspend fun mapToRecentWorkout(
        rawQueryCursor: Cursor,
        exerciseIdIndex: SparseIntArray?,
        goalIdIndex: SparseIntArray?,
        context: Context
    ) {
        val userId = UserServiceLocator.getUserRepo().userId.invoke()
        var lastMonthKey = -1L

        // An empty cursor skips this block, and the moveToNext loop below then finds no row
        // either.
        if (rawQueryCursor.moveToFirst()) {

            val firstDateColIndex = rawQueryCursor.getColumnIndex("startTimestamp")
            if (firstDateColIndex != -1) {

                val startTimestampColindex = rawQueryCursor.getColumnIndex("startTimestamp")
                val stretchingTotalColIndex = rawQueryCursor.getColumnIndex("stretchingDuration")

                if (startTimestampColindex != -1 && stretchingTotalColIndex != -1) {
                    val startTimestamp = rawQueryCursor.getLong(startTimestampColindex)
                    val hasStretchingForFirst = rawQueryCursor.getLong(stretchingTotalColIndex) > 0

                    //offer stretching after a workout that started within the last hour
                    val stretchForOneH = WorkoutInput(
                        workoutData = StandaloneWorkoutDataUseCase().invoke("stretching")
                            ?: throw IllegalStateException("Stretching exercise not found (stretching) "),
                        ruleSet = WorkoutRuleSet.manualSwipe,
                        workoutType = WorkoutType.Stretching
                    )

                    // Only the first row is checked. The card needs the stretching card not dismissed and
                    // a start within the last 3,600,000 ms (one hour).
                    if (!ResultsSettings.getAppSettings().historyStretchingCardDismissed.get() && System.currentTimeMillis() - (60 * 60 * 1000) <= startTimestamp) {
                        // less than 1h since that last workout started
                        if (startTimestamp > ResultsSettings.getAppSettings().historyStretchingCardLastShownTimestamp.get() && !hasStretchingForFirst) {
                            // The card is added only when all four tests pass. For example, with
                            // now at 10,000,000 ms, a start at 7,000,000 passes the hour test
                            // because 10,000,000 - 3,600,000 = 6,400,000 ≤ 7,000,000. The start
                            // must also be later than the last-shown timestamp, and the first
                            // row's stretchingDuration must not be above 0.
                            recentItems.add(HistoryRecentItemUI.HistoryStretchItem(arrayListOf(stretchForOneH)))
                        }
                    }
                }

                // Passing -1 forces a header for the first row, since a year-and-month key is at
                // least 100 for any year from 1 on.
                lastMonthKey = populateHistoryItem(
                    rawQueryCursor,
                    exerciseIdIndex,
                    goalIdIndex,
                    userId,
                    -1,
                    context
                )
            }
        }

        // Continues from the row after the current one, so the first row is not mapped twice. Each
        // returned key is handed to the next call, so headers appear only where the month changes.
        while (rawQueryCursor.moveToNext()) {
            lastMonthKey = populateHistoryItem(
                rawQueryCursor,
                exerciseIdIndex,
                goalIdIndex,
                userId,
                lastMonthKey,
                context
            )
        }
        // The cursor is consumed and closed here, so callers must not use it after passing it to
        // mapCursorToUI.
        rawQueryCursor.close()
    }

    private suspend fun populateHistoryItem(
        rawQueryCursor: Cursor,
        exerciseIdIndex: SparseIntArray?,
        goalIdIndex: SparseIntArray?,
        userId: Long,
        lastMonthKey: Long,
        context: Context
    ): Long {
        // Unlike the first-row check, a missing startTimestamp column throws here.
        val startTimestampColIndex = rawQueryCursor.getColumnIndexOrThrow("startTimestamp")
        val startTimestamp = rawQueryCursor.getLong(startTimestampColIndex)
        val historyItemData = HistoryItemData.fromRawQueryCursor(
            context,
            rawQueryCursor,
            exerciseIdIndex,
            goalIdIndex
        )

        val calendar = Calendar.getInstance().apply {
            timeInMillis = startTimestamp
        }

        // Calendar.MONTH counts from 0, so March 2024 gives 2024 * 100 + 2 = 202402. The month is
        // read in the default time zone that Calendar.getInstance uses.
        val newMonthKey =
            (calendar[Calendar.YEAR] * 100 + calendar[Calendar.MONTH]).toLong()

        // The key is compared only with the previous row's, so rows of one month share a single
        // header only when they sit next to each other in the cursor.
        if (lastMonthKey != newMonthKey) {
            // The header carries this month's workout count and calorie total for the user,
            // fetched from the session manager, together with the row's own data.
            recentItems.add(
                HistoryRecentItemUI.HistoryRecentItemHeader(
                    startTimestamp,
                    workoutSessionManager.getWorkoutCountInMonth(calendar, userId),
                    workoutSessionManager.getCaloriesTotalInMonth(calendar, userId),
                    historyItemData
                )
            )
        } else {
            recentItems.add(
                HistoryRecentItemUI.HistoryItemBody(
                    historyItemData
                )
            )
        }

        return newMonthKey
    }
}
