/*
 * Converts the untyped 48-slot array of one selectAllNotDeleted row back into a typed
 * DbSportActivity. Its invoke signature matches the mapper parameter of SelectAllNotDeletedMapper.
 * The slot order filled there must therefore match the constructor argument order used here. A
 * slot holding the wrong type fails at its cast rather than being converted.
 */
package com.dradatro.android.sport.activities.lib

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
import com.dradatro.sqldelight.DbSportActivity

/** Builds a [DbSportActivity] from the 48 column values of one selectAllNotDeleted row. */
internal object SelectAllNotDeletedRowConstructor : (Array<Any?>) -> Any {
  /**
   * The function type requires Any as the return type, so a caller wanting a DbSportActivity has
   * to cast the result.
   */
  public override fun invoke(values: Array<Any?>): Any {
    // The length check runs before any cast. An array of 47 or 49 slots fails with
    // IllegalArgumentException, and no partial object is built.
    if (values.size != 48) {
      throw IllegalArgumentException("Expected 48 arguments")
    }
    // Each slot is cast, not converted. A nullable target such as Long? accepts null, while a
    // non-null target such as String rejects a null slot with an exception. Casts need the exact
    // boxed type, so slot 7 must already hold an Int. It does only because the mapper calls toInt;
    // a raw Long there would throw ClassCastException. Likewise, slots 15 and 44 to 46 need
    // Boolean values, and slots 9 to 14 need Instant or Duration, so those adapters must decode to
    // exactly those types.
    return DbSportActivity(
      values[0] as kotlin.String,
      values[1] as kotlin.Long?,
      values[2] as kotlin.Long?,
      values[3] as kotlin.Long?,
      values[4] as kotlin.Long,
      values[5] as kotlin.String,
      values[6] as kotlin.String,
      values[7] as kotlin.Int,
      values[8] as kotlin.String,
      values[9] as java.time.Instant,
      values[10] as java.time.Duration,
      values[11] as java.time.Instant,
      values[12] as java.time.Instant,
      values[13] as java.time.Duration,
      values[14] as java.time.Instant,
      values[15] as kotlin.Boolean,
      values[16] as java.time.Duration,
      values[17] as java.time.Duration,
      values[18] as kotlin.Int?,
      values[19] as kotlin.String,
      values[20] as kotlin.Int?,
      values[21] as kotlin.String?,
      values[22] as kotlin.String,
      values[23] as DbConflictFeature?,
      values[24] as DbEquipmentFeature?,
      values[25] as DbEventsFeature?,
      values[26] as DbFastestSegmentsFeature?,
      values[27] as DbGroupsFeature?,
      values[28] as DbHeartRateFeature?,
      values[29] as DbInitialValuesFeature?,
      values[30] as DbMapFeature?,
      values[31] as DbOriginFeature?,
      values[32] as DbRunningTrainingPlanFeature?,
      values[33] as DbStepsFeature?,
      values[34] as DbStoryRunFeature?,
      values[35] as DbTrackMetricsFeature?,
      values[36] as DbWeatherFeature?,
      values[37] as DbWorkoutCreatorSettingsFeature?,
      values[38] as DbWorkoutFeature?,
      values[39] as DbWorkoutRoundsFeature?,
      values[40] as DbWorkoutTrainingPlanStatusFeature?,
      values[41] as DbWorkoutUserFeedbackFeature?,
      values[42] as kotlin.collections.List<kotlin.String>?,
      values[43] as kotlin.String?,
      values[44] as kotlin.Boolean,
      values[45] as kotlin.Boolean,
      values[46] as kotlin.Boolean,
      values[47] as kotlin.Int?
    )
  }
}
