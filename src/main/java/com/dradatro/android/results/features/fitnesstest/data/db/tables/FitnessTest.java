/*
 * Describes the AssessmentTest SQLite table, which keeps the questions and the fitness test as
 * text per training plan and topic, and maps its rows. Table supplies the create statement, an
 * empty index list and COLUMNS for queries; Row copies one cursor row into public fields with
 * fromCursor and turns them back into ContentValues with toContentValues for inserts or updates.
 */
package com.dradatro.android.results.features.fitnesstest.data.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * FitnessTest table model.
 * Contains fitness test questions.
 */
public class FitnessTest {

    /**
     * The table object schema as used for the DB table creation.
     */
    public static class Table {

        /**
         * No indexes are created for this table, so the list is empty.
         */
        public static final List<String> getCreateIndexStatement() {
            return Arrays.asList(new String[0]);
        }

        /**
         * Projection holding all five columns; fromCursor needs each of them, since getColumnIndex
         * returns -1 for a column the cursor lacks.
         */
        public static final String[] COLUMNS =
                {FitnessTest.Table.TRAINING_PLAN_ID, FitnessTest.Table.TOPIC_ID, FitnessTest.Table.VERSION,
                        FitnessTest.Table.ASSESSMENT_QUESTIONS, FitnessTest.Table.ASSESSMENT_FITNESS_TEST};

        public static final String getCreateStatement() {
            TableCreateBuilder builder = new TableCreateBuilder(FitnessTest.Table.TABLE_NAME)
                    .addColumn(FitnessTest.Table.TRAINING_PLAN_ID, "TEXT", false, false, null)
                    .addColumn(FitnessTest.Table.TOPIC_ID, "TEXT", false, false, null)
                    .addColumn(FitnessTest.Table.VERSION, "INTEGER", false, false, null)
                    .addColumn(FitnessTest.Table.ASSESSMENT_QUESTIONS, "TEXT", false, false, null)
                    .addColumn(FitnessTest.Table.ASSESSMENT_FITNESS_TEST, "TEXT", false, false, null);

            // The closing parenthesis of the column list is appended here, after the last column.
            builder.statement.append(")");
            return builder.statement.toString();
        }

        public static final String TABLE_NAME = "AssessmentTest";
        public static final String TRAINING_PLAN_ID = "trainingPlanId";
        public static final String TOPIC_ID = "topicId";
        public static final String VERSION = "version";
        public static final String ASSESSMENT_QUESTIONS = "questions";
        public static final String ASSESSMENT_FITNESS_TEST = "fitnessTest";
    }

    /**
     * The Row object for the {@link FitnessTest.Table}.
     */
    public static class Row implements Serializable {
        public String trainingPlanId;

        public String topicId;

        public Integer version;

        public String questions;

        public String fitnessTest;

        public static Row fromCursor(Cursor c) {
            Row row = new Row();

            row.trainingPlanId = c.getString(c.getColumnIndex(FitnessTest.Table.TRAINING_PLAN_ID));
            row.topicId = c.getString(c.getColumnIndex(FitnessTest.Table.TOPIC_ID));
            // getInt yields a primitive, so after fromCursor version is never null even though the
            // field is an Integer.
            row.version = c.getInt(c.getColumnIndex(FitnessTest.Table.VERSION));
            row.questions = c.getString(c.getColumnIndex(FitnessTest.Table.ASSESSMENT_QUESTIONS));
            row.fitnessTest = c.getString(c.getColumnIndex(FitnessTest.Table.ASSESSMENT_FITNESS_TEST));

            return row;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(FitnessTest.Table.TRAINING_PLAN_ID, trainingPlanId);
            values.put(FitnessTest.Table.TOPIC_ID, topicId);
            // A null field is stored as an SQL NULL value rather than skipped.
            values.put(FitnessTest.Table.VERSION, version);
            values.put(FitnessTest.Table.ASSESSMENT_QUESTIONS, questions);
            values.put(FitnessTest.Table.ASSESSMENT_FITNESS_TEST, fitnessTest);

            return values;
        }
    }
}
