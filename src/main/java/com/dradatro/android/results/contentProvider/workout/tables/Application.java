/*
 * Maps application records between three forms: network sample resources, database rows and
 * ContentValues for the "application" table. Row carries the data. fromResource builds a row from
 * an APPLICATION sample, fromCursor reads one back from a query, and toContentValues prepares it
 * for writing. Table holds the column names, the CREATE TABLE statement and a unique index on
 * appId, which WorkoutFacade collects into its schema.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.LinkedList;
import java.util.Locale;

public class Application {
    public Application() {
    }

    /**
     * One record of the application table, holding one field per column. rowId stays null until
     * the row has been read from the database.
     */
    public static class Row {
        public Long rowId;
        public String appId;
        public String appKey;
        public String appVersion;
        public String appFeatureSet;
        public String appBranch;
        public String platform;

        public Row() {
        }

        /**
         * Reads each column by name, so the cursor must be positioned on a row and must include
         * all seven columns listed in Table.columns.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.appId = cursor.getString(cursor.getColumnIndex("appId"));
            row.appKey = cursor.getString(cursor.getColumnIndex("appKey"));
            row.appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
            row.appBranch = cursor.getString(cursor.getColumnIndex("appBranch"));
            row.appFeatureSet = cursor.getString(cursor.getColumnIndex("appFeatureSet"));
            row.platform = cursor.getString(cursor.getColumnIndex("platform"));
            return row;
        }

        /**
         * Returns null for any resource whose sample type is not APPLICATION, so callers must
         * check before using the result.
         */
        public static Row fromResource(Resource<?> resource) {
            if (SampleType.parse(resource) != SampleType.APPLICATION) {
                return null;
            } else {
                Row row = new Row();
                // The resource id becomes appId, the column that the unique index is built on.
                // rowId is left null, so an insert lets the database assign _id.
                row.appId = resource.getId();
                // This cast relies on the sample type check above, which rules out other attribute
                // classes.
                ApplicationAttributes applicationAttributes = (ApplicationAttributes) resource.getAttributes();
                row.appKey = applicationAttributes.getAppKey();
                row.appVersion = applicationAttributes.getAppVersion();
                row.appBranch = applicationAttributes.getAppBranch();
                row.appFeatureSet = applicationAttributes.getAppFeatureSet();
                row.platform = applicationAttributes.getPlatform();
                return row;
            }
        }

        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            // _id is written only when known, so new rows get a database-assigned id while rows
            // read from the cursor keep theirs.
            if (this.rowId != null) {
                contentValues.put("_id", this.rowId);
            }

            contentValues.put("appId", this.appId);
            contentValues.put("appKey", this.appKey);
            contentValues.put("appVersion", this.appVersion);
            contentValues.put("appFeatureSet", this.appFeatureSet);
            contentValues.put("appBranch", this.appBranch);
            contentValues.put("platform", this.platform);
            return contentValues;
        }
    }

    public static class Table {
        /**
         * Lists the columns in the same order as the CREATE TABLE statement below.
         */
        public static final String[] columns = new String[]{"_id", "appId", "appKey", "appVersion", "appFeatureSet", "appBranch", "platform"};

        public Table() {
        }

        public static String createTableStatement() {
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder("application");
            tableCreateBuilder.addColumn("_id", "INTEGER", true, true, null);
            tableCreateBuilder.addColumn("appId", "TEXT", false, false, null);
            tableCreateBuilder.addColumn("appKey", "TEXT", false, false, null);
            tableCreateBuilder.addColumn("appVersion", "TEXT", false, false, null);
            tableCreateBuilder.addColumn("appFeatureSet", "TEXT", false, false, null);
            tableCreateBuilder.addColumn("appBranch", "TEXT", false, false, null);
            tableCreateBuilder.addColumn("platform", "TEXT", false, false, null);
            // The builder leaves the column list open, so the closing parenthesis is appended here
            // before the statement text is returned.
            tableCreateBuilder.sql.append(")");
            return tableCreateBuilder.sql.toString();
        }

        public static LinkedList createIndexStatements() {
            LinkedList linkedList = new LinkedList();
            // Builds the statement "CREATE UNIQUE INDEX IF NOT EXISTS application_1 ON application
            // (appId);". IF NOT EXISTS lets the statement run again without error. The unique
            // constraint makes a second row with the same appId fail under SQLite's default
            // conflict handling. Locale.US keeps the formatting independent of the device locale.
            linkedList.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", new Object[]{"application_1", "application", "appId"}));
            return linkedList;
        }
    }
}
