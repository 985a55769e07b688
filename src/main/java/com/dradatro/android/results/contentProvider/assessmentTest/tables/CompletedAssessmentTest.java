/*
 * Stores a user's completed assessment test results locally and converts them to and from the
 * server's relationship resources for sync. Row inherits the sync fields it uses, such as
 * resourceId, isUploaded, isUpdatedLocal, lockVersion and the timestamps, from SyncableRow.
 * getContentValues and fromCursor move a Row into and out of the table. toRelationshipResource
 * builds an upload resource from the JSON result columns plus user and training plan status links.
 * fromRelationshipResource does the reverse for a downloaded resource and marks it as matching the
 * server. Table defines the schema with an integer _id key and a unique index on resource_id.
 */
package com.dradatro.android.results.contentProvider.assessmentTest.tables;

import android.content.ContentValues;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.sample.base.Data;
import at.dradatro.server.comm.resources.data.sample.base.Relationship;
import at.dradatro.server.comm.resources.data.sample.base.Relationship.RelationshipType;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.Relationships;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.trainingplan.AssessmentTestAttributes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CompletedAssessmentTest {

    public static class Row extends SyncableRow {

        /**
         * Null until the row has been inserted and read back, since only the database assigns it.
         */
        public Long rowId;
        public String fitnessResult;
        public String questionsResult;
        public Long userId;
        public String trainingPlanStatusId;

        public Boolean isFinished;
        public Boolean isInitial;

        @Override
        public ContentValues getContentValues() {
            final ContentValues cv = new ContentValues();

            // Leaves _id out when unset so SQLite picks a new key; a set value makes the write
            // target that key.
            if (this.rowId != null) {
                cv.put(Table.COL_ROW_ID, this.rowId);
            }
            cv.put(Table.COL_IS_UPLOADED, this.isUploaded);
            cv.put(Table.COL_IS_UPDATED_LOCAL, this.isUpdatedLocal);
            cv.put(Table.COL_RESOURCE_ID, this.resourceId);
            cv.put(Table.COL_FITNESS_RESULT, this.fitnessResult);
            cv.put(Table.COL_QUESTIONS_RESULT, this.questionsResult);
            cv.put(Table.COL_USER_ID, this.userId);
            cv.put(Table.COL_IS_FINISHED, this.isFinished);
            cv.put(Table.COL_IS_INITIAL, this.isInitial);
            // The user id goes into a column declared TEXT, and fromCursor reads it back with
            // getLong.
            cv.put(Table.COL_TRAINING_PLAN_STATUS_ID, this.trainingPlanStatusId);
            cv.put(Table.COL_LOCK_VERSION, this.lockVersion);
            cv.put(Table.COL_CREATED_AT, this.createdAt);
            cv.put(Table.COL_UPDATED_AT, this.updatedAt);
            cv.put(Table.COL_UPDATED_AT_LOCAL, this.updatedAtLocal);

            return cv;
        }

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();

            // Reads every column unconditionally, so the cursor must project all of Table.columns.
            // Flags become true only when the stored value is 1. Any other value is false,
            // including the -1 default of the two sync flags.
            row.rowId = cursor.getLong(cursor.getColumnIndex(Table.COL_ROW_ID));
            row.isUploaded = cursor.getInt(cursor.getColumnIndex(Table.COL_IS_UPLOADED)) == 1;
            // Read as a long rather than an int, but the same equals-1 test applies.
            row.isUpdatedLocal = cursor.getLong(cursor.getColumnIndex(Table.COL_IS_UPDATED_LOCAL)) == 1;
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.COL_USER_ID));
            row.resourceId = cursor.getString(cursor.getColumnIndex(Table.COL_RESOURCE_ID));
            row.fitnessResult = cursor.getString(cursor.getColumnIndex(Table.COL_FITNESS_RESULT));
            row.questionsResult = cursor.getString(cursor.getColumnIndex(Table.COL_QUESTIONS_RESULT));
            row.isFinished = cursor.getInt(cursor.getColumnIndex(Table.COL_IS_FINISHED)) == 1;
            row.isInitial = cursor.getInt(cursor.getColumnIndex(Table.COL_IS_INITIAL)) == 1;
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.COL_TRAINING_PLAN_STATUS_ID));
            row.lockVersion = cursor.getLong(cursor.getColumnIndex(Table.COL_LOCK_VERSION));
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.COL_CREATED_AT));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.COL_UPDATED_AT));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex(Table.COL_UPDATED_AT_LOCAL));

            return row;
        }

        @Override
        public RelationshipResource toRelationshipResource() {
            RelationshipResource<AssessmentTestAttributes> result = new RelationshipResource<AssessmentTestAttributes>();
            AssessmentTestAttributes attributes = new AssessmentTestAttributes();

            result.setSampleId(resourceId);
            result.setSampleType(SampleType.ASSESSMENT_TEST);

            /*
             * build attributes
             */
            Type type = new TypeToken<Map<String, Integer>>() {}.getType();
            Map<String, Integer> fitnessResults = new Gson().fromJson(fitnessResult, type);
            attributes.setFitnessResults(fitnessResults);

            type = new TypeToken<Map<String, List<String>>>() {}.getType();
            Map<String, List<String>> questionResults = new Gson().fromJson(questionsResult, type);
            attributes.setQuestionResults(questionResults);

            // Null flags are sent as false rather than left out.
            attributes.setIsFinished(isFinished != null ? isFinished : false);
            attributes.setIsInitial(isInitial != null ? isInitial : false);
            attributes.setLockVersion(lockVersion);

            result.setAttributes(attributes);

            /*
             * build relationships
             */
            Map<RelationshipType, Relationship> relationshipData = buildRelationships();

            Relationships relationships = new Relationships();
            relationships.setRelationship(relationshipData);
            result.setRelationships(relationships);

            return result;
        }

        /**
         * Builds exactly two links, USER and TRAINING_PLAN_STATUS, each with a single Data entry.
         * String.valueOf turns a null userId into the text "null" rather than failing.
         */
        public Map<RelationshipType, Relationship> buildRelationships() {
            Map<RelationshipType, Relationship> relationshipData = new HashMap<RelationshipType, Relationship>();

            // user relationship
            Relationship relationshipUser = new Relationship(RelationshipType.USER);
            Data dataItemUser = new Data();
            dataItemUser.setSampleId(String.valueOf(userId));
            dataItemUser.setSampleType(SampleType.USER);
            List<Data> dataListUser = Collections.singletonList(dataItemUser);
            relationshipUser.setData(dataListUser);
            relationshipData.put(RelationshipType.USER, relationshipUser);

            // training plan status relationship
            Relationship relationshipTrainingPlanStatus = new Relationship(RelationshipType.TRAINING_PLAN_STATUS);
            Data dataItemTrainingPlanStatus = new Data();
            dataItemTrainingPlanStatus.setSampleId(trainingPlanStatusId);
            dataItemTrainingPlanStatus.setSampleType(SampleType.TRAINING_PLAN_STATUS);
            List<Data> dataListTrainingPlanStatus = Collections.singletonList(dataItemTrainingPlanStatus);
            relationshipTrainingPlanStatus.setData(dataListTrainingPlanStatus);
            relationshipData.put(RelationshipType.TRAINING_PLAN_STATUS, relationshipTrainingPlanStatus);

            return relationshipData;
        }

        /**
         * Returns null for any sample type other than ASSESSMENT_TEST, so callers must check the
         * result. Otherwise the attributes are cast to AssessmentTestAttributes.
         */
        public static Row fromRelationshipResource(RelationshipResource<?> resource) {
            Row result = null;

            if (resource.getSampleType() != SampleType.ASSESSMENT_TEST) {
                return result;
            }
            result = new Row();

            AssessmentTestAttributes attributes = (AssessmentTestAttributes) resource.getAttributes();
            result.resourceId = resource.getSampleId();
            // The maps are turned back into JSON text to fit the TEXT columns. Gson writes a null
            // map as "null", which toRelationshipResource later parses back to null.
            result.fitnessResult = new Gson().toJson(attributes.getFitnessResults());
            result.questionsResult = new Gson().toJson(attributes.getQuestionResults());
            result.isFinished = attributes.getIsFinished() != null ? attributes.getIsFinished() : false;
            result.isInitial = attributes.getIsInitial() != null ? attributes.getIsInitial() : false;
            result.createdAt = attributes.getCreatedAt();
            result.updatedAt = attributes.getUpdatedAt();
            // The local stamp is the time of download, while createdAt and updatedAt keep the
            // server's values.
            result.updatedAtLocal = ResultsUtils.getCurrentTimestamp();

            // These two flags mark the row as already in step with the server. rowId stays null,
            // so inserting the row creates a new _id.
            result.isUpdatedLocal = false;
            result.isUploaded = true;
            result.lockVersion = attributes.getLockVersion();

            // Both relationships must be present with at least one Data entry. If one is missing,
            // the chained calls throw. If the user id is not numeric, Long.valueOf throws
            // NumberFormatException.
            Relationship tmpItem = resource.getRelationships().getRelationship().get(RelationshipType.USER);
            Data data = tmpItem.getData().get(0);
            result.userId = Long.valueOf(data.getSampleId());

            tmpItem = resource.getRelationships().getRelationship().get(RelationshipType.TRAINING_PLAN_STATUS);
            data = tmpItem.getData().get(0);
            result.trainingPlanStatusId = data.getSampleId();

            return result;
        }

    }

    public static class Table {

        public static final String TABLE_NAME = "CompletedAssessmentTest";

        /**
         * Uses the _id name that Android cursor adapters expect for a row key.
         */
        public static final String COL_ROW_ID = "_id";
        public static final String COL_IS_UPLOADED = "isUploaded";
        public static final String COL_IS_UPDATED_LOCAL = "isUpdatedLocal";
        public static final String COL_RESOURCE_ID = "resource_id";
        public static final String COL_FITNESS_RESULT = "fitnessResult";
        public static final String COL_QUESTIONS_RESULT = "questionsResult";
        public static final String COL_USER_ID = "userId";
        public static final String COL_IS_FINISHED = "isFinished";
        public static final String COL_IS_INITIAL = "isInitial";
        public static final String COL_TRAINING_PLAN_STATUS_ID = "trainingPlanStatusId";
        public static final String COL_LOCK_VERSION = "lockVersion";
        public static final String COL_CREATED_AT = "createdAt";
        public static final String COL_UPDATED_AT = "updatedAt";
        public static final String COL_UPDATED_AT_LOCAL = "updatedAtLocal";

        /**
         * Gives the full projection that fromCursor needs; the order does not matter because
         * columns are looked up by name.
         */
        public static final String[] columns = new String[] { //
                COL_ROW_ID, //
                COL_IS_UPLOADED, //
                COL_IS_UPDATED_LOCAL, //
                COL_RESOURCE_ID, //
                COL_FITNESS_RESULT, //
                COL_QUESTIONS_RESULT, //
                COL_USER_ID, //
                COL_IS_FINISHED, //
                COL_IS_INITIAL, //
                COL_TRAINING_PLAN_STATUS_ID, //
                COL_LOCK_VERSION, //
                COL_CREATED_AT, //
                COL_UPDATED_AT, //
                COL_UPDATED_AT_LOCAL, //
        };

        /**
         * The two sync flags default to -1, which fromCursor reads as false, and isFinished and
         * isInitial default to 0. userId is declared TEXT even though Row holds it as a Long.
         */
        public static String createTable() {
            // @formatter:off
            return new TableCreateBuilder(TABLE_NAME)
            		.addKeyColumn(COL_ROW_ID, "INTEGER", true, true, null)
            		.addColumnWithDefault(COL_IS_UPLOADED, "INTEGER", "-1")
            		.addColumnWithDefault(COL_IS_UPDATED_LOCAL, "INTEGER", "-1")
            		.addColumn(COL_RESOURCE_ID, "TEXT")
            		.addColumn(COL_FITNESS_RESULT, "TEXT")
            		.addColumn(COL_QUESTIONS_RESULT, "TEXT")
            		.addColumn(COL_USER_ID, "TEXT")
            		.addColumnWithDefault(COL_IS_FINISHED, "INTEGER", "0")
            		.addColumnWithDefault(COL_IS_INITIAL, "INTEGER", "0")
            		.addColumn(COL_TRAINING_PLAN_STATUS_ID, "TEXT")
            		.addColumn(COL_LOCK_VERSION, "INTEGER")
            		.addColumn(COL_CREATED_AT, "INTEGER")
            		.addColumn(COL_UPDATED_AT, "INTEGER")
            		.addColumn(COL_UPDATED_AT_LOCAL, "INTEGER")
            		.build();

            // @formatter:on
        }

        /**
         * Yields one statement, which creates the unique index CompletedAssessmentTest_1 on
         * resource_id. An insert that repeats a server id then fails, while SQLite still allows
         * several rows with a NULL resource_id. IF NOT EXISTS makes the statement safe to run
         * again. Locale.US fixes the formatting whatever the device locale.
         */
        public static List<String> createIndexes() {
            final List<String> indexes = new LinkedList<String>();

            indexes.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", //
                    TABLE_NAME + "_1", TABLE_NAME, COL_RESOURCE_ID) //
            );

            return indexes;
        }

    }

}
