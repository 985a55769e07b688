/*
 * Holds one stored sport activity row as an immutable value, and pairs it with the SQLDelight
 * column adapters that move its richer Kotlin types in and out of the database. DbSportActivity
 * carries the row's values. Adapter bundles one ColumnAdapter for each column whose Kotlin type is
 * an Instant, a Duration, a feature object or the photo list. A query that builds a row decodes
 * those columns before the constructor runs, and writing a row encodes them back. The class keeps
 * no shared state and needs no call order.
 */
package com.dradatro.sqldelight

import com.squareup.sqldelight.ColumnAdapter
import com.dradatro.android.sport.activities.persistence.database.features.DbConflictFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEquipmentFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEventsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbFastestSegmentsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbGroupsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbHeartRateFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbInitialValuesFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbMapFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbOriginFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbRunningTrainingPlanFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStepsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStoryRunFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbTrackMetricsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWeatherFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutRoundsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutTrainingPlanStatusFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutUserFeedbackFeature
import java.time.Duration
import java.time.Instant

/**
 * Because this is a data class, the generated equals, hashCode and copy cover every constructor
 * property. Two rows are equal only when all properties match: photos are compared element by
 * element as lists, and each feature is compared by its own equals. Every property is a val, so
 * copy(...) is how one field is changed. The three Long timestamps, all 19 features, photos and
 * the other nullable properties may be null. The four Instants and four Durations must always be
 * present.
 */
data class DbSportActivity(
    val id: String,
    val createdAt: Long?,
    val updatedAt: Long?,
    val deletedAt: Long?,
    val version: Long,
    val type: String,
    val userGuid: String,
    val sportType: Int,
    val creationApplicationId: String,
    val startTime: Instant,
    val startTimeTimezoneOffset: Duration,
    val userPerceivedStartTime: Instant,
    val endTime: Instant,
    val endTimeTimezoneOffset: Duration,
    val userPerceivedEndTime: Instant,
    val plausible: Boolean,
    val duration: Duration,
    val pause: Duration,
    val calories: Int?,
    val notes: String,
    val dehydrationVolume: Int?,
    val subjectiveFeeling: String?,
    val trackingMethod: String,
    val conflictFeature: DbConflictFeature?,
    val equipmentFeature: DbEquipmentFeature?,
    val eventsFeature: DbEventsFeature?,
    val fastestSegmentsFeature: DbFastestSegmentsFeature?,
    val groupsFeature: DbGroupsFeature?,
    val heartRateFeature: DbHeartRateFeature?,
    val initialValuesFeature: DbInitialValuesFeature?,
    val mapFeature: DbMapFeature?,
    val originFeature: DbOriginFeature?,
    val runningTrainingPlanFeature: DbRunningTrainingPlanFeature?,
    val stepsFeature: DbStepsFeature?,
    val storyRunFeature: DbStoryRunFeature?,
    val trackMetricsFeature: DbTrackMetricsFeature?,
    val weatherFeature: DbWeatherFeature?,
    val workoutCreatorSettingsFeature: DbWorkoutCreatorSettingsFeature?,
    val workoutFeature: DbWorkoutFeature?,
    val workoutRoundsFeature: DbWorkoutRoundsFeature?,
    val workoutTrainingPlanStatusFeature: DbWorkoutTrainingPlanStatusFeature?,
    val workoutUserFeedbackFeature: DbWorkoutUserFeedbackFeature?,
    val photos: List<String>?,
    val mapImageUrl: String?,
    val isUpdatedLocally: Boolean,
    val isUploaded: Boolean,
    val isInvalid: Boolean,
    val rateOfPerceivedExertion: Int?
) {
    // Builds a multi-line dump with one "name: value" line per property, in constructor order.
    // trimMargin drops the leading blank line and the trailing blank line. It then strips each
    // line up to and including its '|', so the text starts at "DbSportActivity [" and each
    // property line keeps two spaces of indent. For example, a null calories prints as "
    // calories: null". Interpolation runs before trimming, so a value such as notes that holds a
    // line break followed by spaces and '|' would have that inner line trimmed as well.
    override fun toString(): String = """
  |DbSportActivity [
  |  id: $id
  |  createdAt: $createdAt
  |  updatedAt: $updatedAt
  |  deletedAt: $deletedAt
  |  version: $version
  |  type: $type
  |  userGuid: $userGuid
  |  sportType: $sportType
  |  creationApplicationId: $creationApplicationId
  |  startTime: $startTime
  |  startTimeTimezoneOffset: $startTimeTimezoneOffset
  |  userPerceivedStartTime: $userPerceivedStartTime
  |  endTime: $endTime
  |  endTimeTimezoneOffset: $endTimeTimezoneOffset
  |  userPerceivedEndTime: $userPerceivedEndTime
  |  plausible: $plausible
  |  duration: $duration
  |  pause: $pause
  |  calories: $calories
  |  notes: $notes
  |  dehydrationVolume: $dehydrationVolume
  |  subjectiveFeeling: $subjectiveFeeling
  |  trackingMethod: $trackingMethod
  |  conflictFeature: $conflictFeature
  |  equipmentFeature: $equipmentFeature
  |  eventsFeature: $eventsFeature
  |  fastestSegmentsFeature: $fastestSegmentsFeature
  |  groupsFeature: $groupsFeature
  |  heartRateFeature: $heartRateFeature
  |  initialValuesFeature: $initialValuesFeature
  |  mapFeature: $mapFeature
  |  originFeature: $originFeature
  |  runningTrainingPlanFeature: $runningTrainingPlanFeature
  |  stepsFeature: $stepsFeature
  |  storyRunFeature: $storyRunFeature
  |  trackMetricsFeature: $trackMetricsFeature
  |  weatherFeature: $weatherFeature
  |  workoutCreatorSettingsFeature: $workoutCreatorSettingsFeature
  |  workoutFeature: $workoutFeature
  |  workoutRoundsFeature: $workoutRoundsFeature
  |  workoutTrainingPlanStatusFeature: $workoutTrainingPlanStatusFeature
  |  workoutUserFeedbackFeature: $workoutUserFeedbackFeature
  |  photos: $photos
  |  mapImageUrl: $mapImageUrl
  |  isUpdatedLocally: $isUpdatedLocally
  |  isUploaded: $isUploaded
  |  isInvalid: $isInvalid
  |  rateOfPerceivedExertion: $rateOfPerceivedExertion
  |]
  """.trimMargin()

    // Passed to the database so SQLDelight can convert columns stored as Long or String into their
    // Kotlin types. The four Instants and four Durations map to Long, each of the 19 features maps
    // to a String, and photos maps a list of strings to a single String, for 28 adapters in all.
    // Each adapter's decode runs when a row is read, and encode runs when one is written. The
    // adapter types are non-null, so a null feature or photos column stays null without reaching
    // its adapter. Properties with no entry here take no conversion through this class.
    class Adapter(
        val startTimeAdapter: ColumnAdapter<Instant, Long>,
        val startTimeTimezoneOffsetAdapter: ColumnAdapter<Duration, Long>,
        val userPerceivedStartTimeAdapter: ColumnAdapter<Instant, Long>,
        val endTimeAdapter: ColumnAdapter<Instant, Long>,
        val endTimeTimezoneOffsetAdapter: ColumnAdapter<Duration, Long>,
        val userPerceivedEndTimeAdapter: ColumnAdapter<Instant, Long>,
        val durationAdapter: ColumnAdapter<Duration, Long>,
        val pauseAdapter: ColumnAdapter<Duration, Long>,
        val conflictFeatureAdapter: ColumnAdapter<DbConflictFeature, String>,
        val equipmentFeatureAdapter: ColumnAdapter<DbEquipmentFeature, String>,
        val eventsFeatureAdapter: ColumnAdapter<DbEventsFeature, String>,
        val fastestSegmentsFeatureAdapter: ColumnAdapter<DbFastestSegmentsFeature, String>,
        val groupsFeatureAdapter: ColumnAdapter<DbGroupsFeature, String>,
        val heartRateFeatureAdapter: ColumnAdapter<DbHeartRateFeature, String>,
        val initialValuesFeatureAdapter: ColumnAdapter<DbInitialValuesFeature, String>,
        val mapFeatureAdapter: ColumnAdapter<DbMapFeature, String>,
        val originFeatureAdapter: ColumnAdapter<DbOriginFeature, String>,
        val runningTrainingPlanFeatureAdapter: ColumnAdapter<DbRunningTrainingPlanFeature,
                String>,
        val stepsFeatureAdapter: ColumnAdapter<DbStepsFeature, String>,
        val storyRunFeatureAdapter: ColumnAdapter<DbStoryRunFeature, String>,
        val trackMetricsFeatureAdapter: ColumnAdapter<DbTrackMetricsFeature, String>,
        val weatherFeatureAdapter: ColumnAdapter<DbWeatherFeature, String>,
        val workoutCreatorSettingsFeatureAdapter: ColumnAdapter<DbWorkoutCreatorSettingsFeature,
                String>,
        val workoutFeatureAdapter: ColumnAdapter<DbWorkoutFeature, String>,
        val workoutRoundsFeatureAdapter: ColumnAdapter<DbWorkoutRoundsFeature, String>,
        val workoutTrainingPlanStatusFeatureAdapter: ColumnAdapter<DbWorkoutTrainingPlanStatusFeature,
                String>,
        val workoutUserFeedbackFeatureAdapter: ColumnAdapter<DbWorkoutUserFeedbackFeature, String>,
        val photosAdapter: ColumnAdapter<List<String>, String>
    )
}
