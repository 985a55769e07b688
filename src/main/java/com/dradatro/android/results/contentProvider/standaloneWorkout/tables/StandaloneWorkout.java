/*
 * Describes the StandaloneWorkout SQLite table and its row mapping. Table holds the table name,
 * the projection used by queries and the CREATE TABLE text built with TableCreateBuilder. Row
 * holds the column names and one nullable field per column, and it converts between a Cursor and
 * ContentValues. Both share the COLUMN_ constants, so adding a column means changing the columns
 * array, createTableStatement, fromCursor and toContentValues together.
 */
package com.dradatro.android.results.contentProvider.standaloneWorkout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class StandaloneWorkout {

    public static class Table {
        public static final String TABLE_NAME = "StandaloneWorkout";

        /**
         * This is the projection passed to queries; fromCursor looks up every one of these names,
         * so any cursor handed to it must include all of them.
         */
        public static final String[] columns = {
                Row.COLUMN_ID,
                Row.COLUMN_NAME,
                Row.COLUMN_VERSION,
                Row.COLUMN_WORKOUT_DESCRIPTION_ID,
                Row.COLUMN_CATEGORY,
                Row.COLUMN_PREMIUM_ONLY,
                Row.COLUMN_APPROPRIATE_AT_HOME,
                Row.COLUMN_DURATION_FROM,
                Row.COLUMN_DURATION_TO,
                Row.COLUMN_TOPIC_ID,
                Row.COLUMN_WORKOUT_DATA
        };

        public static String createTableStatement() {
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder(TABLE_NAME);
            // Only the id column passes true as the first flag, and every other column passes
            // false for both flags; booleans are declared INTEGER because SQLite has no boolean
            // type.
            tableCreateBuilder.addColumn(Row.COLUMN_ID, "TEXT", true, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_NAME, "TEXT", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_VERSION, "INTEGER", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_WORKOUT_DESCRIPTION_ID, "TEXT", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_CATEGORY, "TEXT", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_PREMIUM_ONLY, "INTEGER", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_APPROPRIATE_AT_HOME, "INTEGER", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_DURATION_FROM, "INTEGER", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_DURATION_TO, "INTEGER", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_TOPIC_ID, "TEXT", false, false, null);
            tableCreateBuilder.addColumn(Row.COLUMN_WORKOUT_DATA, "TEXT", false, false, null);

            // close the column list of the CREATE TABLE statement
            tableCreateBuilder.sql.append(")");
            return tableCreateBuilder.sql.toString();
        }

        public static List<String> createIndexStatements() {
            // Declares no indexes; the facade copies this empty fixed-size list into its own list
            // with addAll.
            return Arrays.asList(new String[0]);
        }

    }

    /**
     * A plain holder whose fields are public and boxed, so a row built from JSON can carry nulls
     * into ContentValues.
     */
    public static class Row implements Serializable {

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_VERSION = "version";
        public static final String COLUMN_WORKOUT_DESCRIPTION_ID = "workoutDescriptionId";
        public static final String COLUMN_CATEGORY = "category";
        public static final String COLUMN_PREMIUM_ONLY = "premiumOnly";
        public static final String COLUMN_APPROPRIATE_AT_HOME = "appropriateAtHome";
        public static final String COLUMN_DURATION_FROM = "durationFrom";
        public static final String COLUMN_DURATION_TO = "durationTo";
        public static final String COLUMN_TOPIC_ID = "topicId";
        public static final String COLUMN_WORKOUT_DATA = "workoutData";

        public String id;
        public String name;
        public Integer version;
        public String workoutDescriptionId;
        public String category;
        public Boolean premiumOnly;
        public Boolean appropriateAtHome;
        public Integer durationFrom;
        public Integer durationTo;
        public String topicId;
        public String workoutData;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
            row.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            // getInt returns a primitive that is then boxed, so a row read back never holds null
            // in its integer and boolean fields, even where null was written.
            row.version = cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION));
            row.workoutDescriptionId = cursor.getString(cursor.getColumnIndex(COLUMN_WORKOUT_DESCRIPTION_ID));
            row.category = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY));
            // Any nonzero integer reads as true, which matches how the Boolean written by
            // toContentValues is stored.
            row.premiumOnly = cursor.getInt(cursor.getColumnIndex(COLUMN_PREMIUM_ONLY)) != 0;
            row.appropriateAtHome = cursor.getInt(cursor.getColumnIndex(COLUMN_APPROPRIATE_AT_HOME)) != 0;
            row.durationFrom = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION_FROM));
            row.durationTo = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION_TO));
            row.topicId = cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC_ID));
            row.workoutData = cursor.getString(cursor.getColumnIndex(COLUMN_WORKOUT_DATA));
            return row;
        }

        /**
         * Writes every column, id included, so the same values serve both the insert and the
         * update built in the manager; a null field is written as a null value.
         */
        public final ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, id);
            cv.put(COLUMN_NAME, name);
            cv.put(COLUMN_VERSION, version);
            cv.put(COLUMN_WORKOUT_DESCRIPTION_ID, workoutDescriptionId);
            cv.put(COLUMN_CATEGORY, category);
            cv.put(COLUMN_PREMIUM_ONLY, premiumOnly);
            cv.put(COLUMN_APPROPRIATE_AT_HOME, appropriateAtHome);
            cv.put(COLUMN_DURATION_FROM, durationFrom);
            cv.put(COLUMN_DURATION_TO, durationTo);
            cv.put(COLUMN_TOPIC_ID, topicId);
            cv.put(COLUMN_WORKOUT_DATA, workoutData);
            return cv;
        }

    }

}
