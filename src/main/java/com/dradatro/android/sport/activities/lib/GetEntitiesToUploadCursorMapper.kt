package com.dradatro.android.sport.activities.lib

import com.google.android.gms.internal.fitness.a_2
import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * Reads the same column positions as FindOneByIdCursorMapper. Adding, removing or reordering
 * selected columns has to be mirrored in both mappers and in the 48-argument mapper they call.
 */
private class GetEntitiesToUploadCursorMapper(
  private val mapper: FunctionN<Any>,
  private val queries: LocalSportActivityQueriesImpl
) : Function1<SqlCursor, Any> {
  /**
   * Called once per result row. Returns whatever the mapper builds, typed as Any.
   */
  override fun invoke(cursor: SqlCursor): Any {
    val database = queries.database
    // Positions are fixed from 0 to 47, so the query must select columns in this exact order.
    // Non-null columns use !! and throw on NULL. Flags compare with 1L, so 0, 2 or any other value
    // reads as false. Columns 18, 20 and 47 are narrowed from Long with toInt(), which truncates
    // values outside the Int range. Columns 23 to 42 decode only when present, so NULL stays null.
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
      a_2.o(cursor, 9, database.adapter.startTimeAdapter),
      /* startTimeTimezoneOffset */
      a_2.o(cursor, 10, database.adapter.startTimeTimezoneOffsetAdapter),
      /* userPerceivedStartTime */
      a_2.o(cursor, 11, database.adapter.userPerceivedStartTimeAdapter),
      /* endTime */
      a_2.o(cursor, 12, database.adapter.endTimeAdapter),
      /* endTimeTimezoneOffset */
      a_2.o(cursor, 13, database.adapter.endTimeTimezoneOffsetAdapter),
      /* userPerceivedEndTime */
      a_2.o(cursor, 14, database.adapter.userPerceivedEndTimeAdapter),
      cursor.getLong(15)!! == 1L,
      /* duration */
      a_2.o(cursor, 16, database.adapter.durationAdapter),
      /* pause */
      a_2.o(cursor, 17, database.adapter.pauseAdapter),
      cursor.getLong(18)?.toInt(),
      /* notes */
      cursor.getString(19)!!,
      cursor.getLong(20)?.toInt(),
      cursor.getString(21),
      /* trackingMethod */
      cursor.getString(22)!!,
      cursor.getString(23)?.let { database.adapter.conflictAdapter.decode(it) },
      cursor.getString(24)?.let { database.adapter.equipmentAdapter.decode(it) },
      cursor.getString(25)?.let { database.adapter.eventsAdapter.decode(it) },
      cursor.getString(26)?.let { database.adapter.fastestSegmentsAdapter.decode(it) },
      cursor.getString(27)?.let { database.adapter.groupsAdapter.decode(it) },
      cursor.getString(28)?.let { database.adapter.heartRateAdapter.decode(it) },
      cursor.getString(29)?.let { database.adapter.initialValuesAdapter.decode(it) },
      cursor.getString(30)?.let { database.adapter.mapAdapter.decode(it) },
      cursor.getString(31)?.let { database.adapter.originAdapter.decode(it) },
      cursor.getString(32)?.let { database.adapter.runningTrainingPlanAdapter.decode(it) },
      cursor.getString(33)?.let { database.adapter.stepsAdapter.decode(it) },
      cursor.getString(34)?.let { database.adapter.storyRunAdapter.decode(it) },
      cursor.getString(35)?.let { database.adapter.trackMetricsAdapter.decode(it) },
      cursor.getString(36)?.let { database.adapter.weatherAdapter.decode(it) },
      cursor.getString(37)?.let { database.adapter.workoutCreatorSettingsAdapter.decode(it) },
      cursor.getString(38)?.let { database.adapter.workoutAdapter.decode(it) },
      cursor.getString(39)?.let { database.adapter.workoutRoundsAdapter.decode(it) },
      cursor.getString(40)?.let { database.adapter.workoutTrainingPlanStatusAdapter.decode(it) },
      cursor.getString(41)?.let { database.adapter.workoutUserFeedbackAdapter.decode(it) },
      cursor.getString(42)?.let { database.adapter.stringListAdapter.decode(it) },
      cursor.getString(43),
      cursor.getLong(44)!! == 1L,
      cursor.getLong(45)!! == 1L,
      cursor.getLong(46)!! == 1L,
      cursor.getLong(47)?.toInt()
    )
  }
}
