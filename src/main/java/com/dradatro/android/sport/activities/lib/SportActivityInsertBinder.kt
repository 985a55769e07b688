/*
 * Writes every field of one DbSportActivity into a prepared statement at parameter indexes 1 to
 * 48, in the same order as the EntitiesToUploadMapper parameters. The class holds the entity and a
 * LocalSportActivityQueriesImpl only so that invoke can reach impl.database.adapter. That object
 * supplies the per-column adapters that turn Instants, Durations, feature objects and the photos
 * list into the Long or String a column stores. Plain Strings and Longs pass through directly,
 * Ints are widened with toLong, and Booleans become 1 or 0. As a Function1 over
 * SqlPreparedStatement, it can be passed anywhere a (SqlPreparedStatement) -> Unit is expected.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.Unit

/**
 * Holds no state beyond its two constructor values, so every invocation binds the same activity;
 * running it against a second statement writes identical values.
 */
internal class SportActivityInsertBinder(
    val activity: DbSportActivity,
    val impl: LocalSportActivityQueriesImpl,
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Each index must line up with the placeholder order of the statement text. A shift by one
     * would not fail at compile time, and where neighbouring columns share a type it would not
     * fail at runtime either, silently storing values in the wrong columns.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, activity.id)
        // createdAt, updatedAt and deletedAt are nullable Longs, and bindLong accepts Long?, so an
        // absent timestamp reaches the column as NULL rather than 0.
        statement.bindLong(2, activity.createdAt)
        statement.bindLong(3, activity.updatedAt)
        statement.bindLong(4, activity.deletedAt)
        statement.bindLong(5, activity.version)
        statement.bindString(6, activity.type)
        statement.bindString(7, activity.userGuid)
        // sportType is an Int in the entity; toLong widens it for integer binding without changing
        // it, so 3 becomes 3L.
        statement.bindLong(8, activity.sportType.toLong())
        statement.bindString(9, activity.creationApplicationId)
        // with makes the adapter the receiver so that encode converts the Instant. The resulting
        // Long depends entirely on startTimeAdapter, and each time or duration column has its own
        // adapter, even where two columns share a type.
        statement.bindLong(10, with(impl.database.adapter.startTimeAdapter) { encode(activity.startTime) })
        statement.bindLong(
            11,
            with(impl.database.adapter.startTimeTimezoneOffsetAdapter) { encode(activity.startTimeTimezoneOffset) },
        )
        statement.bindLong(
            12,
            with(impl.database.adapter.userPerceivedStartTimeAdapter) { encode(activity.userPerceivedStartTime) },
        )
        statement.bindLong(13, with(impl.database.adapter.endTimeAdapter) { encode(activity.endTime) })
        statement.bindLong(
            14,
            with(impl.database.adapter.endTimeTimezoneOffsetAdapter) { encode(activity.endTimeTimezoneOffset) },
        )
        statement.bindLong(
            15,
            with(impl.database.adapter.userPerceivedEndTimeAdapter) { encode(activity.userPerceivedEndTime) },
        )
        // plausible is written as 1L for true and 0L for false.
        statement.bindLong(16, if (activity.plausible) 1L else 0L)
        statement.bindLong(17, with(impl.database.adapter.durationAdapter) { encode(activity.duration) })
        statement.bindLong(18, with(impl.database.adapter.pauseAdapter) { encode(activity.pause) })
        // ?.toLong keeps a null calories value null, so it binds as NULL, while 450 becomes 450L.
        // dehydrationVolume at 21 and rateOfPerceivedExertion at 48 follow the same rule.
        statement.bindLong(19, activity.calories?.toLong())
        statement.bindString(20, activity.notes)
        statement.bindLong(21, activity.dehydrationVolume?.toLong())
        // subjectiveFeeling may be null and is bound directly, unlike notes and trackingMethod,
        // which are non-null Strings.
        statement.bindString(22, activity.subjectiveFeeling)
        statement.bindString(23, activity.trackingMethod)
        // For each of the 19 feature columns, 24 to 42, ?.let skips the adapter when the feature
        // is null and binds NULL. Otherwise the adapter's encode produces the String stored at
        // that index.
        statement.bindString(
            24,
            activity.conflictFeature?.let { with(impl.database.adapter.conflictFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            25,
            activity.equipmentFeature?.let { with(impl.database.adapter.equipmentFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            26,
            activity.eventsFeature?.let { with(impl.database.adapter.eventsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            27,
            activity.fastestSegmentsFeature?.let { with(impl.database.adapter.fastestSegmentsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            28,
            activity.groupsFeature?.let { with(impl.database.adapter.groupsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            29,
            activity.heartRateFeature?.let { with(impl.database.adapter.heartRateFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            30,
            activity.initialValuesFeature?.let { with(impl.database.adapter.initialValuesFeatureAdapter) { encode(it) } },
        )
        statement.bindString(31, activity.mapFeature?.let { with(impl.database.adapter.mapFeatureAdapter) { encode(it) } })
        statement.bindString(
            32,
            activity.originFeature?.let { with(impl.database.adapter.originFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            33,
            activity.runningTrainingPlanFeature
                ?.let { with(impl.database.adapter.runningTrainingPlanFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            34,
            activity.stepsFeature?.let { with(impl.database.adapter.stepsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            35,
            activity.storyRunFeature?.let { with(impl.database.adapter.storyRunFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            36,
            activity.trackMetricsFeature?.let { with(impl.database.adapter.trackMetricsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            37,
            activity.weatherFeature?.let { with(impl.database.adapter.weatherFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            38,
            activity.workoutCreatorSettingsFeature
                ?.let { with(impl.database.adapter.workoutCreatorSettingsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            39,
            activity.workoutFeature?.let { with(impl.database.adapter.workoutFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            40,
            activity.workoutRoundsFeature?.let { with(impl.database.adapter.workoutRoundsFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            41,
            activity.workoutTrainingPlanStatusFeature
                ?.let { with(impl.database.adapter.workoutTrainingPlanStatusFeatureAdapter) { encode(it) } },
        )
        statement.bindString(
            42,
            activity.workoutUserFeedbackFeature
                ?.let { with(impl.database.adapter.workoutUserFeedbackFeatureAdapter) { encode(it) } },
        )
        // photosAdapter turns the whole list into a single String. A null list binds NULL, while
        // an empty list still goes through encode and stores whatever that adapter returns for it.
        statement.bindString(43, activity.photos?.let { with(impl.database.adapter.photosAdapter) { encode(it) } })
        statement.bindString(44, activity.mapImageUrl)
        // isUpdatedLocally, isUploaded and isInvalid are stored as 1L or 0L, so a reader testing
        // for exactly 1 matches only the true case.
        statement.bindLong(45, if (activity.isUpdatedLocally) 1L else 0L)
        statement.bindLong(46, if (activity.isUploaded) 1L else 0L)
        statement.bindLong(47, if (activity.isInvalid) 1L else 0L)
        // Index 48 is the last placeholder. A column appended to the entity needs its own index
        // here, in the insert-or-replace binder, and in the statement text.
        statement.bindLong(48, activity.rateOfPerceivedExertion?.toLong())
    }
}
