/*
 * Converts a workout's body-part choice between a database table, a Row of six Boolean flags plus
 * ids, and a list of strings. Table yields the CREATE TABLE statement; toContentValues and
 * fromCursor move a Row into and out of the table, while fromSample and toSample map it to and
 * from the list. The list uses the flag column names as its strings, so each name must match
 * across columnNames, createTableSql and all four converters.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Database table definition
 */
public class WorkoutCreatorBodyPart {

    /**
     * Table definition
     */
    public static class Table {
        /**
         * Same names in the same order as the columns added in createTableSql.
         */
        public static final String[] columnNames = new String[]{"_id", "workoutId", "full_body", "arms", "abs_core", "legs", "butt", "upper_body"};
        public static String createTableSql(){
            final TableCreateBuilder builder = new TableCreateBuilder("WorkoutCreatorBodyPart")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("workoutId", "INTEGER", false, false, null)
                    .addColumn("full_body", "INTEGER", false, false, null)
                    .addColumn("arms", "INTEGER", false, false, null)
                    .addColumn("abs_core", "INTEGER", false, false, null)
                    .addColumn("legs", "INTEGER", false, false, null)
                    .addColumn("butt", "INTEGER", false, false, null)
                    .addColumn("upper_body", "INTEGER", false, false, null);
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
        public Long _id;
        public Long workoutId;
        public Boolean fullBody, arms, absCore, legs, butt, upperBody;
        /**
         * _id is put only when set, so a Row from fromSample carries none; the six flags are
         * always put, null included.
         */
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            if(_id != null) {
                contentValues.put("_id", _id);
            }
            contentValues.put("workoutId", workoutId);
            contentValues.put("full_body", fullBody);
            contentValues.put("arms", arms);
            contentValues.put("abs_core", absCore);
            contentValues.put("legs", legs);
            contentValues.put("butt", butt);
            contentValues.put("upper_body", upperBody);
            return contentValues;
        }
        /**
         * The cursor must sit on a row holding every named column, since getColumnIndex gives -1
         * for a missing one. Flags are read as ints, and any nonzero value gives true.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row._id = cursor.getLong(cursor.getColumnIndex("_id"));
            row.workoutId = cursor.getLong(cursor.getColumnIndex("workoutId"));
            row.fullBody = cursor.getInt(cursor.getColumnIndex("full_body")) != 0;
            row.arms = cursor.getInt(cursor.getColumnIndex("arms")) != 0;
            row.absCore = cursor.getInt(cursor.getColumnIndex("abs_core")) != 0;
            row.legs = cursor.getInt(cursor.getColumnIndex("legs")) != 0;
            row.butt = cursor.getInt(cursor.getColumnIndex("butt")) != 0;
            row.upperBody = cursor.getInt(cursor.getColumnIndex("upper_body")) != 0;
            return row;
        }

        /**
         * A flag is true exactly when its name is in the list, e.g. ["arms", "legs"] sets arms and
         * legs and clears the other four; unknown strings and duplicates change nothing, and both
         * ids stay null.
         */
        public static Row fromSample(List<String> sample) {
            Row row = new Row();
            row.fullBody = sample.contains("full_body");
            row.arms = sample.contains("arms");
            row.absCore = sample.contains("abs_core");
            row.legs = sample.contains("legs");
            row.butt = sample.contains("butt");
            row.upperBody = sample.contains("upper_body");
            return row;
        }

        /**
         * Output follows column order, so fromSample of ["legs", "arms"] gives back ["arms",
         * "legs"]. Every flag must be non-null: unboxing a null one, as in a plain new Row(),
         * throws NullPointerException.
         */
        public List<String> toSample() {
            List<String> sample = new ArrayList<>();
            if(fullBody) {
                sample.add("full_body");
            }
            if(arms) {
                sample.add("arms");
            }
            if(absCore) {
                sample.add("abs_core");
            }
            if(legs) {
                sample.add("legs");
            }
            if(butt) {
                sample.add("butt");
            }
            if(upperBody) {
                sample.add("upper_body");
            }
            return sample;
        }
    }

}
