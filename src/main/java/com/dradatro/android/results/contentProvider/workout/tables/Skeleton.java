/*
 * Maps rows of the "Skeleton" table, which holds interval-workout timings. Row.fromCursor reads
 * one row from a cursor, Row.toContentValues writes it back as column/value pairs, and Table
 * provides the column names and the CREATE TABLE statement. The same seven column names appear in
 * fromCursor, toContentValues, the columns array and the create SQL, so adding or renaming a
 * column means changing all four together.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Skeleton
{
    public static class Row
        implements Serializable
    {
        public Long _id;
        public Integer duration;
        public Integer exerciseDuration;
        public Integer numberOfExercisesPerRound;
        public Integer numberOfRounds;
        public Integer pauseAfterRound;
        public Integer pauseDuration;

        /**
         * The cursor must be positioned on a row and include every column, for example by querying
         * with Table.columns; getColumnIndex returns -1 for a missing column. A NULL integer
         * column reads as 0 here, not as null.
         */
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            row._id = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.exerciseDuration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("exerciseDuration")));
            row.pauseDuration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("pauseDuration")));
            row.numberOfExercisesPerRound = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("numberOfExercisesPerRound")));
            row.numberOfRounds = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("numberOfRounds")));
            row.pauseAfterRound = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("pauseAfterRound")));
            row.duration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("duration")));
            return row;
        }

        public ContentValues toContentValues()
        {
            ContentValues values = new ContentValues();
            // _id is written even when it is null, unlike the other row classes, which omit a null
            // _id.
            values.put("_id", this._id);
            values.put("exerciseDuration", this.exerciseDuration);
            values.put("pauseDuration", this.pauseDuration);
            values.put("numberOfExercisesPerRound", this.numberOfExercisesPerRound);
            values.put("numberOfRounds", this.numberOfRounds);
            values.put("pauseAfterRound", this.pauseAfterRound);
            values.put("duration", this.duration);
            return values;
        }
    }

    public static class Table
    {
        /**
         * The order here matches the create SQL.
         */
        public static final String[] columns = { "_id", "exerciseDuration", "pauseDuration", "numberOfExercisesPerRound", "numberOfRounds", "pauseAfterRound", "duration" };

        public static String getCreateTableSql()
        {
            // Only _id passes true for both flags. The builder leaves the column list open, so the
            // closing parenthesis is appended after the last column.
            TableCreateBuilder builder = new TableCreateBuilder("Skeleton").addColumn("_id", "INTEGER", true, true, null).addColumn("exerciseDuration", "INTEGER", false, false, null).addColumn("pauseDuration", "INTEGER", false, false, null).addColumn("numberOfExercisesPerRound", "INTEGER", false, false, null).addColumn("numberOfRounds", "INTEGER", false, false, null).addColumn("pauseAfterRound", "INTEGER", false, false, null).addColumn("duration", "INTEGER", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> getColumnList()
        {
            return Arrays.asList(new String[0]);
        }
    }
}
