/*
 * Supplies SQLite schema strings for the UserConnection table: a CREATE TABLE statement with eight
 * columns and an index on userId.
 */
package com.dradatro.android.user.model.data

import android.provider.BaseColumns

import com.dradatro.android.common.util.TableCreateBuilder

class UserConnection {
    class Table {
        companion object {
            /**
             * The column names are listed in the same order as in the CREATE statement built
             * below.
             */
            private val columns = arrayOf(BaseColumns._ID, "uuid", "userId", "externalAccountId", "provider", "disconnectedAt", "createdAt", "scopes")

            @JvmStatic
            fun getIndexStatements(): List<String> {
                // IF NOT EXISTS lets this index statement run again on an existing database
                // without failing.
                return listOf("CREATE INDEX IF NOT EXISTS UserConnection_1 ON UserConnection (userId)")
            }

            @JvmStatic
            fun getCreateTableStatement(): String {
                return buildCreateTableStatement()
            }

            private fun buildCreateTableStatement(): String {
                val builder = TableCreateBuilder("UserConnection")
                // Only _ID is declared INTEGER with both flags true. disconnectedAt and createdAt
                // are INTEGER columns whose default is the literal "-1".
                builder.addColumn(BaseColumns._ID, "INTEGER", true, true, null)
                        .addColumn("uuid", "TEXT", false, false, null)
                        .addColumn("userId", "TEXT", false, false, null)
                        .addColumn("externalAccountId", "TEXT", false, false, null)
                        .addColumn("provider", "TEXT", false, false, null)
                        .addColumn("disconnectedAt", "INTEGER", false, false, "-1")
                        .addColumn("createdAt", "INTEGER", false, false, "-1")
                        .addColumn("scopes", "TEXT", false, false, null)
                // The closing parenthesis of the column list is appended straight to the builder's
                // buffer before its text is returned.
                builder.sql.append(")")
                return builder.sql.toString()
            }

        }
    }
}
