/*
 * Stores a workout's schema (a type string plus exercise and pause durations) in the
 * "WorkoutSchema" table, linked to a workout by workoutId. Row.fromSchema copies values from a
 * network WorkoutSchema object, fromCursor reads a stored row, and toContentValues writes one;
 * Table supplies the column names and the create SQL. The Java field rowId maps to the _id column.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.util.AutoboxingUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WorkoutScheme
{
    public static class Row
        implements Serializable
    {
        public Integer exerciseDuration;
        public Integer exercisePauseDuration;
        public Long rowId;
        public String type;
        public Long workoutId;

        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            // The _id column is read into rowId, not into a field named _id.
            row.rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.workoutId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("workoutId")));
            // A NULL type column reads as null, while the integer columns read NULL as 0.
            row.type = cursor.getString(cursor.getColumnIndex("type"));
            row.exerciseDuration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("exerciseDuration")));
            row.exercisePauseDuration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("exercisePauseDuration")));
            return row;
        }

        /**
         * rowId and workoutId stay null; the caller must set workoutId before writing, or the row
         * is saved without a link to its workout.
         */
        public static Row fromSchema(WorkoutSchema schema)
        {
            Row row = new Row();
            row.type = schema.getType();
            row.exerciseDuration = AutoboxingUtil.orZero(schema.getExerciseDuration(), Integer.TYPE);
            row.exercisePauseDuration = AutoboxingUtil.orZero(schema.getExercisePauseDuration(), Integer.TYPE);
            return row;
        }

        public final ContentValues toContentValues()
        {
            ContentValues values = new ContentValues();
            // A null rowId is left out, so a new row is written without an id value.
            if (this.rowId != null)
                values.put("_id", this.rowId);
            values.put("workoutId", this.workoutId);
            values.put("type", this.type);
            values.put("exerciseDuration", this.exerciseDuration);
            values.put("exercisePauseDuration", this.exercisePauseDuration);
            return values;
        }
    }

    public static class Table
    {
        public static final String[] columns = { "_id", "workoutId", "type", "exerciseDuration", "exercisePauseDuration" };

        public static String getCreateTableSql()
        {
            // The table is named "WorkoutSchema", unlike the class, so queries must use this name.
            TableCreateBuilder builder = new TableCreateBuilder("WorkoutSchema").addColumn("_id", "INTEGER", true, true, null).addColumn("workoutId", "INTEGER", false, false, null).addColumn("type", "TEXT", false, false, null).addColumn("exerciseDuration", "INTEGER", false, false, null).addColumn("exercisePauseDuration", "INTEGER", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> getColumnList()
        {
            return Arrays.asList(new String[0]);
        }
    }
}
