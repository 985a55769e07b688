package com.dradatro.android.results.features.trainingplan.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.network.resources.domain.TrainingPlanStatusNetwork;
import com.dradatro.android.network.resources.domain.TrainingPlanStatuses;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrainingPlanStatus {

    public static class Row extends SyncableRow {
        /**
         * A shared empty row, created once when the class loads; its own fields start null.
         */
        public static final Row instance = new Row();
        public Long rowId;
        public String trainingPlanId;
        public Long userId;
        public String state;
        public Long startTimestamp;
        public Long endTimestamp;
        public Integer trainingWeekOffset;
        public String previousStatusId;

        public static Row fromResource(Resource<?> resource) {
            // A resource that is null, untyped or of another type yields null instead of a row. A
            // matching type is taken to carry TrainingPlanStatusAttributes, as the cast below
            // requires.
            if (resource != null && resource.getType() != null && resource.getType().equals("training_plan_status")) {
                Row row = new Row();
                TrainingPlanStatusAttributes attributes = (TrainingPlanStatusAttributes) resource.getAttributes();
                row.state = attributes.getStatus();
                row.endTimestamp = attributes.getEndedAt();
                row.startTimestamp = attributes.getStartedAt();
                row.lockVersion = attributes.getLockVersion();
                row.resourceId = resource.getId();
                // The row mirrors what the server holds, so it counts as uploaded with no pending
                // local change. updatedAtLocal is the time of this conversion.
                row.isUploaded = true;
                row.isUpdatedLocal = false;
                row.createdAt = attributes.getCreatedAt();
                row.updatedAt = attributes.getUpdatedAt();
                row.updatedAtLocal = ResultsUtils.getCurrentTimestamp();
                row.trainingWeekOffset = attributes.getTrainingWeekOffset();

                // fall back to the local user when the resource has no user relationship
                Relationship userRelationship = resource.getRelationships().getRelationship().get("user");
                // A user relationship must have at least one data entry whose id parses as a long,
                // or get(0) or parseLong throws.
                row.userId = userRelationship != null ? Long.parseLong((userRelationship.getData().get(0)).getId()) : ResultsUtils.getUserId();

                // Unlike the user, the training_plan relationship is read without a null check, so
                // the resource must carry it with at least one entry.
                Relationship trainingPlanRelationship = resource.getRelationships().getRelationship().get("training_plan");
                row.trainingPlanId = (trainingPlanRelationship.getData().get(0)).getId();

                // The previous status link is optional; without it previousStatusId stays null.
                Relationship previousTrainingPlanStatusRelationship = resource.getRelationships().getRelationship().get("previous_training_plan_status");
                if (previousTrainingPlanStatusRelationship != null) {
                    row.previousStatusId = (previousTrainingPlanStatusRelationship.getData().get(0)).getId();
                }

                return row;
            }
            return null;
        }

        /**
         * The domain form of fromResource: a status from the server, stored as uploaded.
         */
        public static Row fromDomainObject(TrainingPlanStatusNetwork status) {
            Row row = new Row();
            row.resourceId = status.id;
            row.userId = status.userId;
            row.trainingPlanId = status.trainingPlanId;
            row.previousStatusId = status.previousTrainingPlanStatusId;
            row.state = status.status;
            row.startTimestamp = status.startedAt;
            row.endTimestamp = status.endedAt;
            row.trainingWeekOffset = status.trainingWeekOffset;
            row.lockVersion = status.lockVersion;
            row.createdAt = status.createdAt;
            row.updatedAt = status.updatedAt;
            // As in fromResource, the local update time is the conversion time and the row is
            // flagged as matching the server.
            row.updatedAtLocal = ResultsUtils.getCurrentTimestamp();
            row.isUploaded = true;
            row.isUpdatedLocal = false;
            return row;
        }

        /**
         * The domain form of toResource, as the sync sends it: this status alone, without weeks or
         * tests.
         */
        @Override
        public TrainingPlanStatuses toDomainObject() {
            // The end time follows the same rule as in toResource, e.g. endTimestamp 0 becomes
            // null and 1500 stays 1500. Both empty lists are Collections.emptyList(), which cannot
            // be modified.
            return new TrainingPlanStatuses(Collections.singletonList(new TrainingPlanStatusNetwork(resourceId, userId, trainingPlanId,
                    previousStatusId, state, startTimestamp, endTimestamp != null && endTimestamp > 0 ? endTimestamp : null,
                    trainingWeekOffset, Collections.emptyList(), Collections.emptyList(), lockVersion, createdAt, updatedAt)));
        }

        /**
         * The cursor must sit on a row holding every column in Table.columns. No field is null
         * after this method, since getLong and getInt return primitives. The two sync flags count
         * as true only when the stored value is exactly 1, so -1 reads as false.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex(Table.ID));
            row.resourceId = cursor.getString(cursor.getColumnIndex(Table.RESOURCE_ID));
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.USER_ID));
            row.isUploaded = cursor.getInt(cursor.getColumnIndex(Table.IS_UPLOADED)) == 1;
            row.isUpdatedLocal = cursor.getLong(cursor.getColumnIndex(Table.IS_UPDATED_LOCAL)) == 1;
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_PLAN_ID));
            row.state = cursor.getString(cursor.getColumnIndex(Table.STATE));
            row.endTimestamp = cursor.getLong(cursor.getColumnIndex(Table.END_TIMESTAMP));
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex(Table.START_TIMESTAMP));
            row.lockVersion = cursor.getLong(cursor.getColumnIndex(Table.LOCK_VERSION));
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.CREATED_AT));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.UPDATED_AT));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex(Table.UPDATED_AT_LOCAL));
            row.trainingWeekOffset = cursor.getInt(cursor.getColumnIndex(Table.TRAINING_WEEK_OFFSET));
            row.previousStatusId = cursor.getString(cursor.getColumnIndex(Table.PREVIOUS_TRAINING_PLAN_STATUS_ID));
            return row;
        }

        @Override
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            // The ID is added only when rowId is set, so a row without one leaves it out rather
            // than writing null.
            if (rowId != null) {
                contentValues.put(Table.ID, rowId);
            }
            contentValues.put(Table.RESOURCE_ID, resourceId);
            contentValues.put(Table.USER_ID, userId);
            // The two flags go in as Boolean values, which SQLite stores as 1 or 0, and fromCursor
            // reads them back with its == 1 test.
            contentValues.put(Table.IS_UPLOADED, isUploaded);
            contentValues.put(Table.IS_UPDATED_LOCAL, isUpdatedLocal);
            contentValues.put(Table.TRAINING_PLAN_ID, trainingPlanId);
            contentValues.put(Table.STATE, state);
            contentValues.put(Table.START_TIMESTAMP, startTimestamp);
            contentValues.put(Table.END_TIMESTAMP, endTimestamp);
            contentValues.put(Table.LOCK_VERSION, lockVersion);
            contentValues.put(Table.CREATED_AT, createdAt);
            contentValues.put(Table.UPDATED_AT, updatedAt);
            contentValues.put(Table.UPDATED_AT_LOCAL, updatedAtLocal);
            contentValues.put(Table.TRAINING_WEEK_OFFSET, trainingWeekOffset);
            contentValues.put(Table.PREVIOUS_TRAINING_PLAN_STATUS_ID, previousStatusId);
            return contentValues;
        }

        /**
         * Builds the resource shape that fromResource reads: the same type string and the
         * relationship keys user, training_plan and previous_training_plan_status. Keep these keys
         * in step with fromResource.
         */
        public Resource<? extends Attributes> toResource() {
            Resource<TrainingPlanStatusAttributes> resource = new Resource<>();
            TrainingPlanStatusAttributes attributes = new TrainingPlanStatusAttributes();
            resource.setId(resourceId);
            resource.setType("training_plan_status");
            attributes.setStartedAt(startTimestamp);
            attributes.setStatus(state);
            // A missing end time, or one of 0 or less, is sent as absent, for example a 0 read back
            // from the cursor.
            attributes.setEndedAt(endTimestamp != null && endTimestamp > 0 ? endTimestamp : null);
            attributes.setLockVersion(lockVersion);
            attributes.setTrainingWeekOffset(trainingWeekOffset);
            resource.setAttributes(attributes);

            // Each relationship holds a single Data entry, matching the get(0) reads in
            // fromResource.
            Map<String, Relationship> relationshipMap = new HashMap<>();

            Relationship userRelationship = new Relationship("user", false);
            Data userData = new Data();
            userData.setId(String.valueOf(userId));
            userData.setType("user");
            userRelationship.setData(Collections.singletonList(userData));
            relationshipMap.put("user", userRelationship);

            Relationship trainingPlanRelationship = new Relationship("training_plan", false);
            Data trainingPlanData = new Data();
            trainingPlanData.setId(trainingPlanId);
            trainingPlanData.setType("training_plan");
            trainingPlanRelationship.setData(Collections.singletonList(trainingPlanData));
            relationshipMap.put("training_plan", trainingPlanRelationship);

            // The previous status link is added only for a non-empty id, so both null and "" leave
            // it out.
            if (!TextUtils.isEmpty(previousStatusId)) {
                Relationship previousTrainingPlanStatusRelationship = new Relationship("previous_training_plan_status", false);
                Data previousTrainingPlanStatusData = new Data();
                previousTrainingPlanStatusData.setId(previousStatusId);
                previousTrainingPlanStatusData.setType("training_plan_status");
                previousTrainingPlanStatusRelationship.setData(Collections.singletonList(previousTrainingPlanStatusData));
                relationshipMap.put("previous_training_plan_status", previousTrainingPlanStatusRelationship);
            }

            Relationships relationships = new Relationships();
            relationships.setRelationship(relationshipMap);
            resource.setRelationships(relationships);

            return resource;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof Row)) {
                return false;
            }
            Row row = (Row) obj;
            return ResultsUtils.areEqual(rowId, row.rowId) &&
                    ResultsUtils.areEqual(userId, row.userId) &&
                    ResultsUtils.areEqual(trainingPlanId, row.trainingPlanId) &&
                    ResultsUtils.areEqual(state, row.state) &&
                    ResultsUtils.areEqual(startTimestamp, row.startTimestamp) &&
                    ResultsUtils.areEqual(endTimestamp, row.endTimestamp) &&
                    ResultsUtils.areEqual(trainingWeekOffset, row.trainingWeekOffset) &&
                    ResultsUtils.areEqual(previousStatusId, row.previousStatusId);
        }

        @Override
        public String toString() {
            // Shows only the row id, week offset and start time, e.g. rowId 5, offset 2 and start
            // 1000 give "5 offset: 2 started: 1000".
            return rowId + " offset: " + trainingWeekOffset + " started: " + startTimestamp;
        }
    }

    public static class Table {

        public static final String TABLE_NAME = "TrainingPlanStatus";

        /**
         * The same column as RESOURCE_ID; the unique index in getIndexes is built on it.
         */
        public static final String INDEX_COLUMN_1 = "resource_id";

        /**
         * The index name is formed from the table name, giving "TrainingPlanStatus_1".
         */
        public static final String INDEX_IDENTIFIER_1 = TABLE_NAME + "_1";

        public static final String ID = "_id";

        public static final String RESOURCE_ID = "resource_id";

        public static final String USER_ID = "userId";

        public static final String IS_UPLOADED = "isUploaded";

        public static final String IS_UPDATED_LOCAL = "isUpdatedLocal";

        public static final String TRAINING_PLAN_ID = "trainingPlanId";

        public static final String STATE = "state";

        public static final String START_TIMESTAMP = "startTimestamp";

        public static final String END_TIMESTAMP = "endTimestamp";

        public static final String LOCK_VERSION = "lockVersion";

        public static final String CREATED_AT = "createdAt";

        public static final String UPDATED_AT = "updatedAt";

        public static final String UPDATED_AT_LOCAL = "updatedAtLocal";

        public static final String TRAINING_WEEK_OFFSET = "trainingWeekOffset";

        /**
         * The stored column name is previousTrainingPlanStatus, without the Id suffix that this
         * constant and Row's field carry.
         */
        public static final String PREVIOUS_TRAINING_PLAN_STATUS_ID = "previousTrainingPlanStatus";

        public static List<String> getIndexes() {
            List<String> list = new LinkedList<>();
            // Locale.US keeps the formatted SQL independent of the device locale, and IF NOT
            // EXISTS lets the statement run again without error. SQLite allows several NULLs under
            // a unique index, so only rows that share the same non-null resource_id conflict.
            list.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", INDEX_IDENTIFIER_1, TABLE_NAME, INDEX_COLUMN_1));
            return list;
        }

        /**
         * Same order as createTableSql; fromCursor needs all of these in its projection.
         */
        public static final String[] columns = {
                ID,
                RESOURCE_ID,
                USER_ID,
                IS_UPLOADED,
                IS_UPDATED_LOCAL,
                TRAINING_PLAN_ID,
                STATE,
                START_TIMESTAMP,
                END_TIMESTAMP,
                LOCK_VERSION,
                CREATED_AT,
                UPDATED_AT,
                UPDATED_AT_LOCAL,
                TRAINING_WEEK_OFFSET,
                PREVIOUS_TRAINING_PLAN_STATUS_ID,
        };

        /**
         * IS_UPLOADED and IS_UPDATED_LOCAL are the only columns with a non-null last argument,
         * "-1", a value that fromCursor reads as false.
         */
        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                    .addColumn(ID, "INTEGER", true, true, null)
                    .addColumn(RESOURCE_ID, "TEXT", false, false, null)
                    .addColumn(USER_ID, "INTEGER", false, false, null)
                    .addColumn(IS_UPLOADED, "INTEGER", false, false, "-1")
                    .addColumn(IS_UPDATED_LOCAL, "INTEGER", false, false, "-1")
                    .addColumn(TRAINING_PLAN_ID, "TEXT", false, false, null)
                    .addColumn(STATE, "TEXT", false, false, null)
                    .addColumn(START_TIMESTAMP, "INTEGER", false, false, null)
                    .addColumn(END_TIMESTAMP, "INTEGER", false, false, null)
                    .addColumn(LOCK_VERSION, "INTEGER", false, false, null)
                    .addColumn(CREATED_AT, "INTEGER", false, false, null)
                    .addColumn(UPDATED_AT, "INTEGER", false, false, null)
                    .addColumn(UPDATED_AT_LOCAL, "INTEGER", false, false, null)
                    .addColumn(TRAINING_WEEK_OFFSET, "INTEGER", false, false, null)
                    .addColumn(PREVIOUS_TRAINING_PLAN_STATUS_ID, "TEXT", false, false, null);
            // close the column list
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }
}
