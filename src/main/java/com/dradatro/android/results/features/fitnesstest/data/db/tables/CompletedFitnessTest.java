package com.dradatro.android.results.features.fitnesstest.data.db.tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.internal.fitness.a_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.resources.domain.AssessmentTest;
import com.dradatro.android.results.sync.SyncableRow;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CompletedFitnessTest
{
    public static class Table {
        public static final String TABLE_NAME = "CompletedAssessmentTest";
        public static final String ID = "_id";
        public static final String USER_ID = "userId";
        public static final String QUESTION_RESULT = "questionsResult";
        public static final String IS_INITIAL = "isInitial";
        public static final String TRAINING_PLAN_STATUS_ID = "trainingPlanStatusId";
        /**
         * Projection of every column that getCreateStatement creates, in the same order; keep both
         * in step when adding a column, or queries using COLUMNS will miss it or fail on an
         * unknown name.
         */
        public static final String[] COLUMNS = {ID, "isUploaded", "isUpdatedLocal", "resource_id", QUESTION_RESULT,
                USER_ID, IS_INITIAL, TRAINING_PLAN_STATUS_ID, "lockVersion", "createdAt", "updatedAt",
                "updatedAtLocal"};

        public static List<String> getCreateIndexStatements()
        {
            LinkedList<String> createIndexStatements = new LinkedList<>();

            // The unique index on resource_id makes a second row with the same server id conflict
            // on insert, while SQLite still allows several rows whose resource_id is NULL.
            createIndexStatements.add("CREATE UNIQUE INDEX IF NOT EXISTS " + TABLE_NAME + "_1 ON "
                    + TABLE_NAME + " (" + "resource_id" + ");");

            return createIndexStatements;
        }

        public static String getCreateStatement()
        {
            final TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME);
            builder.addColumnDefinition(ID, "INTEGER", null, true, true);
            // Flag columns default to -1 rather than 0; fromCursor treats only 1 as true, so a row
            // inserted without these flags reads back as not uploaded and not updated locally.
            builder.addColumnWithDefault("isUploaded", "INTEGER", String.valueOf(-1));
            builder.addColumnWithDefault("isUpdatedLocal", "INTEGER", String.valueOf(-1));
            builder.addColumn("resource_id", "TEXT");
            builder.addColumn(QUESTION_RESULT, "TEXT");
            builder.addColumn(USER_ID, "TEXT");
            builder.addColumnWithDefault(IS_INITIAL, "INTEGER", String.valueOf(0));
            builder.addColumn(TRAINING_PLAN_STATUS_ID, "TEXT");
            builder.addColumn("lockVersion", "INTEGER");
            builder.addColumn("createdAt", "INTEGER");
            builder.addColumn("updatedAt", "INTEGER");
            builder.addColumn("updatedAtLocal", "INTEGER");

            return builder.build();
        }
    }

    @Instrumented
    public static class Row extends SyncableRow
    {
        public Long _id;
        public Long userId;
        public String questionsResult;
        public Boolean isInitial;
        public String trainingPlanStatusId;

        /**
         * Constructor
         */
        public Row()
        {
        }

        @SuppressLint("Range")
        public static Row fromCursor(Cursor cursor)
        {
            // Each boolean is rebuilt by comparing the stored integer with 1, so 0, -1 and NULL
            // all become false; every column looked up here must be in the cursor's projection.
            Row row = new Row();
            row._id = a_2.m(cursor, Table.ID);
            row.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1;
            row.isUpdatedLocal = cursor.getLong(cursor.getColumnIndex("isUpdatedLocal")) == 1;
            row.userId = a_2.m(cursor, Table.USER_ID);
            row.resourceId = cursor.getString(cursor.getColumnIndex("resource_id"));
            row.questionsResult = cursor.getString(cursor.getColumnIndex(Table.QUESTION_RESULT));
            row.isInitial = cursor.getInt(cursor.getColumnIndex(Table.IS_INITIAL)) == 1;
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_PLAN_STATUS_ID));

            row.lockVersion = a_2.m(cursor, "lockVersion");
            row.createdAt = a_2.m(cursor, "createdAt");
            row.updatedAt = a_2.m(cursor, "updatedAt");
            row.updatedAtLocal = a_2.m(cursor, "updatedAtLocal");
            return row;
        }

        public static Row fromDomainObject(AssessmentTest assessmentTestDomainObject)
        {
            Row row = new Row();
            row.resourceId = assessmentTestDomainObject.id;
            row.questionsResult = new Gson().toJson(assessmentTestDomainObject.questionResults);
            row.isInitial = assessmentTestDomainObject.isInitial;

            row.createdAt = assessmentTestDomainObject.createdAt;
            row.updatedAt = assessmentTestDomainObject.updatedAt;
            // A row built from server data counts as already uploaded and unchanged locally,
            // stamped with the current time as its local update time.
            row.updatedAtLocal = System.currentTimeMillis();
            row.isUpdatedLocal = false;
            row.isUploaded = true;
            row.lockVersion = assessmentTestDomainObject.lockVersion;
            row.userId  = assessmentTestDomainObject.userId;
            row.trainingPlanStatusId = assessmentTestDomainObject.trainingPlanStatusId;
            return row;
        }

        @Override
        public ContentValues toContentValues()
        {
            ContentValues cv = new ContentValues();
            // _id is put only when set, so a new row lets SQLite assign the key while a loaded row
            // keeps its id for updates.
            if (this._id != null) cv.put(Table.ID, this._id);

            cv.put("isUploaded", this.isUploaded);
            cv.put("isUpdatedLocal", this.isUpdatedLocal);
            cv.put("resource_id", this.resourceId);

            cv.put(Table.QUESTION_RESULT, this.questionsResult);
            cv.put(Table.USER_ID, this.userId);
            cv.put(Table.IS_INITIAL, this.isInitial);
            cv.put(Table.TRAINING_PLAN_STATUS_ID, this.trainingPlanStatusId);

            cv.put("lockVersion", this.lockVersion);
            cv.put("createdAt", this.createdAt);
            cv.put("updatedAt", this.updatedAt);
            cv.put("updatedAtLocal", this.updatedAtLocal);
            return cv;
        }

        @Override
        public AssessmentTest toDomainObject()
        {
            Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
            // Gson returns null for a null string, and the next line turns that into an empty map,
            // so a row with no stored results still yields a usable map.
            Map<String, List<String>> resultMap = new Gson().fromJson(this.questionsResult, type);

            if (resultMap == null) resultMap = new HashMap<>();
            // An empty map and true are passed in fixed positions, a null isInitial becomes false,
            // and the remaining values come straight from the row.
            return new AssessmentTest(
                    this.resourceId,
                    this.userId,
                    this.trainingPlanStatusId,
                    new HashMap<>(),
                    resultMap,
                    true,
                    isInitial == null ? false : isInitial,
                    this.lockVersion,
                    this.createdAt,
                    this.updatedAt
            );
        }
    }
}
