/*
 * Reads and writes workout data through the Android content resolver, mostly against the
 * workout-session URI, with separate URIs for skeletons and cardio sessions. Each suspend function
 * switches to the injected IO dispatcher, runs one query, update, insert or delete, and maps the
 * cursor or row count to a result. The Flow functions hand their query block to the observe
 * extension with the workout URI and the same dispatcher, so the block can run again for each
 * emission. Three workout counts share the private countWorkouts and differ only in time window
 * and whether deleted rows are included.
 */
package com.dradatro.android.results.features.workout.db

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.contentProvider.observe
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.tables.CardioSession
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Silences lint about getColumnIndex possibly returning -1 before its result is passed to getInt
 * in getWorkoutPersonalBest.
 */
@SuppressLint("Range")
class CoWorkoutSessionContentProviderManager(
    context: Context,
    val currentLocalDate: () -> LocalDate = { LocalDate.now() },
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) {
    // Taken from the application context; the constructor's context parameter is not kept as a
    // property.
    val contentResolver: ContentResolver = context.applicationContext.contentResolver
    // Target of every workout-session query and update here; skeleton and cardio calls build their
    // own URIs.
    val contentUri: Uri = WorkoutFacade.CONTENT_URI_WORKOUT

    suspend fun getTotalFinishedWorkoutCount(
        userId: String, startTime: Long, endTime: Long,
    ): Int = withContext(ioDispatcher) {
        // Passes true, so rows are counted whatever their deletedAt value, unlike the today and
        // total counts.
        countWorkouts(userId, startTime, endTime, true)
    }

    suspend fun getWorkoutPersonalBest(userId: Long, workoutId: String): Int? =
        withContext(ioDispatcher) {
            var result: Int? = null

            // Picks the shortest positive duration among standalone workouts with this genericId
            // that are not flagged incomplete, where a NULL flag counts as complete; ORDER BY and
            // LIMIT ride inside the selection because sortOrder is passed as null.
            val selection = "user_id = ? AND type = ? AND \n            genericId = ? AND workoutDuration > 0 AND \n            (workout_incomplete != 1 OR workout_incomplete IS NULL)\n            ORDER BY workoutDuration ASC LIMIT 1"
            val selectionArgs = arrayOf(userId.toString(), "standalone", workoutId)
            val columns = arrayOf("workoutDuration")

            // A null cursor or an empty result leaves result null; use closes the cursor either
            // way.
            contentResolver.query(contentUri, columns, selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) {
                    result = it.getInt(it.getColumnIndex("workoutDuration"))
                }
            }
            result
        }

    fun getNrOfFinishedWorkoutsTodayFlow(userId: String): Flow<Int> {
        return contentResolver.observe(contentUri, ioDispatcher) {
            // The day bounds are computed on every re-query, so each count uses the current day.
            val today = currentLocalDate()
            // Epoch seconds are scaled to milliseconds, so a day start of 86,400 s becomes
            // 86,400,000 ms.
            val dayStart = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                .let { TimeUnit.MILLISECONDS.convert(it, TimeUnit.SECONDS) }
            // The end bound is inclusive and ends just before the next day starts, so the day
            // length follows the local calendar.
            val dayEnd = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                .let { TimeUnit.MILLISECONDS.convert(it, TimeUnit.SECONDS) } - 1
            // Passes false, so only rows with deletedAt below zero are counted.
            countWorkouts(userId, dayStart, dayEnd, false)
        }
    }

    suspend fun getLastTrainingPlanWorkoutOfWeek(trainingWeek: TrainingWeek.Row): WorkoutSession.Row? =
        withContext(ioDispatcher) {
            // Returns the most recently started workout for this plan week and plan status, or
            // null when none matches.
            val selection =
                "user_id=? AND trainingPlanWeek =? AND " + "trainingPlanStatusId =? " + "ORDER BY startTimestamp DESC LIMIT 1"
            val selectionArgs =
                arrayOf(trainingWeek.userId.toString(), trainingWeek.week.toString(), trainingWeek.trainingPlanStatusId)
            contentResolver.query(
                contentUri, WorkoutSession.Table.columns, selection, selectionArgs, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    WorkoutSession.Row.fromCursor(cursor)
                } else null
            }
        }

    fun getFirstWorkoutFlow(userId: String, type: String? = null): Flow<WorkoutSession.Row?> {
        return contentResolver.observe(contentUri, ioDispatcher) {
            // A null or empty type both drop the type filter; the Pair is destructured into the
            // selection string and its arguments.
            val (selection, selectionArgs) = if (type.isNullOrEmpty()) {
                "user_id=? ORDER BY startTimestamp ASC LIMIT 1" to arrayOf(
                    userId
                )
            } else {
                "user_id=? AND type=? " + "ORDER BY startTimestamp ASC LIMIT 1" to arrayOf(
                    userId, type
                )
            }
            contentResolver.query(contentUri, WorkoutSession.Table.columns, selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) {
                    WorkoutSession.Row.fromCursor(it)
                } else null
            }
        }
    }

    // Same query as getFirstWorkoutFlow but ordered newest first; type has no default here, so
    // callers must pass it, null included.
    fun getLastWorkoutFlow(userId: String, type: String?): Flow<WorkoutSession.Row?> {
        return contentResolver.observe(contentUri, ioDispatcher) {
            val (selection, selectionArgs) = if (type.isNullOrEmpty()) {
                "user_id=? ORDER BY startTimestamp DESC LIMIT 1" to arrayOf(
                    userId
                )
            } else {
                "user_id=? AND type=? " + "ORDER BY startTimestamp DESC LIMIT 1" to arrayOf(
                    userId, type
                )
            }
            contentResolver.query(contentUri, WorkoutSession.Table.columns, selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) {
                    WorkoutSession.Row.fromCursor(it)
                } else null
            }
        }
    }

    suspend fun getCompletedWorkoutsForPlanWeek(
        userId: String, trainingPlanStatusId: String?, trainingPlanWeek: String?,
    ): List<WorkoutSession.Row> = withContext(ioDispatcher) {
        // If either plan id is null, no query runs and an empty list is returned.
        if (trainingPlanStatusId == null || trainingPlanWeek == null) return@withContext emptyList()
        val planWorkouts = mutableListOf<WorkoutSession.Row>()

        // No LIMIT, and ascending start time, so the list comes back in chronological order.
        val selection =
            "user_id=? AND trainingPlanStatusId=? " + "AND trainingPlanWeek=? ORDER BY startTimestamp"
        val selectionArgs = arrayOf(userId, trainingPlanStatusId, trainingPlanWeek)
        contentResolver.query(
            contentUri, WorkoutSession.Table.columns, selection, selectionArgs, null
        )?.use {
            // The cursor starts before the first row, so moveToNext visits every row; an empty
            // cursor yields an empty list.
            while (it.moveToNext()) {
                val row = WorkoutSession.Row.fromCursor(it)
                planWorkouts.add(row)
            }
        }

        return@withContext planWorkouts
    }

    suspend fun getLastWorkoutForPlanWeek(
        userId: String, trainingPlanStatusId: String, trainingPlanWeek: String,
    ): WorkoutSession.Row? = withContext(ioDispatcher) {
        var result: WorkoutSession.Row? = null
        val selection =
            "user_id=? AND trainingPlanStatusId=? " + "AND trainingPlanWeek = ? ORDER BY startTimestamp DESC LIMIT 1"
        val selectionArgs = arrayOf(userId, trainingPlanStatusId, trainingPlanWeek)
        contentResolver.query(
            contentUri, WorkoutSession.Table.columns, selection, selectionArgs, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                result = WorkoutSession.Row.fromCursor(cursor)
            }
        }
        result
    }

    suspend fun updateWorkoutSessionAfterBookmark(
        workoutSession: WorkoutSession.Row, genericId: String, type: String, userId: String,
    ): Boolean = withContext(ioDispatcher) {
        // The whole row is written back, with put replacing any type and genericId already present
        // in the values.
        val values = workoutSession.toContentValues().apply {
            put("type", type)
            put("genericId", genericId)
        }

        // Matching on both _id and user_id means a row under another user id is left untouched and
        // the call returns false.
        val selection = "_id=? AND user_id=?"
        val selectionArgs = arrayOf(workoutSession.id.toString(), userId)

        val updatedRows = contentResolver.update(contentUri, values, selection, selectionArgs)
        // True when at least one row was updated; zero matches give false.
        return@withContext updatedRows >= 1
    }

    suspend fun getWorkoutSkeletons(duration: Duration): List<Skeleton.Row> =
        withContext(ioDispatcher) {
            val result = mutableListOf<Skeleton.Row>()
            val selection = "duration=?"
            // The duration is matched as whole seconds, so 30 minutes is sent as "1800".
            val selectionArgs = arrayOf(duration.toLong(DurationUnit.SECONDS).toString())
            // A null projection requests every column of the skeleton table.
            contentResolver.query(
                WorkoutFacade.CONTENT_URI_SKELETON, null, selection, selectionArgs, null
            )?.use {
                while (it.moveToNext()) {
                    result.add(Skeleton.Row.fromCursor(it))
                }
            }
            result
        }

    suspend fun insertCardioSession(trainingWeekId: String, sessions: List<SportActivity>) {
        withContext(ioDispatcher) {
            // An empty list returns before any row is built or inserted.
            if (sessions.isEmpty()) return@withContext

            val contentValuesArr = sessions.map { sportActivity ->
                val row = CardioSession.Row().apply {
                    // userRepo.userId() is called once per activity, not once per batch.
                    this.userId = userRepo.userId()
                    this.trainingWeekResourceId = trainingWeekId
                    this.startTimestamp = sportActivity.startTime.toEpochMilli()
                    this.duration = sportActivity.duration.toMillis().toInt()
                    this.sportTypeId = sportActivity.sportType
                }
                ContentValues().apply {
                    // _id is written only when rowId is non-null; otherwise the column is left out
                    // of the values.
                    row.rowId?.let { put("_id", it) }
                    put("userId", row.userId)
                    put("sportType", row.sportTypeId)
                    put("startTimestamp", row.startTimestamp)
                    put("duration", row.duration)
                    put("trainingWeekResourceId", row.trainingWeekResourceId)
                }
            }.toTypedArray()

            // Inserts without notifying content observers
            val uri =
                WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false").build()
            // All rows go to the provider in a single bulkInsert call on the doNotify=false URI.
            contentResolver.bulkInsert(uri, contentValuesArr)
        }
    }

    suspend fun deleteAllCardioSessionsNoNotify() = withContext(ioDispatcher) {
        val uri = WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false")
            .build()
        // A null selection and null arguments delete every row behind the cardio URI, again with
        // doNotify=false.
        contentResolver.delete(uri, null, null)
    }

    fun getWorkoutCountFlow(userId: String): Flow<Int> {
        return contentResolver.observe(contentUri, ioDispatcher) {
            // The block calls the private suspend counter, which itself switches to ioDispatcher.
            getFinishedWorkoutCount(userId)
        }
    }

    private suspend fun getFinishedWorkoutCount(userId: String): Int = withContext(ioDispatcher) {
        // The window 0 to Long.MAX_VALUE admits any non-negative endTimestamp, so this counts all
        // non-deleted workouts of the user.
        countWorkouts(userId, 0L, Long.MAX_VALUE, false)
    }

    // Counts the workouts ending within [startTime, endTime]; deleted ones only when allowDeletedWorkouts is set
    private fun countWorkouts(
        userId: String, startTime: Long, endTime: Long, allowDeletedWorkouts: Boolean,
    ): Int {
        // The projection is a count aggregate, so the single result row carries the total in
        // column 0.
        val columns = arrayOf("count(_id)")
        var selection = "user_id =? AND endTimestamp >=? AND endTimestamp <=?"
        val selectionArgs = arrayOf(userId, startTime.toString(), endTime.toString())

        if (!allowDeletedWorkouts) {
            // Appended only when deleted rows are excluded; a row with deletedAt of zero or more
            // is then skipped.
            selection += " AND deletedAt < 0"
        }
        // Ordering and LIMIT 1 are passed as sortOrder; the aggregate yields one row whatever the
        // ordering.
        val sortOrder = "endTimestamp DESC LIMIT 1"
        contentResolver.query(contentUri, columns, selection, selectionArgs, sortOrder).use {
            // A null cursor or a cursor with no row returns 0 instead of failing.
            return if (it != null && it.moveToFirst()) {
                it.getInt(0)
            } else 0
        }
    }
}
