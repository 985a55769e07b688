/*
 * Defines the table holding a workout's scheme and a Row that moves between that table, a Cursor,
 * ContentValues and the network WorkoutSchema. Only the five columns in columnNames are persisted;
 * the other Row fields live in memory only and come back null after a cursor round-trip.
 * fromSchema followed by toContentValues leads from a received schema to a stored row, and
 * fromCursor leads back.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.util.AutoboxingUtil;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Database table definition
 */
public class WorkoutScheme {

    /**
     * Table definition
     */
    public static class Table {
        /**
         * Same names in the same order as the columns added in createTableSql; the table itself is
         * created under the name WorkoutSchema.
         */
        public static final String[] columnNames = new String[]{"_id", "workoutId", "type", "exerciseDuration", "exercisePauseDuration"};
        public static String createTableSql(){
            final TableCreateBuilder builder = new TableCreateBuilder("WorkoutSchema")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("workoutId", "INTEGER", false, false, null)
                    .addColumn("type", "TEXT", false, false, null)
                    .addColumn("exerciseDuration", "INTEGER", false, false, null)
                    .addColumn("exercisePauseDuration", "INTEGER", false, false, null);
            // close the column list of the CREATE TABLE statement
            builder.sql.append(")");
            return builder.sql.toString();
        }
        /**
         * Returns a fixed-size empty list; calling add on it throws UnsupportedOperationException.
         */
        public static List<String> emptyList() {
            return Arrays.asList(new String[0]);
        }
    }

    /**
     * Row data definition
     */
    public static class Row implements Serializable {
        /**
         * Stored in and read from the _id column.
         */
        public Long rowId;
        public Long workoutId;
        public String type;
        public Integer exerciseDuration;
        public Integer exercisePauseDuration;
        /** Seconds; read from the sample's schema, the table keeps no column for it. */
        public Integer recoveryDuration;
        // set by WorkoutSessionContentProviderManager.insertWorkoutSchemeToWorkout; the table
        // keeps no column for them
        public String workoutVariant;
        public Duration warmupDuration;
        public Duration activeDuration;
        public Duration cooldownDuration;

        /**
         * Final, so a subclass cannot change what is stored. rowId is written only when set;
         * workoutId, type and both durations are always put, null included, and every other field
         * is left out.
         */
        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            if(rowId != null) {
                contentValues.put("_id", rowId);
            }
            contentValues.put("workoutId", workoutId);
            contentValues.put("type", type);
            contentValues.put("exerciseDuration", exerciseDuration);
            contentValues.put("exercisePauseDuration", exercisePauseDuration);
            return contentValues;
        }
        /**
         * Reads only the five stored columns into a fresh Row, so recoveryDuration, workoutVariant
         * and the three Duration fields stay null. The cursor must be positioned on a row
         * containing each named column.
         */
        public static Row fromCursor(Cursor cursor) {
            Row wsr = new Row();
            wsr.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            wsr.workoutId = cursor.getLong(cursor.getColumnIndex("workoutId"));
            wsr.type = cursor.getString(cursor.getColumnIndex("type"));
            wsr.exerciseDuration = cursor.getInt(cursor.getColumnIndex("exerciseDuration"));
            wsr.exercisePauseDuration = cursor.getInt(cursor.getColumnIndex("exercisePauseDuration"));
            return wsr;
        }
        /**
         * Copies the type and both durations from the schema; rowId and workoutId stay null, so
         * toContentValues on the result writes no _id and a null workoutId until they are set.
         */
        public static Row fromSchema(WorkoutSchema workoutSchema) {
            Row row = new Row();
            row.type = workoutSchema.getType();
            row.exerciseDuration = AutoboxingUtil.orZero(workoutSchema.getExerciseDuration(), int.class);
            row.exercisePauseDuration = AutoboxingUtil.orZero(workoutSchema.getExercisePauseDuration(), int.class);
            return row;
        }
    }

}
