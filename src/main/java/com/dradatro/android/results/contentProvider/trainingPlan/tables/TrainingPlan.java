/*
 * Defines the TrainingPlan table schema and a Row class that copies one cursor row into typed
 * fields. The create statement, ALL_COLUMNS and fromCursor all use the same COL_NAME_ constants,
 * so renaming a column only requires changing its constant.
 */
package com.dradatro.android.results.contentProvider.trainingPlan.tables;

import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class TrainingPlan {
    @SuppressWarnings("deprecation")
    public static class Table {
        public static final String NAME = "TrainingPlan";

        public static final String COL_NAME_ID = "id";
        public static final String COL_NAME_NAME = "name";
        public static final String COL_NAME_TOPIC_ID = "topicId";
        public static final String COL_NAME_VERSION = "version";
        public static final String COL_NAME_NO_OF_WEEKS = "noOfWeeks";

        public static String createTableStatement() {
            TableCreateBuilder builder = new TableCreateBuilder(NAME)
                    .addColumn(COL_NAME_ID, "TEXT", true, false, null)
                    .addColumn(COL_NAME_NAME, "TEXT", false, false, null)
                    .addColumn(COL_NAME_TOPIC_ID, "TEXT", false, false, null)
                    .addColumn(COL_NAME_VERSION, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_NO_OF_WEEKS, "INTEGER", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Usable as the projection for fromCursor, which needs every column it reads to be present
         * in the cursor.
         */
        public static final String[] ALL_COLUMNS = new String[]{COL_NAME_ID, COL_NAME_NAME, COL_NAME_TOPIC_ID, COL_NAME_VERSION, COL_NAME_NO_OF_WEEKS};

        public static List<String> indexStatements() {
            // There are no indexes; the empty fixed-size list is only copied by the facade through
            // addAll.
            return Arrays.asList(new String[0]);
        }

    }

    public static class Row {
        public String id;
        public String name;
        public String topicId;
        public Integer version;
        public Integer noOfWeeks;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_ID));
            row.name = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_NAME));
            row.topicId = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_TOPIC_ID));
            // getInt returns a primitive, so version and noOfWeeks are never null after this even
            // though the fields are Integer.
            row.version = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_VERSION));
            row.noOfWeeks = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_NO_OF_WEEKS));
            return row;
        }
    }
}
