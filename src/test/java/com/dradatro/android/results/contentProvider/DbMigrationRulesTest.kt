package com.dradatro.android.results.contentProvider

import android.database.sqlite.SQLiteDatabase
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Steps of the results database's upgrade (ResultsSQLiteOpenHelper.onUpgrade) that the plan and workout screens
 * rest on afterwards: a rebuilt table keeps the listed columns of its rows; an open week gets a schedule of its
 * planned days from its start, which the week editor reads back as dates.
 */
@RunWith(RobolectricTestRunner::class)
class DbMigrationRulesTest {

    @Test
    fun rebuiltTableKeepsTheListedColumnsOfItsRows() {
        val database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE TrainingPlan (_id INTEGER PRIMARY KEY, trainingPlanId TEXT, version INTEGER, legacy TEXT)")
        database.execSQL("INSERT INTO TrainingPlan VALUES (1, 'plan_a', 3, 'x'), (2, 'plan_b', 4, 'y')")

        ResultsSQLiteOpenHelper.recreateTable(
            database,
            "CREATE TABLE TrainingPlan (_id INTEGER PRIMARY KEY, trainingPlanId TEXT, version INTEGER, premiumOnly INTEGER DEFAULT 0)",
            "TrainingPlan",
            arrayOf("_id", "trainingPlanId", "version")
        )

        database.rawQuery("SELECT * FROM TrainingPlan ORDER BY _id", null).use { cursor ->
            assertEquals(listOf("_id", "trainingPlanId", "version", "premiumOnly"), cursor.columnNames.toList())
            val rows = generateSequence { if (cursor.moveToNext()) listOf(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)) else null }.toList()
            assertEquals(listOf(listOf(1L, "plan_a", 3, 0), listOf(2L, "plan_b", 4, 0)), rows)
        }
        database.rawQuery("SELECT name FROM sqlite_master WHERE name = 'TrainingPlan_old'", null).use { assertEquals(0, it.count) }
    }

    @Test
    fun openWeekGetsItsPlannedDaysFromItsStartAsSchedule() {
        val start = LocalDate.of(2026, 3, 30)
        val startMillis = start.atTime(18, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val week = TrainingWeek.Row().apply { planSchedule = DbMigrationFrom30.buildWeekScheduleJson(3, startMillis) }
        assertEquals(listOf(start, start.plusDays(1), start.plusDays(2)), week.getScheduleDates())

        week.planSchedule = DbMigrationFrom30.buildWeekScheduleJson(0, startMillis)
        assertEquals(emptyList<LocalDate>(), week.getScheduleDates())
    }
}
