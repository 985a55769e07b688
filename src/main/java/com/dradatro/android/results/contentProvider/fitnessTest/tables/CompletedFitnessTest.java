/*
 * Converts completed fitness assessments between three forms: SQLite cursor rows, ContentValues
 * for writes, and Resource objects with an id, type, attributes and relationships. Row holds one
 * record. fromCursor and toContentValues use the same pairing of columns to fields, while
 * fromResource and toResource convert to and from a Resource of type assessment_test that carries
 * a user relationship and a training_plan_status relationship. The two result maps are stored as
 * JSON text and parsed back with Gson. Table holds the column names and builds the create-table
 * and unique-index SQL that the facade collects.
 */
package com.dradatro.android.results.contentProvider.fitnessTest.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestAttributes;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CompletedFitnessTest
{
    public static class Row extends SyncableRow
    {
        public Long rowId;
        public Long userId;
        public String fitnessResult;
        public String questionsResult;
        public String trainingPlanStatusId;
        public Boolean isInitial;
        public Boolean isFinished;
        
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_ID));
            // Only a stored 1 counts as true, so the column default of -1 reads back as false.
            row.dirty = (cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_UPLOADED)) == 1) ? true : false;
            row.deleted = (cursor.getLong(cursor.getColumnIndex(Table.COLUMN_IS_UPDATED_LOCAL)) == 1) ? true : false;
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_USER_ID));
            row.guid = cursor.getString(cursor.getColumnIndex(Table.COLUMN_RESOURCE_ID));
            row.fitnessResult = cursor.getString(cursor.getColumnIndex(Table.COLUMN_FITNESS_RESULT));
            row.questionsResult = cursor.getString(cursor.getColumnIndex(Table.COLUMN_QUESTIONS_RESULT));
            // After a cursor read, isFinished and isInitial are never null, because any stored
            // value other than 1 becomes false.
            row.isFinished = (cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_FINISHED)) == 1 ? true : false);
            row.isInitial = (cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_INITIAL)) == 1 ? true : false);
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.COLUMN_TRAINING_PLAN_STATUS_ID));
            // The inherited fields are paired with columns in an order that toContentValues
            // mirrors exactly: createdAt with lockVersion, updatedAt with createdAt, serverId with
            // updatedAt and localId with updatedAtLocal. When changing either method, keep both in
            // step.
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_LOCK_VERSION));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_CREATED_AT));
            row.serverId = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_UPDATED_AT));
            row.localId = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_UPDATED_AT_LOCAL));
            return row;
        }
        
        @Override
        public final Resource<?> toResource()
        {
            Resource<AssessmentTestAttributes> resource = new Resource<AssessmentTestAttributes>();
            AssessmentTestAttributes attributes = new AssessmentTestAttributes();
            resource.setId(guid);
            resource.setType("assessment_test");
            
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a map
            // with Integer values instead of its default Double for numbers.
            Type mapType = new TypeToken<Map<String, Integer>>()
            {
            }.getType();
            Map<String, Integer> map = GsonInstrumentation.fromJson(new Gson(), fitnessResult, mapType);
            // Gson returns null for null input, so a row with no stored results still sends an
            // empty map instead of null.
            if (map == null)
            {
                map = new HashMap<String, Integer>();
            }
            attributes.setFitnessResults(map);
            
            mapType = new TypeToken<Map<String, List<String>>>()
            {
            }.getType();
            Map<String, List<String>> questionMap = GsonInstrumentation.fromJson(new Gson(), questionsResult, mapType);
            if (questionMap == null)
            {
                questionMap = new HashMap<String, List<String>>();
            }
            attributes.setQuestionResults(questionMap);
            // Null flags, which are possible on rows built by hand, are sent as false.
            attributes.setIsFinished(isFinished != null ? isFinished : false);
            attributes.setIsInitial(isInitial != null ? isInitial : false);
            // The lock version sent is the value held in createdAt, which is the same field
            // fromResource fills from the lock version.
            attributes.setLockVersion(createdAt);
            resource.setAttributes(attributes);
            
            // Two relationships are built, user and training_plan_status, each holding exactly one
            // data entry.
            Map<String, Relationship> relationshipsMap = new HashMap<String, Relationship>();
            Relationship relationship = new Relationship("user", false);
            Data data = new Data();
            // The numeric user id is sent as decimal text, so 42 becomes "42"; fromResource parses
            // it back with Long.valueOf.
            data.setId(String.valueOf(userId));
            data.setType("user");
            relationship.setData(Collections.singletonList(data));
            relationshipsMap.put("user", relationship);
            
            relationship = new Relationship("training_plan_status", false);
            data = new Data();
            data.setId(trainingPlanStatusId);
            data.setType("training_plan_status");
            relationship.setData(Collections.singletonList(data));
            relationshipsMap.put("training_plan_status", relationship);
            
            Relationships relationships = new Relationships();
            relationships.setRelationship(relationshipsMap);
            resource.setRelationships(relationships);
            
            return resource;
        }
        
        public static Row fromResource(Resource<?> resource)
        {
            // Returns null for a null resource, a missing type or any type other than
            // assessment_test, so callers must handle a null row.
            if (resource == null || resource.getType() == null || !(resource.getType().equals("assessment_test")))
            {
                return null;
            }
            Row row = new Row();
            
            // This cast assumes every assessment_test resource carries AssessmentTestAttributes;
            // any other attribute type throws ClassCastException.
            AssessmentTestAttributes attributes = (AssessmentTestAttributes) resource.getAttributes();
            row.guid = resource.getId();
            // Both result maps are stored as JSON text, and toResource parses them back with the
            // matching TypeToken.
            row.fitnessResult = GsonInstrumentation.toJson(new Gson(), attributes.getFitnessResults());
            row.questionsResult = GsonInstrumentation.toJson(new Gson(), attributes.getQuestionResults());
            row.isFinished = attributes.getIsFinished() != null ? attributes.getIsFinished() : false;
            row.isInitial = attributes.getIsInitial() != null ? attributes.getIsInitial() : false;
            // Timestamps follow the same field pairing as fromCursor: the createdAt attribute goes
            // into updatedAt, the updatedAt attribute into serverId, and the lock version into
            // createdAt.
            row.updatedAt = attributes.getCreatedAt();
            row.serverId = attributes.getUpdatedAt();
            // For every row built here, localId is stamped with the current time, dirty is set to
            // true and deleted to false.
            row.localId = ResultsUtils.currentTimestamp();
            row.deleted = false;
            row.dirty = true;
            row.createdAt = attributes.getLockVersion();
            
            Relationships relatioships = resource.getRelationships();
            // Both relationships must be present, each with at least one data entry, and the user
            // id must parse as a long, or this throws. Only the first data entry of each
            // relationship is read.
            Relationship relationship = relatioships.getRelationship().get("user");
            Data data = relationship.getData().get(0);
            row.userId = Long.valueOf(data.getId());
            relationship = relatioships.getRelationship().get("training_plan_status");
            data = relationship.getData().get(0);
            row.trainingPlanStatusId = data.getId();
            return row;
        }
        
        @Override
        public final ContentValues toContentValues()
        {
            ContentValues values = new ContentValues();
            // A row built from a resource has no rowId, so _id is left out and the database
            // assigns it.
            if (rowId != null)
            {
                values.put(Table.COLUMN_ID, rowId);
            }
            // Boolean values are bound as 1 or 0, which matches the == 1 checks in fromCursor.
            values.put(Table.COLUMN_IS_UPLOADED, dirty);
            values.put(Table.COLUMN_IS_UPDATED_LOCAL, deleted);
            values.put(Table.COLUMN_RESOURCE_ID, guid);
            values.put(Table.COLUMN_FITNESS_RESULT, fitnessResult);
            values.put(Table.COLUMN_QUESTIONS_RESULT, questionsResult);
            values.put(Table.COLUMN_USER_ID, userId);
            values.put(Table.COLUMN_IS_FINISHED, isFinished);
            values.put(Table.COLUMN_IS_INITIAL, isInitial);
            values.put(Table.COLUMN_TRAINING_PLAN_STATUS_ID, trainingPlanStatusId);
            values.put(Table.COLUMN_LOCK_VERSION, createdAt);
            values.put(Table.COLUMN_CREATED_AT, updatedAt);
            values.put(Table.COLUMN_UPDATED_AT, serverId);
            values.put(Table.COLUMN_UPDATED_AT_LOCAL, localId);
            return values;
        }
    }
    
    public static class Table
    {
        public static String TABLE_NAME = "CompletedAssessmentTest";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_IS_UPLOADED = "isUploaded";
        public static final String COLUMN_IS_UPDATED_LOCAL = "isUpdatedLocal";
        public static final String COLUMN_RESOURCE_ID = "resource_id";
        public static final String COLUMN_USER_ID = "userId";
        public static final String COLUMN_FITNESS_RESULT = "fitnessResult";
        public static final String COLUMN_QUESTIONS_RESULT = "questionsResult";
        public static final String COLUMN_IS_FINISHED = "isFinished";
        public static final String COLUMN_IS_INITIAL = "isInitial";
        public static final String COLUMN_TRAINING_PLAN_STATUS_ID = "trainingPlanStatusId";
        public static final String COLUMN_LOCK_VERSION = "lockVersion";
        public static final String COLUMN_CREATED_AT = "createdAt";
        public static final String COLUMN_UPDATED_AT = "updatedAt";
        public static final String COLUMN_UPDATED_AT_LOCAL = "updatedAtLocal";
        /**
         * The index name is the table name plus "_1", which gives CompletedAssessmentTest_1.
         */
        public static final String INDEX_COMPLETED_ASSESSMENT_TEST_RESOURCE_ID = TABLE_NAME + "_1";
        public static final String UNIQUE_INDEX_FORMAT = "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);";
        /**
         * The columns are listed in the same order as they are declared in createTableStatement.
         */
        public static final String[] columns = new String[]{COLUMN_ID, COLUMN_IS_UPLOADED, COLUMN_IS_UPDATED_LOCAL, COLUMN_RESOURCE_ID, COLUMN_FITNESS_RESULT, COLUMN_QUESTIONS_RESULT, COLUMN_USER_ID, COLUMN_IS_FINISHED, COLUMN_IS_INITIAL, COLUMN_TRAINING_PLAN_STATUS_ID, COLUMN_LOCK_VERSION, COLUMN_CREATED_AT, COLUMN_UPDATED_AT, COLUMN_UPDATED_AT_LOCAL
        };
        
        public static String createTableStatement()
        {
            // _id is the only column given true for both flags. isUploaded and isUpdatedLocal
            // default to -1 and the two completion flags default to 0, and fromCursor reads all of
            // these defaults as false.
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME).addColumn(COLUMN_ID, "INTEGER", true, true, null).addColumn(COLUMN_IS_UPLOADED, "INTEGER", false, false, "-1").addColumn(COLUMN_IS_UPDATED_LOCAL, "INTEGER", false, false, "-1").addColumn(COLUMN_RESOURCE_ID, "TEXT", false, false, null).addColumn(COLUMN_FITNESS_RESULT, "TEXT", false, false, null).addColumn(COLUMN_QUESTIONS_RESULT, "TEXT", false, false, null).addColumn(COLUMN_USER_ID, "TEXT", false, false, null).addColumn(COLUMN_IS_FINISHED, "INTEGER", false, false, "0").addColumn(COLUMN_IS_INITIAL, "INTEGER", false, false, "0").addColumn(COLUMN_TRAINING_PLAN_STATUS_ID, "TEXT", false, false, null).addColumn(COLUMN_LOCK_VERSION, "INTEGER", false, false, null).addColumn(COLUMN_CREATED_AT, "INTEGER", false, false, null).addColumn(COLUMN_UPDATED_AT, "INTEGER", false, false, null).addColumn(COLUMN_UPDATED_AT_LOCAL, "INTEGER", false, false, null);
            // close the column list
            builder.sql.append(")");
            return builder.sql.toString();
        }
        
        public static LinkedList<String> createIndexStatements()
        {
            LinkedList<String> list = new LinkedList<String>();
            // With the constants above, this builds CREATE UNIQUE INDEX IF NOT EXISTS
            // CompletedAssessmentTest_1 ON CompletedAssessmentTest (resource_id);, so no two rows
            // can share a non-null resource id. IF NOT EXISTS makes rerunning the statement
            // harmless, and Locale.US keeps the formatting independent of the device locale.
            list.add(String.format(Locale.US, UNIQUE_INDEX_FORMAT, INDEX_COMPLETED_ASSESSMENT_TEST_RESOURCE_ID, TABLE_NAME, COLUMN_RESOURCE_ID));
            return list;
        }
    }
}
