/*
 * Describes a content-provider database holding a ProgressPic table, with two URI paths mapped to
 * match codes. Construction fixes the shared authority and content URIs. The base facade then uses
 * the table, index and version methods to build the schema.
 */
package com.dradatro.android.results.features.garrivik.db

import android.content.Context
import android.net.Uri
import com.dradatro.android.common.contentProvider.ContentProviderFacade
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic.Table
import java.util.LinkedList
import java.util.Locale

/**
 * CONTENT_URI values live in the companion, so each new instance overwrites them for all callers.
 */
class ProgressPicFacade(context: Context) : ContentProviderFacade(context) {

    var authorityInitialized: Boolean = false

    init {
        // getAuthority must run before the URIs are built, because it is what first assigns
        // AUTHORITY.
        CONTENT_URI_RAW_SQL = Uri.parse("content://${getAuthority(context)}/$PATH_RAW_SQL")
        CONTENT_URI_PROGRESS_PIC = Uri.parse("content://${getAuthority(context)}/$PATH_PROGRESS_PIC")

        addUri(ProgressPicFacade.PATH_RAW_SQL, CODE_RAW_SQL)
        addUri(ProgressPicFacade.PATH_PROGRESS_PIC, CODE_PROGRESS_PICTURE)
    }

    override fun getAuthority(context: Context): String {
        // The flag is per instance, so each new facade sets the shared AUTHORITY again from the
        // package name.
        return if (!authorityInitialized) {
            AUTHORITY = "${context.packageName}.contentProvider.SQLite"
            authorityInitialized = true
            AUTHORITY
        } else {
            AUTHORITY
        }
    }

    override fun getCreateIndexStatements(): MutableList<String> {
        val statements = LinkedList<String>()
        val createIndexStatements = LinkedList<String>()
        // The unique index on resource_id makes the database reject two rows with the same
        // resource id.
        createIndexStatements.add(
            String.format(
                Locale.US,
                "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);",
                "ProgressPic_1",
                "ProgressPic",
                "resource_id"
            )
        )
        statements.addAll(createIndexStatements)
        return statements
    }

    override fun getCreateInitialDataStatements(): MutableList<String> = LinkedList()

    override fun getCreateTableStatements(): MutableList<String> = LinkedList<String>().apply { add(Table.createTable()) }

    /**
     * Stays at version 1, and onUpgrade returns no statements.
     */
    override fun getCurrentVersion(): Int = 1

    override fun getName(): String = "ProgressPicFacade"

    override fun getTable(match: Int): String? {
        return when (match) {
            CODE_PROGRESS_PICTURE -> "ProgressPic"
            CODE_RAW_SQL -> ""
            else -> null
        }
    }

    override fun getType(uri: Uri): String
        = when (matchesUri(uri)) {
                CODE_PROGRESS_PICTURE -> PATH_PROGRESS_PIC
                CODE_RAW_SQL -> PATH_RAW_SQL
                else -> throw IllegalArgumentException("uri does not match")
            }

    override fun onUpgrade(oldVersion: Int, newVersion: Int) = LinkedList<String>()

    companion object {
        lateinit var AUTHORITY: String
        const val PATH_RAW_SQL = "rawSql"
        const val PATH_PROGRESS_PIC = "progressPic"
        const val CODE_RAW_SQL = 1
        const val CODE_PROGRESS_PICTURE = 2
        lateinit var CONTENT_URI_RAW_SQL: Uri
        lateinit var CONTENT_URI_PROGRESS_PIC: Uri
    }
}
