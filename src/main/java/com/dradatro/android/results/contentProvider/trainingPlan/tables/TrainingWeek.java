/*
 * Defines the TrainingWeek table and a syncable Row that moves between three forms: a cursor row,
 * ContentValues for writes, and a network Resource of type training_week with user and
 * training_plan_status relationships. fromResource builds a row from server data, marking it dirty
 * and not deleted with a fresh local timestamp, while toResource builds the outgoing resource.
 * fromCursor and toContentValues move the same fields, including the sync fields inherited from
 * SyncableRow. The resource_id column holds the resource id and has a unique index, so no two rows
 * can share a non-null resource_id.
 */
package com.dradatro.android.results.contentProvider.trainingPlan.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekAttributes;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("deprecation")
public class TrainingWeek {
    @SuppressWarnings("deprecation")
    public static class Table {
        public static final String NAME = "TrainingWeek";

        /**
         * These are the sync bookkeeping columns: the local key, the resource id that links the
         * row to its server resource, and two flag columns stored as integers.
         */
        public static final String COL_NAME_PK = "_id";
        public static final String COL_NAME_GUID = "resource_id";
        public static final String COL_NAME_IS_DIRTY = "isUploaded";
        public static final String COL_NAME_IS_DELETED = "isUpdatedLocal";

        public static final String COL_NAME_CARDIO_TARGET_TIME = "cardioTargetTime";
        public static final String COL_NAME_COMPLETED_DAYS = "completedDays";
        public static final String COL_NAME_END_TIMESTAMP = "endTimestamp";
        public static final String COL_NAME_INTENSITY_FEEDBACK = "intensityFeedback";
        public static final String COL_NAME_LEVEL = "level";
        public static final String COL_NAME_PLANNED_DAYS = "plannedDays";
        public static final String COL_NAME_START_TIMESTAMP = "startTimestamp";
        public static final String COL_NAME_WEEK = "week";
        public static final String COL_NAME_TRAINING_PLAN_STATUS_ID = "trainingPlanStatusId";
        public static final String COL_NAME_USER_ID = "userId";
        public static final String COL_NAME_LOCK_VERSION = "lockVersion";
        public static final String COL_NAME_CREATED_AT = "createdAt";
        public static final String COL_NAME_UPDATED_AT = "updatedAt";
        public static final String COL_NAME_UPDATED_AT_LOCAL = "updatedAtLocal";

        public static String createTableStatement() {
            // Both flag columns default to -1, which fromCursor reads as false because only 1
            // counts as true.
            TableCreateBuilder builder = new TableCreateBuilder(NAME)
                    .addColumn(COL_NAME_PK, "INTEGER", true, true, null)
                    .addColumn(COL_NAME_GUID, "TEXT", false, false, null)
                    .addColumn(COL_NAME_IS_DIRTY, "INTEGER", false, false, "-1")
                    .addColumn(COL_NAME_IS_DELETED, "INTEGER", false, false, "-1")

                    .addColumn(COL_NAME_INTENSITY_FEEDBACK, "TEXT", false, false, null)
                    .addColumn(COL_NAME_WEEK, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_LEVEL, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_PLANNED_DAYS, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_COMPLETED_DAYS, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_START_TIMESTAMP, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_END_TIMESTAMP, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_CARDIO_TARGET_TIME, "INTEGER", false, false, null)

                    .addColumn(COL_NAME_TRAINING_PLAN_STATUS_ID, "TEXT", false, false, null)
                    .addColumn(COL_NAME_USER_ID, "INTEGER", false, false, null)

                    .addColumn(COL_NAME_LOCK_VERSION, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_CREATED_AT, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_UPDATED_AT, "INTEGER", false, false, null)
                    .addColumn(COL_NAME_UPDATED_AT_LOCAL, "INTEGER", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Listed in the same order as the create statement, so it can serve as the projection for
         * fromCursor.
         */
        public static final String[] ALL_COLUMNS = new String[]{COL_NAME_PK, COL_NAME_GUID, COL_NAME_IS_DIRTY,
                COL_NAME_IS_DELETED, COL_NAME_INTENSITY_FEEDBACK, COL_NAME_WEEK, COL_NAME_LEVEL, COL_NAME_PLANNED_DAYS,
                COL_NAME_COMPLETED_DAYS, COL_NAME_START_TIMESTAMP, COL_NAME_END_TIMESTAMP, COL_NAME_CARDIO_TARGET_TIME,
                COL_NAME_TRAINING_PLAN_STATUS_ID, COL_NAME_USER_ID, COL_NAME_LOCK_VERSION, COL_NAME_CREATED_AT,
                COL_NAME_UPDATED_AT, COL_NAME_UPDATED_AT_LOCAL};

        public static LinkedList<String> indexStatements() {
            LinkedList<String> indexStatements = new LinkedList<String>();
            // Yields CREATE UNIQUE INDEX IF NOT EXISTS TrainingWeek_1 ON TrainingWeek
            // (resource_id); Locale.US keeps the formatting independent of the device locale, and
            // IF NOT EXISTS makes rerunning it harmless.
            indexStatements.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", "TrainingWeek_1", NAME,
                    COL_NAME_GUID));
            return indexStatements;
        }
    }

    @SuppressWarnings("deprecation")
    public static class Row extends SyncableRow {
        /**
         * id is only the local primary key; the server identity is the inherited guid.
         */
        public Long id;
        public String trainingPlanStatusId;
        public Long userId;

        public String intensityFeedback;
        public Integer week;
        public Integer level;
        public Integer plannedDays;
        public Integer completedDays;
        public Long startTimestamp;
        public Long endTimestamp;
        public Integer cardioTargetTime;

        @Override
        public final Resource<? extends Attributes> toResource() {
            Resource<TrainingWeekAttributes> resource = new Resource<TrainingWeekAttributes>();
            TrainingWeekAttributes attrs = new TrainingWeekAttributes();

            // The local id is not sent; the resource is identified by guid alone.
            resource.setId(guid);
            resource.setType("training_week");

            attrs.setCardioTargetTime(cardioTargetTime);
            attrs.setCompletedDays(completedDays);
            // a week without a positive end timestamp is sent without an end
            if (endTimestamp != null && endTimestamp > 0) {
                attrs.setEndedAt(endTimestamp);
            } else {
                attrs.setEndedAt(null);
            }
            // A null or empty feedback leaves the attribute unset instead of sending an empty
            // string.
            if (!TextUtils.isEmpty(intensityFeedback)) {
                attrs.setIntensityFeedback(intensityFeedback);
            }
            attrs.setLevel(level);
            attrs.setPlannedDays(plannedDays);
            attrs.setStartedAt(startTimestamp);
            attrs.setWeek(week);
            attrs.setLockVersion(createdAt);

            resource.setAttributes(attrs);

            final Map<String, Relationship> relations = new HashMap<String, Relationship>();

            // Both relationships are always attached with exactly one data entry each;
            // String.valueOf turns a null userId into the text null.
            Relationship relationship = new Relationship("user", false);
            Data data = new Data();
            data.setId(String.valueOf(userId));
            data.setType("user");
            relationship.setData(Collections.singletonList(data));
            relations.put("user", relationship);

            // The status id is passed through unchanged, so a null trainingPlanStatusId goes out
            // as a null id.
            relationship = new Relationship("training_plan_status", false);
            data = new Data();
            data.setId(trainingPlanStatusId);
            data.setType("training_plan_status");
            relationship.setData(Collections.singletonList(data));
            relations.put("training_plan_status", relationship);

            Relationships relationships = new Relationships();
            relationships.setRelationship(relations);
            resource.setRelationships(relationships);

            return resource;
        }

        public static Row fromResource(Resource<?> resource) {
            // A null resource, a null type or any type other than training_week gives null instead
            // of a row.
            if (resource != null && resource.getType() != null && resource.getType().equals("training_week")) {
                Row row = new Row();
                // The cast assumes training_week resources carry TrainingWeekAttributes; other
                // attribute classes throw ClassCastException.
                TrainingWeekAttributes attrs = (TrainingWeekAttributes) resource.getAttributes();

                row.cardioTargetTime = attrs.getCardioTargetTime();
                row.completedDays = attrs.getCompletedDays();
                row.endTimestamp = attrs.getEndedAt();
                row.intensityFeedback = attrs.getIntensityFeedback();
                row.level = attrs.getLevel();
                row.plannedDays = attrs.getPlannedDays();
                row.startTimestamp = attrs.getStartedAt();
                row.week = attrs.getWeek();

                // Both relationships must be present with at least one data entry, and only the
                // first entry is used. A missing key throws NullPointerException, and an empty
                // data list throws IndexOutOfBoundsException.
                Relationship relationship = resource.getRelationships().getRelationship().get("training_plan_status");
                Data data = relationship.getData().get(0);
                row.trainingPlanStatusId = data.getId();

                relationship = resource.getRelationships().getRelationship().get("user");
                data = relationship.getData().get(0);
                // The user id text must parse as a long, e.g. "42" gives 42L; other text throws
                // NumberFormatException.
                row.userId = Long.valueOf(data.getId());

                row.guid = resource.getId();

                row.createdAt = attrs.getLockVersion();
                row.updatedAt = attrs.getCreatedAt();
                row.serverId = attrs.getUpdatedAt();
                row.localId = ResultsUtils.currentTimestamp();

                // A row built from server data starts with deleted false and dirty true, and
                // toContentValues stores these in the two flag columns.
                row.deleted = false;
                row.dirty = true;

                return row;
            }

            return null;
        }

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            // Every numeric field is read through a primitive getter, so all come back non-null.
            // Each column must be in the projection, e.g. ALL_COLUMNS, or getColumnIndex returns
            // -1.
            row.id = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_PK));
            row.guid = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_GUID));
            // A flag is true only when the stored value is exactly 1; 0 and the -1 column default
            // both read as false.
            row.dirty = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_IS_DIRTY)) == 1;
            row.deleted = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_IS_DELETED)) == 1;

            row.intensityFeedback = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_INTENSITY_FEEDBACK));
            row.week = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_WEEK));
            row.level = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_LEVEL));
            row.plannedDays = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_PLANNED_DAYS));
            row.completedDays = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_COMPLETED_DAYS));
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_START_TIMESTAMP));
            row.endTimestamp = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_END_TIMESTAMP));
            row.cardioTargetTime = cursor.getInt(cursor.getColumnIndex(Table.COL_NAME_CARDIO_TARGET_TIME));

            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.COL_NAME_TRAINING_PLAN_STATUS_ID));
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_USER_ID));

            // These four sync columns are read into the same fields that toContentValues writes
            // them from, so a read-then-write round trip keeps each value in its column.
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_LOCK_VERSION));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_CREATED_AT));
            row.serverId = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_UPDATED_AT));
            row.localId = cursor.getLong(cursor.getColumnIndex(Table.COL_NAME_UPDATED_AT_LOCAL));

            return row;
        }

        @Override
        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            // A null id omits _id, so an insert does not set the key itself; a set id is written
            // into it.
            if (this.id != null) {
                values.put(Table.COL_NAME_PK, this.id);
            }
            values.put(Table.COL_NAME_GUID, this.guid);
            // The Boolean flags are stored by SQLite as 1 or 0, matching the == 1 test in
            // fromCursor.
            values.put(Table.COL_NAME_IS_DIRTY, this.dirty);
            values.put(Table.COL_NAME_IS_DELETED, this.deleted);

            values.put(Table.COL_NAME_INTENSITY_FEEDBACK, this.intensityFeedback);
            values.put(Table.COL_NAME_WEEK, this.week);
            values.put(Table.COL_NAME_LEVEL, this.level);
            values.put(Table.COL_NAME_PLANNED_DAYS, this.plannedDays);
            values.put(Table.COL_NAME_COMPLETED_DAYS, this.completedDays);
            values.put(Table.COL_NAME_START_TIMESTAMP, this.startTimestamp);
            values.put(Table.COL_NAME_END_TIMESTAMP, this.endTimestamp);
            values.put(Table.COL_NAME_CARDIO_TARGET_TIME, this.cardioTargetTime);

            values.put(Table.COL_NAME_TRAINING_PLAN_STATUS_ID, this.trainingPlanStatusId);
            values.put(Table.COL_NAME_USER_ID, this.userId);

            values.put(Table.COL_NAME_LOCK_VERSION, this.createdAt);
            values.put(Table.COL_NAME_CREATED_AT, this.updatedAt);
            values.put(Table.COL_NAME_UPDATED_AT, this.serverId);
            values.put(Table.COL_NAME_UPDATED_AT_LOCAL, this.localId);

            return values;
        }

        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o != null && o instanceof Row) {
                final Row other = (Row) o;
                // Compares the local id and the week's content fields, but not guid, the dirty and
                // deleted flags, or the inherited timestamps, so rows that differ only in sync
                // state count as equal.
                equals = ResultsUtils.areEqual(this.id, other.id) && ResultsUtils.areEqual(this.userId, other.userId)
                        && ResultsUtils.areEqual(this.week, other.week) && ResultsUtils.areEqual(this.startTimestamp, other.startTimestamp)
                        && ResultsUtils.areEqual(this.endTimestamp, other.endTimestamp) && ResultsUtils.areEqual(this.level, other.level)
                        && ResultsUtils.areEqual(this.plannedDays, other.plannedDays) && ResultsUtils.areEqual(this.completedDays, other.completedDays)
                        && ResultsUtils.areEqual(this.cardioTargetTime, other.cardioTargetTime) && ResultsUtils.areEqual(this.trainingPlanStatusId, other.trainingPlanStatusId)
                        && ResultsUtils.areEqual(this.intensityFeedback, other.intensityFeedback);
            }
            return equals;
        }

        @Override
        public String toString() {
            // Returns a short label, e.g. week 3 with 4 planned days gives Week: 3 - planned Days:
            // 4.
            return "Week: " + week + " - planned Days: " + plannedDays;
        }
    }
}
