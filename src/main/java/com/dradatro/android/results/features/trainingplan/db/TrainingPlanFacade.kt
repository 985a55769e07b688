/*
 * Defines the SQLite schema and URI routing for the training plan content provider on top of
 * ContentProviderFacade. Construction derives the authority from the package name, publishes one
 * content URI per path into companion fields, and registers each path with an integer code. The
 * provider then uses those codes to pick a table name, or a join of statuses and weeks, in
 * getTable and a type string in getType. The schema statements create the tables and columns that
 * RxTrainingPlanContentProviderManager queries by name.
 */
package com.dradatro.android.results.features.trainingplan.db

import android.content.Context
import android.net.Uri

import com.dradatro.android.common.contentProvider.ContentProviderFacade
import com.dradatro.android.common.util.TableCreateBuilder
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan

import java.util.Arrays
import java.util.LinkedList

open class TrainingPlanFacade(context: Context) : ContentProviderFacade(context) {

    override fun getCurrentVersion(): Int {
        return CONTENT_PROVIDER_VERSION
    }

    override fun getName(): String {
        return FACADE_NAME
    }

    /**
     * The raw SQL code maps to an empty table name, and any unknown code maps to null.
     */
    override fun getTable(code: Int): String? {
        when (code) {
            CODE_RAW_SQL -> return ""
            CODE_TRAINING_PLAN -> return "TrainingPlan"

            CODE_TRAINING_PLAN_DAY -> return "TrainingPlanDay"

            CODE_TRAINING_PLAN_WEEK -> return "TrainingWeek"
            CODE_TRAINING_PLAN_STATUS -> return "TrainingPlanStatus"
            // The inner join pairs each status with its weeks through resource_id =
            // trainingPlanStatusId. Statuses that have no weeks yield no rows.
            CODE_TRAINING_PLAN_STATUS_AND_WEEK -> return "TrainingPlanStatus INNER JOIN TrainingWeek ON TrainingPlanStatus.resource_id = TrainingWeek.trainingPlanStatusId"
            else -> return null
        }
    }

    /**
     * Declared before init so it is already false when init first calls getAuthority. It is
     * tracked per instance, so each new facade recomputes AUTHORITY once.
     */
    private var authorityInitialized = false

    init {
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL)
        CONTENT_URI_TRAINING_PLAN = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN)
        CONTENT_URI_TRAINING_PLAN_DAY = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_DAY)
        CONTENT_URI_TRAINING_PLAN_STATUS = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_STATUS)
        CONTENT_URI_TRAINING_PLAN_WEEK = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_WEEK)
        CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK = Uri.parse("content://" + getAuthority(context) + "/" + PATH_TRAINING_PLAN_STATUS_AND_WEEK)
        // Registers each path with its code so matchesUri can resolve incoming URIs in getType.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL)
        addUri(PATH_TRAINING_PLAN, CODE_TRAINING_PLAN)
        addUri(PATH_TRAINING_PLAN_DAY, CODE_TRAINING_PLAN_DAY)
        addUri(PATH_TRAINING_PLAN_STATUS, CODE_TRAINING_PLAN_STATUS)
        addUri(PATH_TRAINING_PLAN_STATUS, CODE_TRAINING_PLAN_STATUS)
        addUri(PATH_TRAINING_PLAN_WEEK, CODE_TRAINING_PLAN_WEEK)
        addUri(PATH_TRAINING_PLAN_STATUS_AND_WEEK, CODE_TRAINING_PLAN_STATUS_AND_WEEK)
    }

    override fun getAuthority(context: Context): String {
        // The first call computes AUTHORITY from the given context's package name. Later calls on
        // the same instance return the stored value without reading the context again.
        if (!authorityInitialized) {
            AUTHORITY = context.packageName + ".contentProvider.SQLite"
            authorityInitialized = true
        }
        return AUTHORITY
    }

    override fun getCreateTableStatements(): List<String> {
        val statements = LinkedList<String>()

        // TrainingPlan builds its own SQL through its Table helper. The other three tables are
        // assembled column by column with TableCreateBuilder.
        statements.add(TrainingPlan.Table.createTableSql())

        val trainingPlanDay = TableCreateBuilder("TrainingPlanDay")
        trainingPlanDay.addColumnDefinition("_id", "INTEGER", null, true, false)
        trainingPlanDay.addColumn("trainingPlanId", "TEXT")
        trainingPlanDay.addColumn("level", "INTEGER")
        trainingPlanDay.addColumn("week", "INTEGER")
        trainingPlanDay.addColumn("day", "INTEGER")
        // Read as the removal filter in getTrainingDaysForWeek, where 0 marks a mandatory day.
        trainingPlanDay.addColumn("orderOfRemoval", "INTEGER")
        trainingPlanDay.addColumn("workoutsData", "TEXT")
        statements.add(trainingPlanDay.build())

        val trainingPlanStatus = TableCreateBuilder("TrainingPlanStatus")
        trainingPlanStatus.addColumnDefinition("_id", "INTEGER", null, true, true)
        trainingPlanStatus.addColumn("resource_id", "TEXT")
        trainingPlanStatus.addColumn("userId", "INTEGER")
        // Rows inserted without these two columns get -1.
        trainingPlanStatus.addColumnWithDefault("isUploaded", "INTEGER", "-1")
        trainingPlanStatus.addColumnWithDefault("isUpdatedLocal", "INTEGER", "-1")
        trainingPlanStatus.addColumn("trainingPlanId", "TEXT")
        trainingPlanStatus.addColumn("state", "TEXT")
        trainingPlanStatus.addColumn("startTimestamp", "INTEGER")
        trainingPlanStatus.addColumn("endTimestamp", "INTEGER")
        trainingPlanStatus.addColumn("lockVersion", "INTEGER")
        trainingPlanStatus.addColumn("createdAt", "INTEGER")
        trainingPlanStatus.addColumn("updatedAt", "INTEGER")
        trainingPlanStatus.addColumn("updatedAtLocal", "INTEGER")
        // Read through the status-and-week join as the extra column appended after the week
        // columns.
        trainingPlanStatus.addColumn("trainingWeekOffset", "INTEGER")
        trainingPlanStatus.addColumn("previousTrainingPlanStatus", "TEXT")
        statements.add(trainingPlanStatus.build())

        val trainingPlanWeek = TableCreateBuilder("TrainingWeek")
        trainingPlanWeek.addColumnDefinition("_id", "INTEGER", null, true, true)
        trainingPlanWeek.addColumn("resource_id", "TEXT")
        trainingPlanWeek.addColumnWithDefault("isUploaded", "INTEGER", "-1")
        trainingPlanWeek.addColumnWithDefault("isUpdatedLocal", "INTEGER", "-1")
        trainingPlanWeek.addColumn("intensityFeedback", "TEXT")
        trainingPlanWeek.addColumn("week", "INTEGER")
        trainingPlanWeek.addColumn("level", "INTEGER")
        trainingPlanWeek.addColumn("plannedDays", "INTEGER")
        trainingPlanWeek.addColumn("completedDays", "INTEGER")
        trainingPlanWeek.addColumn("startTimestamp", "INTEGER")
        trainingPlanWeek.addColumn("endTimestamp", "INTEGER")
        trainingPlanWeek.addColumn("cardioTargetTime", "INTEGER")
        // Join key matching TrainingPlanStatus.resource_id in the status-and-week table
        // expression.
        trainingPlanWeek.addColumn("trainingPlanStatusId", "TEXT")
        trainingPlanWeek.addColumn("userId", "INTEGER")
        trainingPlanWeek.addColumn("lockVersion", "INTEGER")
        trainingPlanWeek.addColumn("createdAt", "INTEGER")
        trainingPlanWeek.addColumn("updatedAt", "INTEGER")
        trainingPlanWeek.addColumn("updatedAtLocal", "INTEGER")
        trainingPlanWeek.addColumn("planned_schedule", "TEXT")
        statements.add(trainingPlanWeek.build())
        return statements
    }

    override fun getCreateIndexStatements(): List<String> {
        val statements = LinkedList<String>()

        statements.addAll(Arrays.asList(*arrayOf<String>()))
        statements.addAll(Arrays.asList<String>())
        // Unique indexes on resource_id allow at most one row per id in each table. As a result,
        // each week matches at most one status in the join.
        statements.addAll(object : LinkedList<String>() {
            init {
                add("CREATE UNIQUE INDEX IF NOT EXISTS TrainingPlanStatus_1 ON TrainingPlanStatus (resource_id);")
            }
        })
        statements.addAll(object : LinkedList<String>() {
            init {
                add("CREATE UNIQUE INDEX IF NOT EXISTS TrainingWeek_1 ON TrainingWeek (resource_id);")
            }
        })

        return statements
    }

    /**
     * Returns no seed rows.
     */
    override fun getCreateInitialDataStatements(): List<String> {
        return LinkedList()
    }

    /**
     * Returns an empty list for every version pair, so an upgrade runs no statements.
     */
    override fun onUpgrade(oldVersion: Int, newVersion: Int): List<String> {
        val statements = LinkedList<String>()

        return statements
    }

    /**
     * Returns the path string itself as the type, and throws IllegalArgumentException for a URI
     * whose code is not listed.
     */
    override fun getType(uri: Uri): String {
        when (matchesUri(uri)) {
            CODE_RAW_SQL -> return PATH_RAW_SQL
            CODE_TRAINING_PLAN -> return PATH_TRAINING_PLAN
            CODE_TRAINING_PLAN_DAY -> return PATH_TRAINING_PLAN_DAY
            CODE_TRAINING_PLAN_WEEK -> return PATH_TRAINING_PLAN_WEEK
            CODE_TRAINING_PLAN_STATUS -> return PATH_TRAINING_PLAN_STATUS
            CODE_TRAINING_PLAN_STATUS_AND_WEEK -> return PATH_TRAINING_PLAN_STATUS_AND_WEEK
            else -> throw IllegalArgumentException("uri does not match")
        }
    }

    /**
     * Codes must stay distinct, because getTable and getType switch on them after addUri registers
     * them.
     */
    companion object {

        /**
         * Unique path for quick database operations (use when a quick sql executing is needed)
         */
        const val PATH_RAW_SQL: String = "rawSql"

        const val CODE_RAW_SQL = 1
        /**
         * Assigned only in the facade's init block.
         */
        lateinit var CONTENT_URI_RAW_SQL: Uri

        const val PATH_TRAINING_PLAN = "trainingPlan"
        const val CODE_TRAINING_PLAN = 2
        lateinit var CONTENT_URI_TRAINING_PLAN: Uri

        const val PATH_TRAINING_PLAN_DAY = "trainingPlanDay"
        const val CODE_TRAINING_PLAN_DAY = 3
        lateinit var CONTENT_URI_TRAINING_PLAN_DAY: Uri

        const val PATH_TRAINING_PLAN_WEEK = "trainingPlanWeek"
        const val CODE_TRAINING_PLAN_WEEK = 6
        lateinit var CONTENT_URI_TRAINING_PLAN_WEEK: Uri

        const val PATH_TRAINING_PLAN_STATUS = "trainingPlanStatus"
        const val CODE_TRAINING_PLAN_STATUS = 5
        lateinit var CONTENT_URI_TRAINING_PLAN_STATUS: Uri

        const val PATH_TRAINING_PLAN_STATUS_AND_WEEK = "trainingPlanStatusWeek"
        const val CODE_TRAINING_PLAN_STATUS_AND_WEEK = 7
        lateinit var CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK: Uri

        /**
         * Current version of the content provider.
         */
        private val CONTENT_PROVIDER_VERSION = 1
        /**
         * Returned by getName.
         */
        private val FACADE_NAME = "TrainingPlanFacade"
        /**
         * Set on the first getAuthority call of each facade instance. It stays unset until a
         * facade is constructed.
         */
        lateinit var AUTHORITY: String
    }
}
