/*
 * Defines the TrainingPlanDay table, keyed by an integer _id and linked to a plan through the text
 * trainingPlanId, with level, week, day, orderOfRemoval and a text workout payload. Its Row reads
 * a cursor row into fields and turns them back into ContentValues for writing. Both directions use
 * the same column constants, so a row read and written back keeps every value in its column.
 */
package com.dradatro.android.results.contentProvider.trainingPlan.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class TrainingPlanDay {
    @SuppressWarnings("deprecation")
    public static class Table {
        public static final String NAME = "TrainingPlanDay";

        /**
         * This key column is named _id, not the plain id used by TrainingPlan and Topic.
         */
        public static final String COL_NAME_ID = "_id";
        public static final String COL_NAME_TRAINING_PLAN_ID = "trainingPlanId";
        public static final String COL_NAME_LEVEL = "level";
        public static final String COL_NAME_WEEK = "week";
        public static final String COL_NAME_DAY = "day";
        public static final String COL_NAME_ORDER_OF_REMOVAL = "orderOfRemoval";
        /**
         * The constant name and the column text differ; the stored column is workoutsData,
         * matching the Row field.
         */
        public static final String COL_NAME_WORKOUT_DATA = "workoutsData";

        public static String createTableStatement() {
            TableCreateBuilder builder = new TableCreateBuilder(NAME)
                    .addColumn(COL_NAME_ID, "INTEGER", true, false, null)
                    .addColumn(COL_NAME_TRAINING_PLAN_ID, "TEXT", false, false, null)
                    .addColumn(COL_NAME_LEVEL, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_WEEK, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_DAY, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_ORDER_OF_REMOVAL, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_WORKOUT_DATA, "TEXT", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Same order as the create statement; usable as the projection for fromCursor.
         */
        public static final String[] ALL_COLUMNS = new String[]{COL_NAME_ID, COL_NAME_TRAINING_PLAN_ID, COL_NAME_LEVEL, COL_NAME_WEEK, COL_NAME_DAY, COL_NAME_ORDER_OF_REMOVAL, COL_NAME_WORKOUT_DATA};

        public static List<String> indexStatements() {
            return Arrays.asList(new String[0]);
        }
    }

    @SuppressWarnings("deprecation")
    public static class Row {
        public Long id;
        public String trainingPlanId;
        public Integer level;
        public Integer week;
        public Integer day;
        public Integer orderOfRemoval;
        public String workoutsData;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            // Every numeric field is read through a primitive getter, so none is null afterwards.
            // Each column must be in the cursor, because getColumnIndex returns -1 for a missing
            // one.
            row.id = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_ID));
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_TRAINING_PLAN_ID));
            row.level = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_LEVEL));
            row.week = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_WEEK));
            row.day = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_DAY));
            row.orderOfRemoval = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_ORDER_OF_REMOVAL));
            row.workoutsData = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_WORKOUT_DATA));
            return row;
        }

        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // A null id leaves _id out of the values, so a new row is written without setting its
            // key; a set id is written into _id.
            if(this.id != null)
                values.put(Table.COL_NAME_ID, this.id);
            // The remaining fields are put even when null, so those columns are written as NULL
            // rather than left out.
            values.put(Table.COL_NAME_TRAINING_PLAN_ID, trainingPlanId);
            values.put(Table.COL_NAME_LEVEL, level);
            values.put(Table.COL_NAME_WEEK, week);
            values.put(Table.COL_NAME_DAY, day);
            values.put(Table.COL_NAME_ORDER_OF_REMOVAL, orderOfRemoval);
            values.put(Table.COL_NAME_WORKOUT_DATA, workoutsData);

            return values;
        }
    }
}
