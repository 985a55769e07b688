/*
 * Maps the days of a training plan between the TrainingPlanDay table and a Row. Each row ties a
 * plan id to a level, week and day, with the day's workouts kept as one TEXT value and an
 * orderOfRemoval number. fromCursor and toContentValues convert in each direction, and Table holds
 * the names, order and creation SQL of the columns.
 */
package com.dradatro.android.results.features.trainingplan.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class TrainingPlanDay {

    public static class Row {
        public Long rowId;
        public String trainingPlanId;
        public Integer level;
        public Integer week;
        public Integer day;
        public Integer orderOfRemoval;
        public String workoutsData;

        /**
         * Needs a cursor on a row with all of Table.columns present. rowId and the numeric fields
         * come back non-null, since getLong and getInt return primitives.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex(Table.ID));
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_PLAN_ID));
            row.level = cursor.getInt(cursor.getColumnIndex(Table.LEVEL));
            row.week = cursor.getInt(cursor.getColumnIndex(Table.WEEK));
            row.day = cursor.getInt(cursor.getColumnIndex(Table.DAY));
            row.orderOfRemoval = cursor.getInt(cursor.getColumnIndex(Table.ORDER_OF_REMOVAL));
            row.workoutsData = cursor.getString(cursor.getColumnIndex(Table.WORKOUTS));
            return row;
        }

        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            // The ID goes in only when rowId is set. A row built without one therefore writes no
            // null ID, and a row that has one carries its existing key.
            if (rowId != null) {
                contentValues.put(Table.ID, rowId);
            }
            contentValues.put(Table.TRAINING_PLAN_ID, trainingPlanId);
            contentValues.put(Table.LEVEL, level);
            contentValues.put(Table.WEEK, week);
            contentValues.put(Table.DAY, day);
            contentValues.put(Table.ORDER_OF_REMOVAL, orderOfRemoval);
            contentValues.put(Table.WORKOUTS, workoutsData);
            return contentValues;
        }
    }

    public static class Table {

        public static final String TABLE_NAME = "TrainingPlanDay";

        /**
         * Named _id, unlike the plain id key of the TrainingPlan table.
         */
        public static final String ID = "_id";

        public static final String TRAINING_PLAN_ID = "trainingPlanId";

        public static final String LEVEL = "level";

        public static final String WEEK = "week";

        public static final String DAY = "day";

        public static final String ORDER_OF_REMOVAL = "orderOfRemoval";

        public static final String WORKOUTS = "workoutsData";

        /**
         * No extra indexes: the list is empty and fixed-size.
         */
        public static List<String> getIndexes() {
            return Arrays.asList();
        }

        /**
         * Same order as the columns in createTableSql. fromCursor looks each one up by name, so a
         * projection must include them all.
         */
        public static final String[] columns = {
                ID,
                TRAINING_PLAN_ID,
                LEVEL,
                WEEK,
                DAY,
                ORDER_OF_REMOVAL,
                WORKOUTS,
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                    .addColumn(ID, "INTEGER", true, false, null)
                    .addColumn(TRAINING_PLAN_ID, "TEXT", false, false, null)
                    .addColumn(LEVEL, "INTEGER", false, false, null)
                    .addColumn(WEEK, "INTEGER", false, false, null)
                    .addColumn(DAY, "INTEGER", false, false, null)
                    .addColumn(ORDER_OF_REMOVAL, "INTEGER", false, false, null)
                    .addColumn(WORKOUTS, "TEXT", false, false, null);
            // close the column list
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }
}
