/*
 * Content-provider facade for the fitness-test tables: it builds content URIs from a package-based
 * authority, registers path codes, and supplies create statements for schema version 2. The
 * companion URIs are lateinit and are assigned only in the init block, so a FitnessTestFacade must
 * be constructed before they are read. On upgrade from version 1, it resets the selected training
 * plan, rebuilds CompletedAssessmentTest with the current columns, and drops AssessmentTest.
 */
package com.dradatro.android.results.features.fitnesstest.data.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.dradatro.android.common.contentProvider.ContentProviderFacade
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import android.database.sqlite.SQLiteDatabase
import java.util.LinkedList

class FitnessTestFacade(context: Context) : ContentProviderFacade(context) {
    companion object {
        private const val TAG = "FitnessTestFacade"

        /**
         * Reading any of these before assignment throws UninitializedPropertyAccessException.
         * AUTHORITY is set inside getAuthority.
         */
        lateinit var AUTHORITY: String
        lateinit var CONTENT_URI_ASSESSMENT_TEST: Uri
        lateinit var CONTENT_URI_COMPLETED_ASSESSMENT: Uri
        lateinit var CONTENT_URI_RAW_SQL: Uri

        const val PATH_RAW_SQL = "rawSql"
        const val PATH_ASSESSMENT_TEST = "assessmentTest"
        const val PATH_COMPLETED_ASSESSMENT = "completedAssessmentTest"

        /**
         * Codes returned by matchesUri for the three paths; getTable and getType switch on them.
         */
        const val CODE_RAW_SQL = 1
        const val CODE_ASSESSMENT_TEST = 2
        const val CODE_COMPLETED_ASSESSMENT = 3
    }

    /**
     * Each new instance reassigns the shared companion URIs, and getAuthority supplies their host
     * part.
     */
    init {
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL)
        CONTENT_URI_ASSESSMENT_TEST = Uri.parse("content://" + getAuthority(context) + "/" + PATH_ASSESSMENT_TEST)
        CONTENT_URI_COMPLETED_ASSESSMENT = Uri.parse("content://" + getAuthority(context) + "/" + PATH_COMPLETED_ASSESSMENT)
        addUri(PATH_RAW_SQL, CODE_RAW_SQL)
        addUri(PATH_ASSESSMENT_TEST, CODE_ASSESSMENT_TEST)
        addUri(PATH_COMPLETED_ASSESSMENT, CODE_COMPLETED_ASSESSMENT)
    }

    @SuppressLint("DefaultLocale")
    private fun dropNonExistingColumns(db: SQLiteDatabase, tableName: String,
                                       sqlCreateTable: String, columnNamesNow: Array<String>) {
        // we have to do the following:
        //
        // 1. rename original table
        // 2. Create new table
        // 3. copy data from original to new table
        // 4. drop original table

        val columnNamesNowString = TextUtils.join(",", columnNamesNow)
        // Only the listed columns are copied, so data in any other column of the old table is
        // lost. Every listed column must already exist in the old table, or the INSERT ... SELECT
        // fails. The rename comes first so the new table can take the original name.
        db.apply {
            execSQL("ALTER TABLE $tableName RENAME TO ${tableName}_old;")
            execSQL(sqlCreateTable)

            execSQL("INSERT INTO $tableName($columnNamesNowString) " +
                    "SELECT $columnNamesNowString FROM ${tableName}_old;")
            execSQL("DROP TABLE ${tableName}_old;")
        }
    }

    @SuppressLint("DefaultLocale")
    private fun updateFromV1(db: SQLiteDatabase) {
        // Because of the limit of 1, at most one id comes back, even when several users have a
        // chosen plan.
        val trainingPlanStatusIds = db.query("TrainingPlanStatus",
                arrayOf("_id"),
                "state = ?",
                arrayOf(TrainingPlanState.CHOSEN.toString()),
                "userId",
                null,
                "startTimestamp DESC",
                "1").use {
            // Walks the cursor until moveToNext returns false; use closes it afterwards.
            generateSequence { if (it.moveToNext()) it else null }
                    .map { it.getString(0) }
                    .toList()
        }

        // The update is skipped when no chosen plan exists, so an empty IN clause is never built.
        if (trainingPlanStatusIds.isNotEmpty()) {
            db.update("TrainingPlanStatus",
                    ContentValues().apply {
                        // The plan goes back to NEVER_STARTED and is flagged with a local-update
                        // time.
                        put("state", TrainingPlanState.NEVER_STARTED.toString())
                        put("isUpdatedLocal", 1)
                        put("updatedAtLocal", System.currentTimeMillis())
                    },
                    "_id IN (${trainingPlanStatusIds.joinToString()})",
                    null)
        }

        val completedAssessmentTestTableName = "CompletedAssessmentTest"
        val sqlCreateTable = CompletedFitnessTest.Table.getCreateStatement()
        dropNonExistingColumns(db,
                completedAssessmentTestTableName,
                sqlCreateTable,
                CompletedFitnessTest.Table.COLUMNS)
        // After this drop no table backs the assessment-test path, and getTable returns null for
        // its code.
        db.execSQL("DROP TABLE AssessmentTest;")
    }

    override fun getName() = "AssessmentTestFacade"

    /**
     * Raw SQL maps to an empty table name, and the assessment-test code and unknown codes fall
     * through to null.
     */
    override fun getTable(code: Int): String? {
        when (code) {
            CODE_RAW_SQL -> return ""
            CODE_COMPLETED_ASSESSMENT -> return "CompletedAssessmentTest"
        }
        return null
    }

    /**
     * The path name itself serves as the type string; a URI matching none of the three paths
     * throws.
     */
    override fun getType(uri: Uri): String {
        return when (matchesUri(uri)) {
            CODE_RAW_SQL -> PATH_RAW_SQL
            CODE_ASSESSMENT_TEST -> PATH_ASSESSMENT_TEST
            CODE_COMPLETED_ASSESSMENT -> PATH_COMPLETED_ASSESSMENT
            else -> {
                throw IllegalArgumentException("uri does not match")
            }
        }
    }

    /**
     * No statements: the upgrade from version 1 works on the database itself, below.
     */
    override fun onUpgrade(oldVersion: Int, newVersion: Int): List<String> = emptyList()

    /**
     * Only an upgrade starting at version 1 changes anything; every other oldVersion leaves the
     * database untouched.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion == 1) {
            updateFromV1(db)
        }
    }

    private var authorityCreated = false

    /**
     * The authority is the package name plus a fixed suffix; with a null context the template
     * yields "null.contentProvider.SQLite".
     */
    override fun getAuthority(context: Context?): String {
        if (!authorityCreated) {
            AUTHORITY = "${context?.packageName}.contentProvider.SQLite"
            authorityCreated = true
        }
        return AUTHORITY
    }

    /**
     * Only the completed-test table contributes indexes.
     */
    override fun getCreateIndexStatements(): MutableList<String> {
        return LinkedList<String>().apply {
            addAll(CompletedFitnessTest.Table.getCreateIndexStatements())
        }
    }

    override fun getCreateInitialDataStatements(): MutableList<String> {
        return LinkedList()
    }

    /**
     * Only CompletedAssessmentTest is created on a fresh install; AssessmentTest is not.
     */
    override fun getCreateTableStatements(): MutableList<String> {
        return LinkedList<String>().apply {
            add(CompletedFitnessTest.Table.getCreateStatement())
        }
    }

    /**
     * Version 2 is the version that the version-1 upgrade path leads to.
     */
    override fun getCurrentVersion(): Int = 2
}
