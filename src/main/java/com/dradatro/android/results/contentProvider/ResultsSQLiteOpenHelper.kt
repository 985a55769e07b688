/*
 * Creates and upgrades the SQLite database "results_db" at schema version 38. onCreate runs the
 * SQL statements held in the companion's three shared lists: tables first, then indexes, then
 * triggers, all in one transaction. It then lets VersioningContentProviderManager build its own
 * schema. onUpgrade, for an old version from 1 to 37, applies every step keyed to a version at or
 * after the old one: schema changes, data fixes, shared-preference rewrites and coroutines
 * launched in the background. It then runs the session migration and hands off to the versioning
 * manager. Any other old version goes straight to that manager, and recreateTable is the
 * rename-create-copy-drop helper that two of the steps use.
 */
package com.dradatro.android.results.contentProvider

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.contentProvider.CursorHelper
import com.dradatro.android.common.contentProvider.FacadeUtils
import com.dradatro.android.common.contentProvider.versioning.VersioningContentProviderManager
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.common.util.tracking.AppSession2MigrationUseCase
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.sql.SQLException
import java.util.LinkedList

/**
 * Opens "results_db" at the companion's version. The class is open, but onCreate and onUpgrade are
 * final, so a subclass cannot replace the creation or migration logic.
 */
open class ResultsSQLiteOpenHelper(context: Context) : SQLiteOpenHelper(context, name, null, version) {

    /**
     * Holds the application context, which outlives any activity context passed in. It is used for
     * preferences, the versioning manager and coroutines that keep running after onUpgrade
     * returns.
     */
    private val appContext: Context = context.applicationContext

    final override fun onCreate(database: SQLiteDatabase) {
        createTableSql.addAll(LinkedList())
        createIndexSql.addAll(LinkedList())
        createTriggerSql.addAll(LinkedList())
        // SQLiteOpenHelper already calls onCreate inside its own transaction, so this transaction
        // is nested within it. Statements run in list order, so a trigger or index can rely on its
        // table existing.
        database.beginTransaction()
        createTableSql.forEach { database.execSQL(it) }
        createIndexSql.forEach { database.execSQL(it) }
        createTriggerSql.forEach { database.execSQL(it) }
        database.setTransactionSuccessful()
        database.endTransaction()
        // Runs after the shared-list schema is committed, so the versioning manager sees those
        // tables already in place.
        VersioningContentProviderManager.getInstance(appContext).onCreate(database, FacadeUtils.getFacades(appContext))
    }

    final override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An old version outside 1..37 skips every local step and only runs the versioning
        // manager's upgrade. For example, 38 or 0 takes this path, while 20 runs the blocks for 20
        // through 36 and then the two final calls.
        if (oldVersion !in 1..37) {
            VersioningContentProviderManager.getInstance(appContext).onUpgrade(database, FacadeUtils.getFacades(appContext))
            return
        }

        // The only block keyed to an exact version. It reads two TrainingPlanDay rows by level,
        // week and day.
        if (oldVersion == 1) {
            val arguments = arrayOf("1", "3", "1")
            val cursor = database.query("TrainingPlanDay", null, "level =? AND week =? AND day =?", arguments, null, null, null)
            cursor.moveToFirst()
            TrainingPlanDay.Row.fromCursor(cursor)
            CursorHelper.closeCursor(cursor)
            val arguments2 = arrayOf("3", "9", "3")
            val cursor2 = database.query("TrainingPlanDay", null, "level =? AND week =? AND day =?", arguments2, null, null, null)
            cursor2.moveToFirst()
            val row5TP2Rebest = TrainingPlanDay.Row.fromCursor(cursor2)
            // Replaces every "200" substring in workoutsData with "20" for the level 3, week 9,
            // day 3 row, then writes the row back under the same key.
            row5TP2Rebest.workoutsData = row5TP2Rebest.workoutsData.replace("200", "20")
            val cv = row5TP2Rebest.toContentValues()
            database.update("TrainingPlanDay", cv, "level =? AND week =? AND day =?", arguments2)
        }

        // The checks from here on use <=, so they are cumulative. An install at version 2 runs
        // this block and every later one in order, which lets each step build on the schema left
        // by the steps before it.
        if (oldVersion <= 2) {
            database.execSQL("ALTER TABLE TrainingPlanStatus ADD COLUMN trainingWeekOffset INTEGER")
            database.execSQL("ALTER TABLE TrainingPlanStatus ADD COLUMN previousTrainingPlanStatus TEXT")
        }

        if (oldVersion <= 3) {
            // Adds CardioSession only if it is missing, then empties both training plan tables
            // without dropping them.
            database.execSQL("CREATE TABLE IF NOT EXISTS CardioSession (_id integer primary key autoincrement, userId integer, sportType integer, startTimestamp integer, duration integer, trainingWeekResourceId text);")
            database.delete("TrainingPlan", null, null)
            database.delete("TrainingPlanDay", null, null)
        }

        if (oldVersion <= 4) {
            database.execSQL(ProgressPic.Table.createTable())
        }

        if (oldVersion <= 5) {
            val workoutColumns = arrayOf("user_id")
            val cursor = database.query("Workout", workoutColumns, null, null, null, null, null)

            // With no Workout rows there is nothing to mark, so the cursor is only closed.
            if (cursor == null || 0 == cursor.count) {
                CursorHelper.closeCursor(cursor)
            } else {
                val userIdList = LinkedList<Long>()
                val cursorUserIdIndex = cursor.getColumnIndex("user_id")

                // Collects each distinct user_id once, so the update loop below runs one UPDATE
                // per user rather than one per workout.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursorUserIdIndex)
                    if (!userIdList.contains(id)) {
                        userIdList.add(id)
                    }
                }

                val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                val cv = ContentValues()
                cv.put("updatedAtLocal", -1)
                for (userId in userIdList) {
                    val userIdStringKey = userId.toString()
                    val lastSampleSyncStringKey = userIdStringKey + ".lastSampleSyncCompletedAtLocal"
                    // 1L is the default returned when no sync time is stored for the user, and
                    // such users are skipped. Otherwise, that user's workouts with updatedAtLocal
                    // earlier than the stored time get updatedAtLocal set to -1.
                    val fromDateAsLong = preferences.getLong(lastSampleSyncStringKey, 1L)
                    if (fromDateAsLong == 1L) {
                        continue
                    }
                    val fromDate = fromDateAsLong.toString()
                    database.update("Workout", cv, "user_id=? AND updatedAtLocal<?", arrayOf(userIdStringKey, fromDate))
                }
            }
        }

        if (oldVersion <= 6) {
            // SQLite rejects adding a column that already exists. Swallowing the exception lets
            // the upgrade continue when isDeleted is already present.
            try {
                database.execSQL("ALTER TABLE ProgressPic ADD COLUMN isDeleted INTEGER")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 7) {
            // Rows written before the column existed hold NULL, and this sets them to 0.
            database.execSQL("UPDATE ProgressPic SET isDeleted = 0 WHERE isDeleted IS NULL")
        }

        if (oldVersion <= 8) {
            database.execSQL(Skeleton.Table.createTableSql())
        }

        if (oldVersion <= 9) {
            // The old NutritionGuide table and its rows are discarded before the new definitions
            // are created.
            database.execSQL("DROP TABLE IF EXISTS NutritionGuide")
            database.execSQL(NutritionGuide.Table.getCreateStatement())
            database.execSQL(NutritionCategories.Table.getCreateStatement())
        }

        if (oldVersion <= 10) {
            database.execSQL(WorkoutCreatorBodyPart.Table.createTableSql())
            database.execSQL(WorkoutScheme.Table.createTableSql())
        }

        if (oldVersion <= 14) {
            // Adds gender and name with defaults before renaming, so the INSERT…SELECT below can
            // read them from VoiceTemp. The copy maps languageId to language and languageSystemId
            // to systemLanguageName.
            database.execSQL("alter table VoiceFeedback add column gender integer default 0;")
            database.execSQL("alter table VoiceFeedback add column name text default '';")
            database.execSQL("alter table VoiceFeedback rename to VoiceTemp;")
            database.execSQL(VoiceFeedback.Table.getCreateStatement())
            database.execSQL("insert into VoiceFeedback(isBuiltIn, isAvailable, version, language, systemLanguageName, name, gender) select isBuiltIn, isAvailable, version, languageId, languageSystemId, name, gender from VoiceTemp;")
            database.execSQL("drop table VoiceTemp")
        }

        if (oldVersion <= 15) {
            try {
                database.execSQL("ALTER TABLE Workout ADD COLUMN total_manual_pause INTEGER")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 17) {
            try {
                // Rebuilds TrainingPlan from its current definition, keeping the listed columns,
                // then sets isAvailable to 0 and premiumOnly to 1 on every row.
                recreateTable(database, TrainingPlan.Table.createTableSql(), "TrainingPlan", TrainingPlan.Table.columns)
                database.execSQL("UPDATE TrainingPlan SET isAvailable=0")
                database.execSQL("UPDATE TrainingPlan SET premiumOnly=1")
            } catch (e: SQLException) {
            }
        }

        if (oldVersion <= 20) {
            // Sets isAvailable to 0 for the "en" and "de" voice rows and isBuiltIn to 0 for all
            // rows.
            database.execSQL("UPDATE VoiceFeedback SET isAvailable=0 WHERE  language =\"en\"")
            database.execSQL("UPDATE VoiceFeedback SET isAvailable=0 WHERE  language =\"de\"")
            database.execSQL("UPDATE VoiceFeedback SET isBuiltIn=0")
        }

        if (oldVersion <= 22) {
            val GET_STARTED_TOUR_SETTINGS = "get_started_tour_settings"
            val GET_STARTED_TOUR_SETTINGS_LEVEL = "_level"
            val prefs = appContext.getSharedPreferences(GET_STARTED_TOUR_SETTINGS, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val allPrefs = prefs.all
            val levelPrefs = mutableMapOf<String, Any?>()
            // Gathers every preference whose key contains "_level" first, then rewrites them
            // through one editor.
            for ((k, v) in allPrefs) {
                if (k.contains(GET_STARTED_TOUR_SETTINGS_LEVEL)) {
                    levelPrefs[k] = v
                }
            }

            for ((k, v) in levelPrefs) {
                // Maps the old level names to new ones, for example "easy" becomes "level_1". Any
                // other value maps to "", and the empty check below then leaves that key
                // untouched.
                val newLevel = when (v) {
                    "very_easy"-> "level_0"
                    "easy"-> "level_1"
                    "moderate"-> "level_2"
                    "tough"-> "level_3"
                    else-> ""
                }

                if (newLevel.isNotEmpty()) {
                    editor.putString(k, newLevel)
                }
            }

            editor.apply()


            // Launched on the io dispatcher after the level rewrite is applied. onUpgrade does not
            // wait for it to finish.
            GlobalScope.launch(RtDispatchers.io) {
                removeInterestPreferences(prefs, editor)
            }
        }

        if (oldVersion <= 23) {
            try {
                database.execSQL("ALTER TABLE Workout ADD COLUMN workout_name TEXT")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 26) {
            try {
                database.execSQL("ALTER TABLE Workout ADD COLUMN workout_incomplete INTEGER")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 27) {
            try {
                database.execSQL("DROP TABLE IF EXISTS Exercise")
            } catch (e: SQLiteException) { }
            // Clears every entry in the "swapped_exercises" preferences.
            val swappedExercisesPrefs = appContext.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE)
            swappedExercisesPrefs.edit().clear().apply()
            // The storage manager is looked up on the calling thread, and the coroutine below only
            // receives the reference.
            val storageManager = Locator.instance.storageManager

            GlobalScope.launch(RtDispatchers.defaultDispatcher) {
                cleanVideoCacheFolders(storageManager, appContext)
            }
        }

        if (oldVersion <= 28) {
            try {
                database.execSQL("ALTER TABLE WorkoutSchema ADD COLUMN recoveryDuration NUMBER")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 30) {
            try {
                // The ALTER and the backfill share one try. If adding the column throws, the rows
                // below are not filled.
                database.execSQL("ALTER TABLE TrainingWeek ADD COLUMN planned_schedule TEXT")
                // Fills planned_schedule for weeks with no endTimestamp. The JSON from
                // DbMigrationFrom30.buildWeekScheduleJson(plannedDays, startTimestamp) is placed
                // between single quotes in the UPDATE text.
                database.rawQuery("SELECT * FROM TrainingWeek WHERE endTimestamp IS NULL", emptyArray())?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val trainingWeekId = cursor.getInt(cursor.getColumnIndex("_id"))
                        val startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"))
                        val plannedDays = cursor.getInt(cursor.getColumnIndex("plannedDays"))
                        val updateQuery = "UPDATE TrainingWeek SET planned_schedule = " +
                                "'" + DbMigrationFrom30.buildWeekScheduleJson(plannedDays, startTimestamp) + "'" +
                                " WHERE _id = " + trainingWeekId
                        database.execSQL(updateQuery)
                    }
                }
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 31) {
            try {
                // Selects open weeks, where endTimestamp is NULL or 0, that have plannedDays = 0.
                database.rawQuery("SELECT * FROM TrainingWeek WHERE " +
                        "(endTimestamp IS NULL OR endTimestamp = 0) AND " +
                        "plannedDays = 0", emptyArray())?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val trainingWeekId = cursor.getInt(cursor.getColumnIndex("_id"))
                        val startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"))
                        // Each selected week is given plannedDays 2 and a schedule built for 2
                        // days. It also gets isUpdatedLocal = 1 and isUploaded = 0.
                        val updateQuery = "UPDATE TrainingWeek SET  plannedDays = 2  , planned_schedule = " +
                                "'" + DbMigrationFrom30.buildWeekScheduleJson(2, startTimestamp) + "'" +
                                "  , isUpdatedLocal = 1  , isUploaded = 0" +
                                " WHERE _id = " + trainingWeekId
                        database.execSQL(updateQuery)
                    }
                }
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 32) {
            try {
                database.execSQL("ALTER TABLE Workout ADD COLUMN trainingPlanDayId INTEGER")
            } catch (e: SQLiteException) { }
        }

        if (oldVersion <= 33) {
            // Runs on the io dispatcher with the same database object, after onUpgrade may already
            // have returned.
            GlobalScope.launch(RtDispatchers.io) {
                dropLegacyVideoCacheAndTable(appContext, database)
            }
        }

        if (oldVersion <= 34) {
            // SettingObservable.init runs before contentSync.resetSync(true, false) in this block.
            SettingObservable.init(RtApplication.getInstance())
            Locator.instance.contentSync.resetSync(true, false)
        }

        if (oldVersion <= 35) {
            // rows flagged as full body get every single body part set as well
            try {
                database.execSQL("UPDATE WorkoutCreatorBodyPart SET arms=1, abs_core=1, upper_body=1, legs=1, butt=1 WHERE full_body=1")
            } catch (e: Exception) { }

            try {
                // Runs after the UPDATE above, so the copied rows already carry the added
                // body-part flags. Only the columns in columnNames are copied.
                recreateTable(database, WorkoutCreatorBodyPart.Table.createTableSql(), "WorkoutCreatorBodyPart", WorkoutCreatorBodyPart.Table.columnNames)
            } catch (e: SQLException) {
            }

            SettingObservable.init(appContext)

            val resultsSettings = ResultsSettings.getAppSettings()
            val settingsValue = resultsSettings.selectedSchemeIdsSetting.get()
            // Decodes the stored setting from Base64 and reads one Java-serialized object from the
            // bytes.
            val objectStreamArray = Base64.decode(settingsValue.toByteArray(), Base64.DEFAULT)
            // Stays null when reading fails with an IO, class-not-found or cast error, because
            // those exceptions are swallowed.
            var deserialized: Serializable? = null
            try {
                ObjectInputStream(ByteArrayInputStream(objectStreamArray)).use { fromBas64 ->
                    deserialized = fromBas64.readObject() as Serializable
                }
            } catch (e: IOException) {

            } catch (e: ClassNotFoundException) {

            } catch (e: ClassCastException) {

            }

            @Suppress("UNCHECKED_CAST")
            val selectedSchemeIds = deserialized as HashSet<String>
            // Converts the set into a List of strings in the set's iteration order.
            val selectedIds: List<String> = selectedSchemeIds.map { it.toString() }

            // launch with no dispatcher uses Dispatchers.Default. The migration of the selected
            // ids runs in the background.
            GlobalScope.launch {
                migrateWorkoutCreatorSettings(appContext, selectedIds)
            }
        }

        if (oldVersion <= 36) {
            // Like the version-34 step, but resetSync is called with (false, true).
            SettingObservable.init(RtApplication.getInstance())
            Locator.instance.contentSync.resetSync(false, true)
        }

        // Runs on every upgrade that starts from version 1 to 37, after all the version blocks.
        AppSession2MigrationUseCase().migrate(appContext)

        // Runs last, so the versioning manager upgrades on top of the schema the steps above
        // produced. It is also the only work done in the early-return path.
        VersioningContentProviderManager.getInstance(appContext).onUpgrade(database, FacadeUtils.getFacades(appContext))
    }

    companion object {

        /**
         * Passed to SQLiteOpenHelper. Raising it makes an existing install run onUpgrade with its
         * stored version as oldVersion.
         */
        private val version = 38

        private val name = "results_db"

        @JvmField
        val createTableSql = LinkedList<String>()

        @JvmField
        val createIndexSql = LinkedList<String>()

        @JvmField
        val createTriggerSql = LinkedList<String>()

        @JvmStatic
        @Throws(SQLException::class)
        fun recreateTable(helper: SQLiteDatabase, createStatement: String, tableName: String, columns: Array<String>) {
            val columnsString = TextUtils.join(",", columns)
            val alterQuery = "ALTER TABLE $tableName RENAME TO ${tableName}_old;"
            helper.execSQL(alterQuery)
            helper.execSQL(createStatement)
            val insertQuery = "INSERT INTO $tableName($columnsString) SELECT $columnsString FROM ${tableName}_old;"
            helper.execSQL(insertQuery)
            val dropQuery = "DROP TABLE ${tableName}_old;"
            helper.execSQL(dropQuery)
        }
    }
}
