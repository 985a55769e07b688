/*
 * Converts assessment test definitions between a Row object and a five-column SQLite table.
 * Row.toContentValues builds insert or update values keyed by the Table column names, and
 * Row.fromCursor reads them back by the same names. Table supplies the CREATE statement through
 * TableCreateBuilder and an index list. The schema declares no key column, so nothing here stops
 * two rows with the same plan and topic.
 */
package com.dradatro.android.results.contentProvider.assessmentTest.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AssessmentTest {

    /**
     * Holds questions and fitnessTest as plain text, with no parsing done in this class.
     */
    public static class Row implements Serializable {

        public String trainingPlanId;
        public String topicId;
        public Integer version;
        public String questions;
        public String fitnessTest;

        public ContentValues toContentValues() {
            final ContentValues cv = new ContentValues();

            cv.put(Table.COL_TRAINING_PLAN_ID, trainingPlanId);
            cv.put(Table.COL_TOPIC_ID, topicId);
            cv.put(Table.COL_VERSION, version);
            cv.put(Table.COL_QUESTIONS, questions);
            cv.put(Table.COL_FITNESS_TEST, fitnessTest);

            return cv;
        }

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();

            // Reads the cursor's current position, so the caller must move the cursor first. Each
            // column must be in the query projection: for a missing name getColumnIndex returns
            // -1, and the getter then fails.
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.COL_TRAINING_PLAN_ID));
            row.topicId = cursor.getString(cursor.getColumnIndex(Table.COL_TOPIC_ID));
            // Autoboxing makes version a non-null Integer here, while a Row built by hand may
            // leave it null.
            row.version = cursor.getInt(cursor.getColumnIndex(Table.COL_VERSION));
            row.questions = cursor.getString(cursor.getColumnIndex(Table.COL_QUESTIONS));
            row.fitnessTest = cursor.getString(cursor.getColumnIndex(Table.COL_FITNESS_TEST));

            return row;
        }

    }

    public static class Table {

        public static final String TABLE_NAME = "AssessmentTest";

        public static final String COL_TRAINING_PLAN_ID = "trainingPlanId";
        public static final String COL_TOPIC_ID = "topicId";
        public static final String COL_VERSION = "version";
        public static final String COL_QUESTIONS = "questions";
        public static final String COL_FITNESS_TEST = "fitnessTest";

        /**
         * Lists the same five names in declaration order and can serve as a full query projection.
         */
        public static final String[] columns = new String[] { //
                COL_TRAINING_PLAN_ID, //
                COL_TOPIC_ID, //
                COL_VERSION, //
                COL_QUESTIONS, //
                COL_FITNESS_TEST, //
        };

        public static String createTable() {
            // @formatter:off
            return new TableCreateBuilder(TABLE_NAME)
            		.addColumn(COL_TRAINING_PLAN_ID, "TEXT")
            		.addColumn(COL_TOPIC_ID, "TEXT")
            		.addColumn(COL_VERSION, "INTEGER")
            		.addColumn(COL_QUESTIONS, "TEXT")
            		.addColumn(COL_FITNESS_TEST, "TEXT")
            		.build();

            // @formatter:on
        }

        /**
         * Returns an empty list, so a caller that runs each index statement runs none for this
         * table.
         */
        public static List<String> createIndexes() {
            return Arrays.asList();
        }

    }

}
