/*
 * Turns one row of a SQLDelight cursor into a call of a caller-supplied 48-argument function. It
 * reads columns 0 through 47 in order and hands the values over by position. Raw column values go
 * through the column adapters on the queries object's database first, so the function receives
 * decoded types rather than stored longs and strings. The function decides what object the row
 * becomes; this mapper only fixes the column order, the nullability and the decoding.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * The mapper's parameter order must match the column order read here one for one; shifting a
 * column here without shifting it there silently passes a value into the wrong slot.
 */
internal class FindOneByIdCursorMapper(
  private val mapper: FunctionN<Any>,
  private val queries: LocalSportActivityQueriesImpl
) : Function1<SqlCursor, Any> {
  /**
   * Columns read with a non-null assertion throw NullPointerException when the row holds NULL
   * there, while columns read with ?. stay null and skip their adapter. Flag columns become true
   * only for exactly 1, so both 0 and 2 give false. Long-to-Int conversions keep the low 32 bits,
   * so 4294967297 becomes 1.
   */
  override fun invoke(cursor: SqlCursor): Any {
    // Fetched once per row so that every adapter call below goes through the same database
    // instance.
    val database = queries.database
    return mapper.invoke(
      /* id */
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4)!!,
      /* type */
      cursor.getString(5)!!,
      /* userGuid */
      cursor.getString(6)!!,
      cursor.getLong(7)!!.toInt(),
      /* creationApplicationId */
      cursor.getString(8)!!,
      /* startTime */
      database.adapter.startTimeAdapter.decode(cursor.getLong(9)!!),
      /* startTimeTimezoneOffset */
      database.adapter.startTimeTimezoneOffsetAdapter.decode(cursor.getLong(10)!!),
      /* userPerceivedStartTime */
      database.adapter.userPerceivedStartTimeAdapter.decode(cursor.getLong(11)!!),
      /* endTime */
      database.adapter.endTimeAdapter.decode(cursor.getLong(12)!!),
      /* endTimeTimezoneOffset */
      database.adapter.endTimeTimezoneOffsetAdapter.decode(cursor.getLong(13)!!),
      /* userPerceivedEndTime */
      database.adapter.userPerceivedEndTimeAdapter.decode(cursor.getLong(14)!!),
      cursor.getLong(15)!! == 1L,
      /* duration */
      database.adapter.durationAdapter.decode(cursor.getLong(16)!!),
      /* pause */
      database.adapter.pauseAdapter.decode(cursor.getLong(17)!!),
      cursor.getLong(18)?.toInt(),
      /* notes */
      cursor.getString(19)!!,
      cursor.getLong(20)?.toInt(),
      cursor.getString(21),
      /* trackingMethod */
      cursor.getString(22)!!,
      cursor.getString(23)?.let { database.adapter.conflictFeatureAdapter.decode(it) },
      cursor.getString(24)?.let { database.adapter.equipmentFeatureAdapter.decode(it) },
      cursor.getString(25)?.let { database.adapter.eventsFeatureAdapter.decode(it) },
      cursor.getString(26)?.let { database.adapter.fastestSegmentsFeatureAdapter.decode(it) },
      cursor.getString(27)?.let { database.adapter.groupsFeatureAdapter.decode(it) },
      cursor.getString(28)?.let { database.adapter.heartRateFeatureAdapter.decode(it) },
      cursor.getString(29)?.let { database.adapter.initialValuesFeatureAdapter.decode(it) },
      cursor.getString(30)?.let { database.adapter.mapFeatureAdapter.decode(it) },
      cursor.getString(31)?.let { database.adapter.originFeatureAdapter.decode(it) },
      cursor.getString(32)?.let { database.adapter.runningTrainingPlanFeatureAdapter.decode(it) },
      cursor.getString(33)?.let { database.adapter.stepsFeatureAdapter.decode(it) },
      cursor.getString(34)?.let { database.adapter.storyRunFeatureAdapter.decode(it) },
      cursor.getString(35)?.let { database.adapter.trackMetricsFeatureAdapter.decode(it) },
      cursor.getString(36)?.let { database.adapter.weatherFeatureAdapter.decode(it) },
      cursor.getString(37)?.let { database.adapter.workoutCreatorSettingsFeatureAdapter.decode(it) },
      cursor.getString(38)?.let { database.adapter.workoutFeatureAdapter.decode(it) },
      cursor.getString(39)?.let { database.adapter.workoutRoundsFeatureAdapter.decode(it) },
      cursor.getString(40)?.let { database.adapter.workoutTrainingPlanStatusFeatureAdapter.decode(it) },
      cursor.getString(41)?.let { database.adapter.workoutUserFeedbackFeatureAdapter.decode(it) },
      cursor.getString(42)?.let { database.adapter.photosAdapter.decode(it) },
      cursor.getString(43),
      cursor.getLong(44)!! == 1L,
      cursor.getLong(45)!! == 1L,
      cursor.getLong(46)!! == 1L,
      cursor.getLong(47)?.toInt()
    )
  }
}
