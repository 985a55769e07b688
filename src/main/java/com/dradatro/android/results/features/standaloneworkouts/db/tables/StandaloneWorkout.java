/*
 * Maps a standalone workout between a SQLite row and a Serializable Java object, and builds the
 * table's create statement. Row.fromCursor reads a cursor row, and Row.toContentValues writes one
 * for insert or update. Table lists the same eleven column names used in both.
 */
package com.dradatro.android.results.features.standaloneworkouts.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class StandaloneWorkout {

    public static class Row implements Serializable {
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

        /**
         * Reads columns by name, so the cursor must have been queried with each of them and must
         * already be positioned on a row.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = cursor.getString(cursor.getColumnIndex("id"));
            row.name = cursor.getString(cursor.getColumnIndex("name"));
            // Integer and Boolean fields are read with getInt, so they always come back non-null,
            // even if they were written as null.
            row.version = cursor.getInt(cursor.getColumnIndex("version"));
            row.workoutDescriptionId = cursor.getString(cursor.getColumnIndex("workoutDescriptionId"));
            row.category = cursor.getString(cursor.getColumnIndex("category"));
            // Flags are stored as integers, and any nonzero value reads back as true.
            row.premiumOnly = cursor.getInt(cursor.getColumnIndex("premiumOnly")) != 0;
            row.appropriateAtHome = cursor.getInt(cursor.getColumnIndex("appropriateAtHome")) != 0;
            row.durationFrom = cursor.getInt(cursor.getColumnIndex("durationFrom"));
            row.durationTo = cursor.getInt(cursor.getColumnIndex("durationTo"));
            row.topicId = cursor.getString(cursor.getColumnIndex("topicId"));
            row.workoutData = cursor.getString(cursor.getColumnIndex("workoutData"));
            return row;
        }

        /**
         * Boxed nulls are put as SQL NULL, and Boolean fields go into SQLite as the integers 1 or
         * 0.
         */
        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", id);
            contentValues.put("name", name);
            contentValues.put("version", version);
            contentValues.put("workoutDescriptionId", workoutDescriptionId);
            contentValues.put("category", category);
            contentValues.put("premiumOnly", premiumOnly);
            contentValues.put("appropriateAtHome", appropriateAtHome);
            contentValues.put("durationFrom", durationFrom);
            contentValues.put("durationTo", durationTo);
            contentValues.put("topicId", topicId);
            contentValues.put("workoutData", workoutData);
            return contentValues;
        }
    }

    public static class Table {

        /**
         * Keep this order and these names in step with fromCursor, toContentValues and the create
         * statement, which each spell them out separately.
         */
        public static final String[] COLUMNS = {
                "id",
                "name",
                "version",
                "workoutDescriptionId",
                "category",
                "premiumOnly",
                "appropriateAtHome",
                "durationFrom",
                "durationTo",
                "topicId",
                "workoutData"
        };

        public static String getCreateTableStatement() {
            // id is the only column built with the first flag set; every other column uses false,
            // false, null.
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder("StandaloneWorkout")
                    .addColumn("id", "TEXT", true, false, null)
                    .addColumn("name", "TEXT", false, false, null)
                    .addColumn("version", "INTEGER", false, false, null)
                    .addColumn("workoutDescriptionId", "TEXT", false, false, null)
                    .addColumn("category", "TEXT", false, false, null)
                    .addColumn("premiumOnly", "INTEGER", false, false, null)
                    .addColumn("appropriateAtHome", "INTEGER", false, false, null)
                    .addColumn("durationFrom", "INTEGER", false, false, null)
                    .addColumn("durationTo", "INTEGER", false, false, null)
                    .addColumn("topicId", "TEXT", false, false, null)
                    .addColumn("workoutData", "TEXT", false, false, null);
            // The closing parenthesis is appended to the builder's sql buffer here, after the last
            // column and before the text is read.
            tableCreateBuilder.sql.append(")");
            return tableCreateBuilder.sql.toString();
        }

        /**
         * The table has no indexes. Arrays.asList with no arguments gives an empty fixed-size
         * list, so callers cannot add to it.
         */
        public static List<String> getIndexes() {
            return Arrays.asList();
        }

    }
}
