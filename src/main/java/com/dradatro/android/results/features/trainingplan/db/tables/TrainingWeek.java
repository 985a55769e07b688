/*
 * Converts a training week between three forms: a row in the SQLite TrainingWeek table, a Resource
 * with attributes and relationships, and a TrainingWeekNetwork domain object. Table supplies the
 * create statement and a unique index on resource_id. Row holds one week's values and has a
 * factory and an export method for each form. Rows built from server data (fromResource,
 * fromDomainObject) get the current local time and are flagged uploaded and not locally changed.
 * Column names in COLUMNS, createTable, fromCursor and toContentValues must stay in step.
 */
package com.dradatro.android.results.features.trainingplan.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekAttributes;
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrainingWeek {

    public static class Table {

        /**
         * Lists the same 19 names, in the same order, as createTable declares, so a new column
         * must be added in both places and in fromCursor and toContentValues.
         */
        public static final String[] COLUMNS = new String[]{"_id", "resource_id", "isUploaded", "isUpdatedLocal", "intensityFeedback", "week", "level", "plannedDays", "completedDays", "startTimestamp", "endTimestamp", "cardioTargetTime", "trainingPlanStatusId", "userId", "lockVersion", "createdAt", "updatedAt", "updatedAtLocal", "planned_schedule"};

        public static String createTable() {
            // The two sync flags default to -1 rather than 0 or 1, and fromCursor reads anything
            // other than 1 as false, so a row inserted without them reads back as not uploaded and
            // not locally updated.
            TableCreateBuilder builder = new TableCreateBuilder("TrainingWeek").addColumn("_id", "INTEGER", true, true, null).addColumn("resource_id", "TEXT", false, false, null).addColumn("isUploaded", "INTEGER", false, false, "-1").addColumn("isUpdatedLocal", "INTEGER", false, false, "-1").addColumn("intensityFeedback", "TEXT", false, false, null).addColumn("week", "INTEGER", false, false, null).addColumn("level", "INTEGER", false, false, null).addColumn("plannedDays", "INTEGER", false, false, null).addColumn("completedDays", "INTEGER", false, false, null).addColumn("startTimestamp", "INTEGER", false, false, null).addColumn("endTimestamp", "INTEGER", false, false, null).addColumn("cardioTargetTime", "INTEGER", false, false, null).addColumn("trainingPlanStatusId", "TEXT", false, false, null).addColumn("userId", "INTEGER", false, false, null).addColumn("lockVersion", "INTEGER", false, false, null).addColumn("createdAt", "INTEGER", false, false, null).addColumn("updatedAt", "INTEGER", false, false, null).addColumn("updatedAtLocal", "INTEGER", false, false, null).addColumn("planned_schedule", "TEXT", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> createIndexes() {
            List<String> list = new LinkedList<>();
            // Makes resource_id unique, so inserting a second row with an existing server id fails
            // unless the insert resolves conflicts, while SQLite still allows many rows whose
            // resource_id is NULL. IF NOT EXISTS lets the statement run again on an existing
            // database without error.
            list.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", new Object[]{"TrainingWeek_1", "TrainingWeek", "resource_id"}));
            return list;
        }
    }


    public static class Row extends SyncableRow {
        /**
         * Shared instance whose own fields start null; the fields are public, so a write to it is
         * seen by every caller using it.
         */
        public static final Row EMPTY = new Row();
        public Integer cardioTargetTime;
        public Integer completedDays;
        public Long endTimestamp;
        public String intensityFeedback;
        public Integer level;
        public Integer plannedDays;
        public Long rowId;
        public Long startTimestamp;
        public String trainingPlanStatusId;
        public Long userId;
        public Integer week;
        public String planSchedule;
        public Long deletedAt;
        public Integer scheduleVersion;

        /**
         * Reads columns by name, so the cursor must include each of them, since getColumnIndex
         * gives -1 for a missing name. Numeric fields are boxed from primitives and so are never
         * null here, while the three text columns can come back null.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.resourceId = cursor.getString(cursor.getColumnIndex("resource_id"));
            // Only a stored 1 counts as true, so the -1 default and 0 both give false;
            // isUpdatedLocal is read with getLong but tested the same way.
            row.isUploaded = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1);
            row.isUpdatedLocal = Boolean.valueOf(cursor.getLong(cursor.getColumnIndex("isUpdatedLocal")) == 1);
            row.intensityFeedback = cursor.getString(cursor.getColumnIndex("intensityFeedback"));
            row.week = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("week")));
            row.level = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("level")));
            row.plannedDays = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("plannedDays")));
            row.completedDays = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("completedDays")));
            row.startTimestamp = Long.valueOf(cursor.getLong(cursor.getColumnIndex("startTimestamp")));
            row.endTimestamp = Long.valueOf(cursor.getLong(cursor.getColumnIndex("endTimestamp")));
            row.cardioTargetTime = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cardioTargetTime")));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"));
            row.userId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("userId")));
            row.lockVersion = Long.valueOf(cursor.getLong(cursor.getColumnIndex("lockVersion")));
            row.createdAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("createdAt")));
            row.updatedAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("updatedAt")));
            row.updatedAtLocal = Long.valueOf(cursor.getLong(cursor.getColumnIndex("updatedAtLocal")));
            row.planSchedule = cursor.getString(cursor.getColumnIndex("planned_schedule"));
            return row;
        }

        public static Row fromResource(Resource<?> resource) {
            // Returns null unless the type is exactly "training_week", so callers must check the
            // result; the attributes are then cast without a check, and rowId and planSchedule
            // stay null.
            if (resource == null || resource.getType() == null || !resource.getType().equals("training_week")) {
                return null;
            }
            Row row = new Row();
            TrainingWeekAttributes trainingWeekAttributes = (TrainingWeekAttributes) resource.getAttributes();
            row.cardioTargetTime = trainingWeekAttributes.getCardioTargetTime();
            row.completedDays = trainingWeekAttributes.getCompletedDays();
            row.endTimestamp = trainingWeekAttributes.getEndedAt();
            row.intensityFeedback = trainingWeekAttributes.getIntensityFeedback();
            row.level = trainingWeekAttributes.getLevel();
            row.plannedDays = trainingWeekAttributes.getPlannedDays();
            row.startTimestamp = trainingWeekAttributes.getStartedAt();
            row.week = trainingWeekAttributes.getWeek();
            // Only the first data entry of each relationship is used, so training_plan_status and
            // user must each carry at least one entry. The user id goes through Long.valueOf,
            // which throws NumberFormatException for a non-numeric id such as "abc".
            row.trainingPlanStatusId = resource.getRelationships().getRelationship().get("training_plan_status").getData().get(0).getId();
            row.userId = Long.valueOf(resource.getRelationships().getRelationship().get("user").getData().get(0).getId());
            row.resourceId = resource.getId();
            row.lockVersion = trainingWeekAttributes.getLockVersion();
            row.createdAt = trainingWeekAttributes.getCreatedAt();
            row.updatedAt = trainingWeekAttributes.getUpdatedAt();
            // Marks the row as matching the server: local update time is now, isUpdatedLocal false
            // and isUploaded true.
            row.updatedAtLocal = ResultsUtils.getCurrentTimestamp();
            row.isUpdatedLocal = Boolean.valueOf(false);
            row.isUploaded = Boolean.valueOf(true);
            return row;
        }

        /**
         * The domain form of fromResource: a week from the server, stored as uploaded.
         */
        public static Row fromDomainObject(Context context, TrainingWeekNetwork week) {
            // Unlike fromResource there is no type check and ids arrive already typed; rowId and
            // planSchedule stay null, so toContentValues will leave _id out.
            Row row = new Row();
            row.resourceId = week.id;
            row.userId = week.userId;
            row.trainingPlanStatusId = week.trainingPlanStatusId;
            row.cardioTargetTime = week.cardioTargetTime;
            row.completedDays = week.completedDays;
            row.endTimestamp = week.endedAt;
            row.intensityFeedback = week.intensityFeedback;
            row.level = week.level;
            row.plannedDays = week.plannedDays;
            row.startTimestamp = week.startedAt;
            row.week = week.week;
            row.lockVersion = week.lockVersion;
            row.createdAt = week.createdAt;
            row.updatedAt = week.updatedAt;
            row.updatedAtLocal = ResultsUtils.getCurrentTimestamp();
            row.isUpdatedLocal = false;
            row.isUploaded = true;
            return row;
        }

        /**
         * The domain form of toResource.
         */
        @Override
        public TrainingWeekNetwork toDomainObject() {
            // Normalises like toResource: an endTimestamp of 0 or below becomes null, and a null
            // or empty intensityFeedback becomes null; planSchedule is not carried over.
            return new TrainingWeekNetwork(resourceId, userId, trainingPlanStatusId, cardioTargetTime, completedDays,
                    endTimestamp != null && endTimestamp > 0 ? endTimestamp : null, TextUtils.isEmpty(intensityFeedback) ? null : intensityFeedback,
                    level, plannedDays, startTimestamp, week, lockVersion, createdAt, updatedAt);
        }

        @Override
        public boolean equals(Object obj) {
            // Compares row id, user, week, both timestamps, level, day counts, cardio target,
            // status id and feedback. resourceId, sync flags, lockVersion, created and updated
            // times and planSchedule are ignored, so rows differing only there compare equal.
            if (obj != null && (obj instanceof Row)) {
                Row row = (Row) obj;
                if (ResultsUtils.areEqual(this.rowId, row.rowId) && ResultsUtils.areEqual(this.userId, row.userId) && ResultsUtils.areEqual(this.week, row.week) && ResultsUtils.areEqual(this.startTimestamp, row.startTimestamp) && ResultsUtils.areEqual(this.endTimestamp, row.endTimestamp) && ResultsUtils.areEqual(this.level, row.level) && ResultsUtils.areEqual(this.plannedDays, row.plannedDays) && ResultsUtils.areEqual(this.completedDays, row.completedDays) && ResultsUtils.areEqual(this.cardioTargetTime, row.cardioTargetTime) && ResultsUtils.areEqual(this.trainingPlanStatusId, row.trainingPlanStatusId) && ResultsUtils.areEqual(this.intensityFeedback, row.intensityFeedback)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            // _id is written only when known, so a row built from server data (rowId null) gets no
            // _id entry. Every other column is always put, nulls included, so an update with these
            // values clears planned_schedule for a row built by fromResource.
            if (this.rowId != null) {
                contentValues.put("_id", this.rowId);
            }
            contentValues.put("resource_id", this.resourceId);
            // Boolean flags are stored by SQLite as 1 or 0, which matches the == 1 test in
            // fromCursor; a null flag is stored as NULL.
            contentValues.put("isUploaded", this.isUploaded);
            contentValues.put("isUpdatedLocal", this.isUpdatedLocal);
            contentValues.put("intensityFeedback", this.intensityFeedback);
            contentValues.put("week", this.week);
            contentValues.put("level", this.level);
            contentValues.put("plannedDays", this.plannedDays);
            contentValues.put("completedDays", this.completedDays);
            contentValues.put("startTimestamp", this.startTimestamp);
            contentValues.put("endTimestamp", this.endTimestamp);
            contentValues.put("cardioTargetTime", this.cardioTargetTime);
            contentValues.put("trainingPlanStatusId", this.trainingPlanStatusId);
            contentValues.put("userId", this.userId);
            contentValues.put("lockVersion", this.lockVersion);
            contentValues.put("createdAt", this.createdAt);
            contentValues.put("updatedAt", this.updatedAt);
            contentValues.put("updatedAtLocal", this.updatedAtLocal);
            contentValues.put("planned_schedule", this.planSchedule);
            return contentValues;
        }

        public Resource<? extends Attributes> toResource() {
            // Uses the same type string fromResource checks for; createdAt, updatedAt and
            // planSchedule are not sent.
            Resource resource = new Resource<>();
            TrainingWeekAttributes trainingWeekAttributes = new TrainingWeekAttributes();
            resource.setId(this.resourceId);
            resource.setType("training_week");
            trainingWeekAttributes.setCardioTargetTime(this.cardioTargetTime);
            trainingWeekAttributes.setCompletedDays(this.completedDays);
            // A missing or non-positive end timestamp is sent as null
            trainingWeekAttributes.setEndedAt(this.endTimestamp != null && this.endTimestamp.longValue() > 0 ? this.endTimestamp : null);
            // Empty feedback is left unset on the attributes instead of being sent as an empty
            // string.
            if (!TextUtils.isEmpty(this.intensityFeedback)) {
                trainingWeekAttributes.setIntensityFeedback(this.intensityFeedback);
            }
            trainingWeekAttributes.setLevel(this.level);
            trainingWeekAttributes.setPlannedDays(this.plannedDays);
            trainingWeekAttributes.setStartedAt(this.startTimestamp);
            trainingWeekAttributes.setWeek(this.week);
            trainingWeekAttributes.setLockVersion(this.lockVersion);
            resource.setAttributes(trainingWeekAttributes);
            // Builds the two relationships fromResource reads, each with a single data entry.
            Map<String, Relationship> hashMap = new HashMap<>();
            Relationship relationship = new Relationship("user", false);
            Data data = new Data();
            // String.valueOf on a null userId gives the text "null", not a null id.
            data.setId(String.valueOf(this.userId));
            data.setType("user");
            relationship.setData(Collections.singletonList(data));
            hashMap.put("user", relationship);
            Relationship relationship2 = new Relationship("training_plan_status", false);
            Data data2 = new Data();
            data2.setId(this.trainingPlanStatusId);
            data2.setType("training_plan_status");
            relationship2.setData(Collections.singletonList(data2));
            hashMap.put("training_plan_status", relationship2);
            Relationships relationships = new Relationships();
            relationships.setRelationship(hashMap);
            resource.setRelationships(relationships);
            return resource;
        }

        @Override
        public String toString() {
            return "Week: " + this.week + " - planned Days: " + this.plannedDays;
        }
    }
}
