/*
 * Records which body parts a workout targets as six boolean flags in a table linked by workoutId.
 * Row converts between three forms: a database cursor row, ContentValues for writes, and a list of
 * string tags such as "arms" used by sample data. fromSample and toSample map the same six tags;
 * any other tag is dropped. Table supplies the column names and the create SQL, where each flag is
 * stored as an INTEGER.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkoutCreatorBodyPart
{
    public static class Row
        implements Serializable
    {
        public Boolean absCore;
        public Boolean arms;
        public Boolean butt;
        public Boolean fullBody;
        public Boolean legs;
        public Long _id;
        public Boolean upperBody;
        public Long workoutId;

        /**
         * Flags are stored as integers, and any nonzero value reads as true. A NULL reads as 0 and
         * therefore as false, so every flag is non-null after this method.
         */
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            row._id = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.workoutId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("workoutId")));
            row.fullBody = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("full_body")) != 0);
            row.arms = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("arms")) != 0);
            row.absCore = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("abs_core")) != 0);
            row.legs = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("legs")) != 0);
            row.butt = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("butt")) != 0);
            row.upperBody = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("upper_body")) != 0);
            return row;
        }

        /**
         * Only the six flags are set; _id and workoutId stay null, so the caller must set
         * workoutId before toContentValues. Order and duplicates do not matter. Example: ["arms",
         * "legs", "yoga"] sets arms and legs to true, the other four to false, and ignores "yoga".
         */
        public static Row fromSample(List<String> list)
        {
            Row row = new Row();
            row.fullBody = Boolean.valueOf(list.contains("full_body"));
            row.arms = Boolean.valueOf(list.contains("arms"));
            row.absCore = Boolean.valueOf(list.contains("abs_core"));
            row.legs = Boolean.valueOf(list.contains("legs"));
            row.butt = Boolean.valueOf(list.contains("butt"));
            row.upperBody = Boolean.valueOf(list.contains("upper_body"));
            return row;
        }

        public ContentValues toContentValues()
        {
            ContentValues values = new ContentValues();
            // A null _id is left out, so a new row is written without an id value.
            if (this._id != null)
                values.put("_id", this._id);
            values.put("workoutId", this.workoutId);
            // SQLite binds Boolean values as 1 or 0, which fromCursor reads back with != 0.
            values.put("full_body", this.fullBody);
            values.put("arms", this.arms);
            values.put("abs_core", this.absCore);
            values.put("legs", this.legs);
            values.put("butt", this.butt);
            values.put("upper_body", this.upperBody);
            return values;
        }

        /**
         * Each flag is unboxed, so a hand-built Row with a null flag throws NullPointerException;
         * rows from fromCursor or fromSample have all six set. Tags come out in a fixed order.
         * Example: arms and butt true gives ["arms", "butt"].
         */
        public List<String> toSample()
        {
            ArrayList list = new ArrayList();
            if (this.fullBody.booleanValue())
                list.add("full_body");
            if (this.arms.booleanValue())
                list.add("arms");
            if (this.absCore.booleanValue())
                list.add("abs_core");
            if (this.legs.booleanValue())
                list.add("legs");
            if (this.butt.booleanValue())
                list.add("butt");
            if (this.upperBody.booleanValue())
                list.add("upper_body");
            return list;
        }
    }

    public static class Table
    {
        /**
         * The flag column names are the same strings as the sample tags.
         */
        public static final String[] columns = { "_id", "workoutId", "full_body", "arms", "abs_core", "legs", "butt", "upper_body" };

        public static String getCreateTableSql()
        {
            TableCreateBuilder builder = new TableCreateBuilder("WorkoutCreatorBodyPart").addColumn("_id", "INTEGER", true, true, null).addColumn("workoutId", "INTEGER", false, false, null).addColumn("full_body", "INTEGER", false, false, null).addColumn("arms", "INTEGER", false, false, null).addColumn("abs_core", "INTEGER", false, false, null).addColumn("legs", "INTEGER", false, false, null).addColumn("butt", "INTEGER", false, false, null).addColumn("upper_body", "INTEGER", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> getColumnList()
        {
            return Arrays.asList(new String[0]);
        }
    }
}
