package com.dradatro.android.results.features.trainingplan.db.tables;

import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class TrainingPlan {

    public static class Row {
        public String planId;
        public String planName;
        public String topicId;
        public Integer version;
        public Integer noOfWeeks;

        /**
         * Reads by column name, so the cursor must contain every column in Table.columns.
         * getColumnIndex returns -1 for a column missing from the projection.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.planId = cursor.getString(cursor.getColumnIndex(Table.ID));
            row.planName = cursor.getString(cursor.getColumnIndex(Table.NAME));
            row.topicId = cursor.getString(cursor.getColumnIndex(Table.TOPIC_ID));
            // version and noOfWeeks are boxed from primitive ints, so they are never null after a
            // read. A NULL column cannot be told apart from a number.
            row.version = cursor.getInt(cursor.getColumnIndex(Table.VERSION));
            row.noOfWeeks = cursor.getInt(cursor.getColumnIndex(Table.NO_OF_WEEKS));
            return row;
        }
    }

    public static class Table {

        public static final String TABLE_NAME = "TrainingPlan";

        public static final String ID = "id";

        public static final String NAME = "name";

        public static final String TOPIC_ID = "topicId";

        public static final String VERSION = "version";

        public static final String NO_OF_WEEKS = "noOfWeeks";

        public static List<String> getIndexes() {
            return Arrays.asList();
        }

        /**
         * Order matches createTableSql. fromCursor looks columns up by name, so it does not depend
         * on this order.
         */
        public static final String[] columns = {
                ID,
                NAME,
                TOPIC_ID,
                VERSION,
                NO_OF_WEEKS,
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                    .addColumn(ID, "TEXT", true, false, null)
                    .addColumn(NAME, "TEXT", false, false, null)
                    .addColumn(TOPIC_ID, "TEXT", false, false, null)
                    .addColumn(VERSION, "INTEGER", false, false, null)
                    .addColumn(NO_OF_WEEKS, "INTEGER", false, false, null);
            // close the column list
            builder.sqlBuilder.append(")");
            return builder.sqlBuilder.toString();
        }
    }
}
