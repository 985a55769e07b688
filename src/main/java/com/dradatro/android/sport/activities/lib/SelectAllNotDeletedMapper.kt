/*
 * Turns the current cursor row of the selectAllNotDeleted query into an object. Each of the 48
 * columns is copied by index into an array. Stored integers become Int or Boolean, and the time
 * and feature columns go through the adapters on the database reachable from queries. The array is
 * then handed to the supplied mapper, whose slot order must match the column order here.
 */
package com.dradatro.android.sport.activities.lib

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads the 48 columns of one selectAllNotDeleted row, decodes the custom columns with the
 * database adapters and hands the values to [mapper].
 */
internal class SelectAllNotDeletedMapper(
  private val mapper: (Array<Any?>) -> Any,
  private val queries: LocalSportActivityQueriesImpl
) : Function1<SqlCursor, Any> {
  /**
   * Called once per row. The cursor must already be positioned on a row, and the columns are read
   * in index order from 0 to 47.
   */
  public override fun invoke(cursor_: SqlCursor): Any {
    val a = arrayOfNulls<Any>(48)
    // The double bang makes a NULL in a required column throw NullPointerException. Reads without
    // it, such as slots 1 to 3, 18 and 21, keep null in the array.
    a[0] = cursor_.getString(0)!!
    a[1] = cursor_.getLong(1)
    a[2] = cursor_.getLong(2)
    a[3] = cursor_.getLong(3)
    a[4] = cursor_.getLong(4)!!
    a[5] = cursor_.getString(5)!!
    a[6] = cursor_.getString(6)!!
    // toInt keeps only the low 32 bits, so a stored value outside the Int range wraps instead of
    // failing.
    a[7] = cursor_.getLong(7)!!.toInt()
    a[8] = cursor_.getString(8)!!
    // Time columns are stored as Long and decoded by their own adapter before they go into the
    // array.
    a[9] = queries.database.adapter.startTimeAdapter.decode(cursor_.getLong(9)!!)
    a[10] = queries.database.adapter.startTimeTimezoneOffsetAdapter.decode(cursor_.getLong(10)!!)
    a[11] = queries.database.adapter.userPerceivedStartTimeAdapter.decode(cursor_.getLong(11)!!)
    a[12] = queries.database.adapter.endTimeAdapter.decode(cursor_.getLong(12)!!)
    a[13] = queries.database.adapter.endTimeTimezoneOffsetAdapter.decode(cursor_.getLong(13)!!)
    a[14] = queries.database.adapter.userPerceivedEndTimeAdapter.decode(cursor_.getLong(14)!!)
    // Boolean columns are stored as integers, and only exactly 1 gives true. Stored values of 0, 2
    // or -1 all give false.
    a[15] = cursor_.getLong(15)!! == 1L
    a[16] = queries.database.adapter.durationAdapter.decode(cursor_.getLong(16)!!)
    a[17] = queries.database.adapter.pauseAdapter.decode(cursor_.getLong(17)!!)
    a[18] = cursor_.getLong(18)?.toInt()
    a[19] = cursor_.getString(19)!!
    a[20] = cursor_.getLong(20)?.toInt()
    a[21] = cursor_.getString(21)
    a[22] = cursor_.getString(22)!!
    // The adapter runs only when the text is present. A NULL column leaves the slot null without
    // calling decode.
    a[23] = cursor_.getString(23)?.let { queries.database.adapter.conflictFeatureAdapter.decode(it) }
    a[24] = cursor_.getString(24)?.let { queries.database.adapter.equipmentFeatureAdapter.decode(it) }
    a[25] = cursor_.getString(25)?.let { queries.database.adapter.eventsFeatureAdapter.decode(it) }
    a[26] = cursor_.getString(26)?.let { queries.database.adapter.fastestSegmentsFeatureAdapter.decode(it) }
    a[27] = cursor_.getString(27)?.let { queries.database.adapter.groupsFeatureAdapter.decode(it) }
    a[28] = cursor_.getString(28)?.let { queries.database.adapter.heartRateFeatureAdapter.decode(it) }
    a[29] = cursor_.getString(29)?.let { queries.database.adapter.initialValuesFeatureAdapter.decode(it) }
    a[30] = cursor_.getString(30)?.let { queries.database.adapter.mapFeatureAdapter.decode(it) }
    a[31] = cursor_.getString(31)?.let { queries.database.adapter.originFeatureAdapter.decode(it) }
    a[32] = cursor_.getString(32)?.let { queries.database.adapter.runningTrainingPlanFeatureAdapter.decode(it) }
    a[33] = cursor_.getString(33)?.let { queries.database.adapter.stepsFeatureAdapter.decode(it) }
    a[34] = cursor_.getString(34)?.let { queries.database.adapter.storyRunFeatureAdapter.decode(it) }
    a[35] = cursor_.getString(35)?.let { queries.database.adapter.trackMetricsFeatureAdapter.decode(it) }
    a[36] = cursor_.getString(36)?.let { queries.database.adapter.weatherFeatureAdapter.decode(it) }
    a[37] = cursor_.getString(37)?.let { queries.database.adapter.workoutCreatorSettingsFeatureAdapter.decode(it) }
    a[38] = cursor_.getString(38)?.let { queries.database.adapter.workoutFeatureAdapter.decode(it) }
    a[39] = cursor_.getString(39)?.let { queries.database.adapter.workoutRoundsFeatureAdapter.decode(it) }
    a[40] = cursor_.getString(40)?.let { queries.database.adapter.workoutTrainingPlanStatusFeatureAdapter.decode(it) }
    a[41] = cursor_.getString(41)?.let { queries.database.adapter.workoutUserFeedbackFeatureAdapter.decode(it) }
    a[42] = cursor_.getString(42)?.let { queries.database.adapter.photosAdapter.decode(it) }
    a[43] = cursor_.getString(43)
    a[44] = cursor_.getLong(44)!! == 1L
    a[45] = cursor_.getLong(45)!! == 1L
    a[46] = cursor_.getLong(46)!! == 1L
    a[47] = cursor_.getLong(47)?.toInt()
    // The whole array, nulls included, goes to the mapper unchanged.
    return mapper(a)
  }
}
