/*
 * Describes the Skeleton table and its row of integer settings: exercise and pause durations,
 * exercises per round, number of rounds, pause after a round and a total duration. Table gives the
 * column names and a CREATE TABLE statement with no indexes. Row reads itself from a Cursor,
 * writes itself to ContentValues and implements Serializable.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Skeleton {
    public static class Table {

        public static final String[] columns = new String[]{
                "_id",
                "exerciseDuration",
                "pauseDuration",
                "numberOfExercisesPerRound",
                "numberOfRounds",
                "pauseAfterRound",
                "duration"
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder("Skeleton")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("exerciseDuration", "INTEGER", false, false, null)
                    .addColumn("pauseDuration", "INTEGER", false, false, null)
                    .addColumn("numberOfExercisesPerRound", "INTEGER", false, false, null)
                    .addColumn("numberOfRounds", "INTEGER", false, false, null)
                    .addColumn("pauseAfterRound", "INTEGER", false, false, null)
                    .addColumn("duration", "INTEGER", false, false, null);
            // Closes the column list the builder leaves open.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> createIndexes() {
            // Fixed-size empty list; no extra indexes.
            return Arrays.asList();
        }
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * changing fields makes older serialized rows unreadable.
     */
    public static class Row implements Serializable {

        /**
         * The id field is named _id after its column, where the other row classes use rowId.
         */
        public Long _id;
        public Integer exerciseDuration;
        public Integer pauseDuration;
        public Integer numberOfExercisesPerRound;
        public Integer numberOfRounds;
        public Integer pauseAfterRound;
        public Integer duration;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            // Each value is read by column name, so the cursor must include every column in
            // Table.columns.
            row._id = cursor.getLong(cursor.getColumnIndex("_id"));
            row.exerciseDuration = cursor.getInt(cursor.getColumnIndex("exerciseDuration"));
            row.pauseDuration = cursor.getInt(cursor.getColumnIndex("pauseDuration"));
            row.numberOfExercisesPerRound = cursor.getInt(cursor
                    .getColumnIndex("numberOfExercisesPerRound"));
            row.numberOfRounds = cursor.getInt(cursor.getColumnIndex("numberOfRounds"));
            row.pauseAfterRound = cursor.getInt(cursor.getColumnIndex("pauseAfterRound"));
            row.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            return row;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // _id is always put, even when null, so a null id is written as an explicit null
            // rather than left out.
            values.put("_id", _id);
            values.put("exerciseDuration", exerciseDuration);
            values.put("pauseDuration", pauseDuration);
            values.put("numberOfExercisesPerRound", numberOfExercisesPerRound);
            values.put("numberOfRounds", numberOfRounds);
            values.put("pauseAfterRound", pauseAfterRound);
            values.put("duration", duration);
            return values;
        }
    }
}
