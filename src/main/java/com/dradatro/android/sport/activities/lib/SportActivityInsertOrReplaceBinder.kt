/*
 * Binds one DbSportActivity into a prepared statement exactly as SportActivityInsertBinder does.
 * It uses the same 48 indexes, the same adapters from impl.database.adapter, the same null
 * handling and the same 1 or 0 encoding of Booleans. Only the class differs, so whether an
 * existing row is replaced depends on the statement it is given; the binder has no logic of its
 * own for that. Because the two bodies match line for line, any change to column order, an adapter
 * or a conversion has to be made in both, or inserts and replacements will write rows differently.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.Unit

/**
 * The activity and the query implementation are fixed at construction. invoke reads
 * impl.database.adapter on every call rather than caching the adapters.
 */
internal class SportActivityInsertOrReplaceBinder(
    val activity: DbSportActivity,
    val impl: LocalSportActivityQueriesImpl,
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Indexes run from 1 to 48 without gaps and must follow the placeholder order of the statement
     * text; nothing here checks the count.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, activity.id)
        // A missing timestamp binds as NULL, whereas version at index 5 is a non-null Long.
        statement.bindLong(2, activity.createdAt)
        statement.bindLong(3, activity.updatedAt)
        statement.bindLong(4, activity.deletedAt)
        statement.bindLong(5, activity.version)
        statement.bindString(6, activity.type)
        statement.bindString(7, activity.userGuid)
        // The Int sportType is widened to Long for bindLong; its value is unchanged.
        statement.bindLong(8, activity.sportType.toLong())
        statement.bindString(9, activity.creationApplicationId)
        // The time columns at 10 to 15, plus duration and pause at 17 and 18, each go through
        // their own adapter, so changing one adapter's encoding affects only its own column.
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
        // true binds 1L and false binds 0L.
        statement.bindLong(16, if (activity.plausible) 1L else 0L)
        statement.bindLong(17, with(impl.database.adapter.durationAdapter) { encode(activity.duration) })
        statement.bindLong(18, with(impl.database.adapter.pauseAdapter) { encode(activity.pause) })
        // The nullable Int columns at 19, 21 and 48 keep null as NULL through ?.toLong, while 0 is
        // stored as 0, not as NULL.
        statement.bindLong(19, activity.calories?.toLong())
        statement.bindString(20, activity.notes)
        statement.bindLong(21, activity.dehydrationVolume?.toLong())
        // Among the plain String columns, only subjectiveFeeling and, at 44, mapImageUrl may be
        // null.
        statement.bindString(22, activity.subjectiveFeeling)
        statement.bindString(23, activity.trackingMethod)
        // For the feature columns 24 to 42, encode runs only when a feature is present. An absent
        // one is written as NULL without touching its adapter.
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
        // A null photos list binds NULL; an empty list is encoded by photosAdapter like any other.
        statement.bindString(43, activity.photos?.let { with(impl.database.adapter.photosAdapter) { encode(it) } })
        statement.bindString(44, activity.mapImageUrl)
        // The flag columns 45 to 47 store their Booleans as 1L or 0L.
        statement.bindLong(45, if (activity.isUpdatedLocally) 1L else 0L)
        statement.bindLong(46, if (activity.isUploaded) 1L else 0L)
        statement.bindLong(47, if (activity.isInvalid) 1L else 0L)
        // rateOfPerceivedExertion closes the list at index 48, matching the last
        // EntitiesToUploadMapper parameter.
        statement.bindLong(48, activity.rateOfPerceivedExertion?.toLong())
    }
}
