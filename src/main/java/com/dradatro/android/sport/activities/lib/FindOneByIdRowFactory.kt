/*
 * Builds a DbSportActivity from 48 positional, untyped arguments by casting each one to the type
 * expected at its position. The casts expect what the cursor mappers produce: decoded Instant and
 * Duration values at indices 9 to 14, 16 and 17, Boolean flags at 15 and 44 to 46, nullable
 * feature objects at 23 to 41 and a nullable string list at 42. A wrong type at any index ends in
 * a ClassCastException instead of a partly built object.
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
import java.time.Duration
import java.time.Instant
import kotlin.jvm.functions.FunctionN

/**
 * As an object it is a single shared instance, and it keeps no fields, so one call never sees
 * state left by another.
 */
internal object FindOneByIdRowFactory : FunctionN<DbSportActivity> {
  /**
   * Reports the argument count that invoke insists on, so callers working through the FunctionN
   * interface can compare it before calling.
   */
  override val arity: Int
    get() = 48

  override fun invoke(vararg args: Any?): DbSportActivity {
    // Checked first, so a short or long argument list fails with a clear message instead of an
    // index error or a row built from misaligned values.
    if (args.size != 48) throw IllegalArgumentException("Expected 48 arguments")
    // Indices 4 and 7 are cast to Number and then converted, so any boxed numeric type is accepted
    // there; for example, an Int 3 at index 4 becomes 3L. Every other index needs the exact type.
    // Nullable casts such as Long? pass null through, while non-null casts throw on null.
    return DbSportActivity(
      args[0] as String,
      args[1] as Long?,
      args[2] as Long?,
      args[3] as Long?,
      (args[4] as Number).toLong(),
      args[5] as String,
      args[6] as String,
      (args[7] as Number).toInt(),
      args[8] as String,
      args[9] as Instant,
      args[10] as Duration,
      args[11] as Instant,
      args[12] as Instant,
      args[13] as Duration,
      args[14] as Instant,
      args[15] as Boolean,
      args[16] as Duration,
      args[17] as Duration,
      args[18] as Int?,
      args[19] as String,
      args[20] as Int?,
      args[21] as String?,
      args[22] as String,
      args[23] as DbConflictFeature?,
      args[24] as DbEquipmentFeature?,
      args[25] as DbEventsFeature?,
      args[26] as DbFastestSegmentsFeature?,
      args[27] as DbGroupsFeature?,
      args[28] as DbHeartRateFeature?,
      args[29] as DbInitialValuesFeature?,
      args[30] as DbMapFeature?,
      args[31] as DbOriginFeature?,
      args[32] as
          DbRunningTrainingPlanFeature?,
      args[33] as DbStepsFeature?,
      args[34] as DbStoryRunFeature?,
      args[35] as DbTrackMetricsFeature?,
      args[36] as DbWeatherFeature?,
      args[37] as
          DbWorkoutCreatorSettingsFeature?,
      args[38] as DbWorkoutFeature?,
      args[39] as DbWorkoutRoundsFeature?,
      args[40] as
          DbWorkoutTrainingPlanStatusFeature?,
      args[41] as
          DbWorkoutUserFeedbackFeature?,
      args[42] as List<String>?,
      args[43] as String?,
      args[44] as Boolean,
      args[45] as Boolean,
      args[46] as Boolean,
      args[47] as Int?
    )
  }
}
