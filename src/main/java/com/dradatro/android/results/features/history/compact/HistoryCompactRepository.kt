/*
 * Exposes the signed-in user's id and a live list of recent workouts for the compact history card.
 * The list comes from a raw-SQL content provider query that is re-run whenever the observed
 * content changes. Each emission is turned into `HistoryItemData` rows, so callers get a fresh
 * full list every time and never a partial update.
 */
package com.dradatro.android.results.features.history.compact

import android.content.ContentResolver
import android.content.Context

import app.cash.copper.rx2.mapToOne
import app.cash.copper.rx2.observeQuery

import com.dradatro.android.results.contentProvider.ResultsContentProvider
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.history.HistoryItemData
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

import kotlinx.coroutines.runBlocking

class HistoryCompactRepository : HistoryCompactContract.Repository {

    private val context: Context = Locator.appContext
    private val contentResolver: ContentResolver = Locator.briteContentResolver
    private val userRepo: UserRepo = UserServiceLocator.userRepo

    /**
     * The query is observed with descendant notifications on, the user id and the number 3 are
     * passed as string selection arguments, and a query that returns no rows emits an empty list.
     */
    override fun getLastWorkouts(userId: Long) =
        contentResolver.observeQuery(
                WorkoutFacade.CONTENT_URI_RAW_SQL,
                null,
                "rawQuery",
                arrayOf(
                    ResultsContentProvider.RAW_QUERY_HISTORY_LIST,
                    userId.toString(),
                    3.toString()
                ),
                null,
                true
            ).mapToOne(
            emptyList<HistoryItemData>()
        ) {
            // Read once per emission and shared by every row in it; both the repetitions and the
            // durations may be null.
            val singleExerciseRepetitions =
                WorkoutSessionContentProviderManager.getInstance(context)
                    .singleExerciseRepetitions
            mutableListOf<HistoryItemData>().apply {
                // The mapper receives the cursor already on its first row, so the loop starts from
                // there without moving it and walks until it is past the last row.
                while (!it.isAfterLast) {
                    add(
                        runBlocking {
                            HistoryItemData.fromRawQueryCursor(
                                context,
                                it,
                                singleExerciseRepetitions?.repetitions,
                                singleExerciseRepetitions?.durations
                            )
                        }
                    )
                    it.moveToNext()
                }
            }
        }

    /**
     * `userId` is a function, so the id is read fresh on every call.
     */
    override fun getUserId(): Long = userRepo.userId.invoke()

}
