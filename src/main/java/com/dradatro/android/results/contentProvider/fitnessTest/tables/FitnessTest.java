/*
 * Declares the AssessmentTest table and a row type for it. Table builds the create statement and
 * supplies no indexes, and Row copies one cursor position into plain fields; there is no write
 * path such as toContentValues.
 */
package com.dradatro.android.results.contentProvider.fitnessTest.tables;

import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FitnessTest
{
    public static class Table
    {
        /**
         * This is the same name the facade's getTable returns for the assessment test code.
         */
        private static final String TABLE_NAME = "AssessmentTest";
        public static final String COLUMN_TRAINING_PLAN_ID = "trainingPlanId";
        public static final String COLUMN_TOPIC_ID = "topicId";
        public static final String COLUMN_VERSION = "version";
        public static final String COLUMN_QUESTIONS = "questions";
        public static final String COLUMN_FITNESS_TEST = "fitnessTest";
        public static final String[] columns = new String[]{COLUMN_TRAINING_PLAN_ID, COLUMN_TOPIC_ID, COLUMN_VERSION, COLUMN_QUESTIONS, COLUMN_FITNESS_TEST};
        
        public static String createTableStatement()
        {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME).addColumn(COLUMN_TRAINING_PLAN_ID, "TEXT", false, false, null).addColumn(COLUMN_TOPIC_ID, "TEXT", false, false, null).addColumn(COLUMN_VERSION, "INTEGER", false, false, null).addColumn(COLUMN_QUESTIONS, "TEXT", false, false, null).addColumn(COLUMN_FITNESS_TEST, "TEXT", false, false, null);
            // close the column list
            builder.sql.append(")");
            return builder.sql.toString();
        }
        
        public static List<String> createIndexStatements()
        {
            // The list is empty, so the facade adds no indexes for this table. It is also
            // fixed-size, which works here because the facade only reads it through addAll.
            return Arrays.asList();
        }
    }
    
    /**
     * Serializable, so a row can be written out through Java serialization; every field is a
     * String or an Integer.
     */
    public static class Row implements Serializable
    {
        public String trainingPlanId;
        public String topicId;
        public Integer version;
        public String questions;
        public String fitnessTest;
        
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            // Columns are looked up by name, so the cursor must include every column in
            // Table.columns. getColumnIndex returns -1 for a missing column, and the following get
            // call then fails.
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.COLUMN_TRAINING_PLAN_ID));
            row.topicId = cursor.getString(cursor.getColumnIndex(Table.COLUMN_TOPIC_ID));
            // version is boxed from a primitive getInt, so it is never null here.
            row.version = cursor.getInt(cursor.getColumnIndex(Table.COLUMN_VERSION));
            row.questions = cursor.getString(cursor.getColumnIndex(Table.COLUMN_QUESTIONS));
            row.fitnessTest = cursor.getString(cursor.getColumnIndex(Table.COLUMN_FITNESS_TEST));
            return row;
        }
    }
}
