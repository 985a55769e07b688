/*
 * Maps a run-session workout between three shapes: a row of the Workout SQLite table, the
 * in-memory Row object, and a network Resource with run-session attributes. Table supplies the
 * column names and the CREATE TABLE text. Row is filled either by fromResource, from a synced
 * resource, or by fromCursor, from a query. It is written back through toContentValues and turned
 * into a resource again by toResource. Body parts, workout scheme and completed exercises are
 * fetched lazily through WorkoutContentProviderManager by rowId and then cached on the Row.
 * Writing a row that was built locally or loaded from the database stamps updatedAtLocal and may
 * bump version as a side effect.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.runsession.TrainingPlanState;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutData;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.AutoboxingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holder for the table description and the row model; it keeps no state of its own.
 */
public class Workout {
    /**
     * COLUMNS and createTableSql list the same thirty columns in the same order. A new column has
     * to be added to both, and also to fromCursor and toContentValues, or it will not be read or
     * written.
     */
    public static class Table {
        /**
         * Projection for queries on the Workout table; fromCursor looks each column up by name
         * rather than by its position in this array.
         */
        public static final String[] COLUMNS = {
                "_id",
                "user_id",
                "genericId",
                "type",
                "sampleId",
                "createdAt",
                "updatedAt",
                "deletedAt",
                "updatedAtLocal",
                "startTimestamp",
                "startTimestampZoneOffset",
                "endTimestamp",
                "endTimestampZoneOffset",
                "warmupDuration",
                "workoutDuration",
                "stretchingDuration",
                "trainingPlanStatusId",
                "trainingPlanLevel",
                "trainingPlanWeek",
                "trainingPlanDay",
                "trainingPlanDaysPerWeek",
                "trainingPlanTopicId",
                "subjective_intensity",
                "location_context",
                "subjective_feeling",
                "calories",
                "appId",
                "version",
                "note",
                "total_manual_pause"
        };

        /**
         * Builds the CREATE TABLE statement for the Workout table from the SQL the builder
         * accumulates column by column.
         */
        public static String createTableSql() {
            // The defaults match the Row fields. updatedAt, deletedAt and updatedAtLocal default
            // to -1, the same sentinel the fields start with. The four training plan numbers
            // default to 0, and version defaults to 1.
            TableCreateBuilder builder = new TableCreateBuilder("Workout")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("user_id", "INTEGER", false, false, null)
                    .addColumn("genericId", "TEXT", false, false, null)
                    .addColumn("type", "TEXT", false, false, null)
                    .addColumn("sampleId", "TEXT", false, false, null)
                    .addColumn("createdAt", "INTEGER", false, false, null)
                    .addColumn("updatedAt", "INTEGER", false, false, "-1")
                    .addColumn("deletedAt", "INTEGER", false, false, "-1")
                    .addColumn("updatedAtLocal", "INTEGER", false, false, "-1")
                    .addColumn("startTimestamp", "INTEGER", false, false, null)
                    .addColumn("startTimestampZoneOffset", "INTEGER", false, false, null)
                    .addColumn("endTimestamp", "INTEGER", false, false, null)
                    .addColumn("endTimestampZoneOffset", "INTEGER", false, false, null)
                    .addColumn("warmupDuration", "INTEGER", false, false, null)
                    .addColumn("workoutDuration", "INTEGER", false, false, null)
                    .addColumn("stretchingDuration", "INTEGER", false, false, null)
                    .addColumn("trainingPlanStatusId", "TEXT", false, false, null)
                    .addColumn("trainingPlanLevel", "INTEGER", false, false, "0")
                    .addColumn("trainingPlanWeek", "INTEGER", false, false, "0")
                    .addColumn("trainingPlanDay", "INTEGER", false, false, "0")
                    .addColumn("trainingPlanDaysPerWeek", "INTEGER", false, false, "0")
                    .addColumn("trainingPlanTopicId", "TEXT", false, false, null)
                    .addColumn("subjective_intensity", "TEXT", false, false, null)
                    .addColumn("location_context", "TEXT", false, false, null)
                    .addColumn("subjective_feeling", "INTEGER", false, false, null)
                    .addColumn("calories", "INTEGER", false, false, null)
                    .addColumn("appId", "TEXT", false, false, null)
                    .addColumn("version", "INTEGER", false, false, "1")
                    .addColumn("note", "TEXT", false, false, null)
                    .addColumn("total_manual_pause", "INTEGER", false, false, null);
            // close the column list of the CREATE TABLE statement
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * No indexes are declared. Arrays.asList() with no arguments returns a fixed-size empty
         * list, so callers cannot add entries to it.
         */
        public static List<String> getIndexes() {
            return Arrays.asList();
        }
    }

    /**
     * One workout held in memory. Its public fields mirror the table columns, and it also holds
     * cached related rows and a few creation-time values that are never persisted.
     */
    public static class Row implements Serializable {

        /**
         * An empty row.
         */
        public static final Row EMPTY = new Row();

        /**
         * Database _id. It is null until the row has been stored or read back, and toContentValues
         * leaves _id out while it is null.
         */
        public Long rowId;

        public Long userId;

        public String genericId;

        public String workoutType;

        public String sampleId;

        public long createdAt;

        // -1 = not set yet
        public long updatedAt = -1;

        // -1 = not present
        public long deletedAt = -1;

        // -1 = not set yet -> sortable attribute for local updatedAt value
        public long updatedAtLocal = -1;

        // -1 = not set, incremented on local updates
        private long version = -1;

        // has the updatedAt-Local already been set?
        private boolean updatedAtLocalSetFlag = false;

        /**
         * Nullable wrappers let toContentValues write SQL NULL. fromCursor, however, always
         * assigns boxed values obtained from getLong or getInt.
         */
        public Long startTimestamp;

        public Integer startTimestampZoneOffset;

        public Long endTimestamp;

        public Integer endTimestampZoneOffset;

        public Integer workoutDuration;

        public Integer warmupDuration;

        public Integer stretchingDuration;

        // training plan specific attributs
        public String trainingPlanTopicId;

        public String trainingPlanStatusId;

        public Integer trainingPlanLevel;

        public Integer trainingPlanDay;

        public Integer trainingPlanWeek;

        public Integer trainingPlanDaysPerWeek;

        // helping rowsets
        private WorkoutScheme.Row scheme;

        private WorkoutCreatorBodyPart.Row bodyParts;

        /**
         * Null means the exercises are not loaded yet. getCompletedExercises and toResource then
         * fetch the list from the database by rowId.
         */
        public List<CompletedExercise.Row> completedExercises;

        public String subjectiveIntensity;

        public String locationContext;

        public Integer subjectiveFeeling;

        public String appId;

        public Integer calories;

        // set when a workout is created (WorkoutContentProviderManager.createWorkout); the table
        // keeps no column for them
        public String workoutVariant;
        public int workoutMode;
        public String workoutExtraInfo;
        public int trainingPlanDayIndex;

        public String note;

        /**
         * Stored in total_manual_pause and sent as the pause duration; it is 0 when the resource
         * carries none.
         */
        public int totalManualPause = 0;

        /**
         * Builds a row from a synced resource, or returns null when the resource is not a run
         * session. Each of these is dereferenced without a check, so each must be present:
         * RunSessionAttributes with workout data, a sport type id, a workout type, and a
         * creation-application relationship with at least one data entry.
         */
        public static Row fromResource(Resource<?> resource) {
            if (SampleType.parse(resource) != SampleType.RUN_SESSION) {
                return null;
            }

            Row row = new Row();

            RunSessionAttributes attributes = (RunSessionAttributes) resource.getAttributes();
            WorkoutData data = attributes.getWorkoutData();

            // Marks updatedAtLocal as already settled, so toContentValues writes the incoming
            // values unchanged. version stays the server's value, and updatedAtLocal stays -1
            // instead of being stamped with the current time.
            row.updatedAtLocalSetFlag = true;
            // userId is taken from the current user, not from the resource.
            row.userId = ResultsUtils.getUserId();
            row.workoutType = data.getWorkoutType();
            row.genericId = data.getWorkoutId();
            row.sampleId = resource.getId();
            row.version = AutoboxingUtil.valueOrDefault(attributes.getVersion(), long.class);
            row.createdAt = AutoboxingUtil.valueOrDefault(attributes.getCreatedAt(), long.class);

            Long updatedAt = attributes.getUpdatedAt();
            // A missing server timestamp maps to the -1 sentinel, which is also the column
            // default.
            row.updatedAt = (updatedAt == null ? -1 : updatedAt);

            Long deletedAt = attributes.getDeletedAt();
            row.deletedAt = (deletedAt == null ? -1 : deletedAt);

            // Sport type 81 presets the topic id, and the training plan branch below may overwrite
            // it. Example: sport type 81 with workout type training_plan and a state of type X
            // gives topic X. With no state, the topic stays body_transformation.
            if (attributes.getSportTypeId().equals(81)) {
                row.trainingPlanTopicId = "body_transformation";
            }

            // Plan fields are filled only from the current plan state; without one they remain
            // null on the row.
            if (data.getWorkoutType().equals("training_plan")) {
                TrainingPlanState state = attributes.getCurrentTrainingPlanState();

                if (state != null) {
                    row.trainingPlanTopicId = state.getTrainingPlanType();
                    row.trainingPlanStatusId = state.getTrainingPlanStatusId();
                    row.trainingPlanLevel = AutoboxingUtil.valueOrDefault(state.getLevel(), int.class);
                    row.trainingPlanWeek = AutoboxingUtil.valueOrDefault(state.getWeek(), int.class);
                    row.trainingPlanDay = AutoboxingUtil.valueOrDefault(state.getDay(), int.class);
                    row.trainingPlanDaysPerWeek = AutoboxingUtil.valueOrDefault(state.getDaysPerWeek(), int.class);
                }
            }

            // Times, offsets and durations pass through AutoboxingUtil.valueOrDefault before being
            // boxed again into the row's wrapper fields.
            row.startTimestamp = AutoboxingUtil.valueOrDefault(attributes.getStartTime(), long.class);
            row.startTimestampZoneOffset = AutoboxingUtil.valueOrDefault(attributes.getStartTimeTimezoneOffset(), int.class);
            row.endTimestamp = AutoboxingUtil.valueOrDefault(attributes.getEndTime(), long.class);
            row.endTimestampZoneOffset = AutoboxingUtil.valueOrDefault(attributes.getEndTimeTimezoneOffset(), int.class);
            row.warmupDuration = AutoboxingUtil.valueOrDefault(data.getWarmupDuration(), int.class);
            row.workoutDuration = AutoboxingUtil.valueOrDefault(attributes.getDuration(), int.class);
            row.stretchingDuration = AutoboxingUtil.valueOrDefault(data.getStretchingDuration(), int.class);
            row.subjectiveIntensity = attributes.getSubjectiveIntensity();
            row.locationContext = attributes.getLocationContext();
            row.calories = attributes.getCalories();
            row.version = AutoboxingUtil.valueOrDefault(attributes.getVersion(), long.class);
            row.note = attributes.getNotes();
            row.subjectiveFeeling = AutoboxingUtil.valueOrDefault(attributes.getSubjectiveFeelingId(), int.class);
            // appId is the id of the first data entry of the creation-application relationship.
            // toResource rebuilds exactly this relationship, so the value round-trips.
            row.appId = resource.getRelationships().getRelationship().get(RelationshipType.CREATION_APPLICATION.getJsonKey()).getData().get(0).getId();

            // A null exercise list leaves completedExercises null, so later reads load the
            // exercises from the database by rowId. An empty list is kept as an empty,
            // already-loaded list.
            List<Exercise> exercises = data.getExercises();
            if (exercises != null) {
                row.completedExercises = new LinkedList<CompletedExercise.Row>();

                for (Exercise exercise : exercises) {
                    row.completedExercises.add(CompletedExercise.Row.fromExercise(exercise));
                }
            }

            // Body parts and schema are cached on the row directly, so getBodyParts and getScheme
            // return them without a database query.
            List<String> bodyParts = data.getBodyParts();
            if (bodyParts != null) {
                row.bodyParts = WorkoutCreatorBodyPart.Row.fromSample(bodyParts);
            }

            WorkoutSchema schema = data.getWorkoutSchema();
            if (schema != null) {
                row.scheme = WorkoutScheme.Row.fromSchema(schema);
            }

            // The pause duration is narrowed to int through intValue, and absent becomes 0.
            row.totalManualPause = attributes.getPauseDuration() != null ? attributes.getPauseDuration().intValue() : 0;

            return row;
        }

        /**
         * Reads the row at the cursor's current position, so the caller must already have moved
         * the cursor onto a row. updatedAtLocalSetFlag stays false, so writing this row back
         * through toContentValues restamps updatedAtLocal. workoutVariant, workoutMode,
         * workoutExtraInfo and trainingPlanDayIndex have no column and keep their defaults.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();

            row.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            row.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
            row.genericId = cursor.getString(cursor.getColumnIndex("genericId"));
            row.workoutType = cursor.getString(cursor.getColumnIndex("type"));
            row.sampleId = cursor.getString(cursor.getColumnIndex("sampleId"));
            row.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
            row.deletedAt = cursor.getLong(cursor.getColumnIndex("deletedAt"));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex("updatedAtLocal"));
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            row.startTimestampZoneOffset = cursor.getInt(cursor.getColumnIndex("startTimestampZoneOffset"));
            row.endTimestamp = cursor.getLong(cursor.getColumnIndex("endTimestamp"));
            row.endTimestampZoneOffset = cursor.getInt(cursor.getColumnIndex("endTimestampZoneOffset"));
            row.warmupDuration = cursor.getInt(cursor.getColumnIndex("warmupDuration"));
            row.workoutDuration = cursor.getInt(cursor.getColumnIndex("workoutDuration"));
            row.stretchingDuration = cursor.getInt(cursor.getColumnIndex("stretchingDuration"));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"));
            row.trainingPlanLevel = cursor.getInt(cursor.getColumnIndex("trainingPlanLevel"));
            row.trainingPlanWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanWeek"));
            row.trainingPlanDay = cursor.getInt(cursor.getColumnIndex("trainingPlanDay"));
            row.trainingPlanDaysPerWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanDaysPerWeek"));
            row.trainingPlanTopicId = cursor.getString(cursor.getColumnIndex("trainingPlanTopicId"));
            row.subjectiveIntensity = cursor.getString(cursor.getColumnIndex("subjective_intensity"));
            row.locationContext = cursor.getString(cursor.getColumnIndex("location_context"));
            row.subjectiveFeeling = cursor.getInt(cursor.getColumnIndex("subjective_feeling"));
            row.calories = cursor.getInt(cursor.getColumnIndex("calories"));
            row.appId = cursor.getString(cursor.getColumnIndex("appId"));
            // The stored version is read here. A later toContentValues increments it only when
            // updatedAtLocal was stored as -1.
            row.version = cursor.getLong(cursor.getColumnIndex("version"));
            row.note = cursor.getString(cursor.getColumnIndex("note"));
            row.totalManualPause = cursor.getInt(cursor.getColumnIndex("total_manual_pause"));

            return row;
        }

        /**
         * Converts the row into values for an insert or update, and also changes the row. For rows
         * not built by fromResource, it sets updatedAtLocal to the current time and may change
         * version. Calling it twice on one such row therefore gives two different timestamps.
         */
        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            // _id is written only when it is known; a new row is inserted without it.
            if (rowId != null) {
                values.put("_id", rowId);
            }
            values.put("user_id", userId);
            values.put("genericId", genericId);
            values.put("type", workoutType);
            values.put("sampleId", sampleId);
            values.put("createdAt", createdAt);
            values.put("updatedAt", updatedAt);
            values.put("deletedAt", deletedAt);

            // auto-generator for local updatedAt field
            // but only set it if it hasn't been set yet
            if (!this.updatedAtLocalSetFlag) {
                // version moves only when the row is stamped for the first time. A new row goes
                // from -1 to 1. A row read back with updatedAtLocal -1 and version 3 goes to 4. A
                // row whose updatedAtLocal is already set, say 5000, keeps its version and only
                // gets a new timestamp.
                if (updatedAtLocal == -1) {
                    if (version == -1)
                        version = 1;
                    else
                        version++;
                }

                updatedAtLocal = ResultsUtils.getCurrentTimestamp();
            }
            // For rows from fromResource this is the unchanged field value, which is -1 unless set
            // by hand.
            values.put("updatedAtLocal", updatedAtLocal);

            values.put("startTimestamp", startTimestamp);
            values.put("startTimestampZoneOffset", startTimestampZoneOffset);
            values.put("endTimestamp", endTimestamp);
            values.put("endTimestampZoneOffset", endTimestampZoneOffset);
            values.put("warmupDuration", warmupDuration);
            values.put("workoutDuration", workoutDuration);
            values.put("stretchingDuration", stretchingDuration);
            values.put("trainingPlanStatusId", trainingPlanStatusId);
            values.put("trainingPlanLevel", trainingPlanLevel);
            values.put("trainingPlanWeek", trainingPlanWeek);
            values.put("trainingPlanDay", trainingPlanDay);
            values.put("trainingPlanDaysPerWeek", trainingPlanDaysPerWeek);
            values.put("trainingPlanTopicId", trainingPlanTopicId);
            values.put("subjective_intensity", subjectiveIntensity);
            values.put("location_context", locationContext);
            values.put("subjective_feeling", subjectiveFeeling);
            values.put("calories", calories);
            values.put("appId", appId);
            values.put("version", version);
            values.put("note", note);
            values.put("total_manual_pause", totalManualPause);

            return values;
        }

        /**
         * Returns the body parts, loading them once by rowId and caching the result. With no rowId
         * and nothing cached, it returns null. A null result from the manager is not cached, so
         * the next call queries again.
         */
        public final WorkoutCreatorBodyPart.Row getBodyParts(Context context) {
            if (this.bodyParts == null && rowId != null) {
                this.bodyParts = WorkoutContentProviderManager.getInstance(context).getWorkoutCreatorBodyParts(rowId);
            }

            return this.bodyParts;
        }

        /**
         * The completed exercises, loaded by rowId on first use (as toResource loads them).
         */
        public final List<CompletedExercise.Row> getCompletedExercises(Context context) {
            // Caches the manager's result, so later calls and toResource reuse the same list
            // object.
            if (completedExercises == null) {
                completedExercises = WorkoutContentProviderManager.getInstance(context).getCompletedExercisesOfWorkout(rowId);
            }
            return completedExercises;
        }

        /**
         * Follows the same lazy pattern as getBodyParts: it queries by rowId only when nothing is
         * cached and rowId is set.
         */
        public final WorkoutScheme.Row getScheme(Context context) {
            if (this.scheme == null && rowId != null) {
                this.scheme = WorkoutContentProviderManager.getInstance(context).getWorkoutScheme(rowId);
            }
            return this.scheme;
        }

        /**
         * Builds a run-session resource to send from this row, loading exercises, body parts and
         * scheme through the content provider when they are not cached. It always sets sport type
         * 81 and adds a training plan state only when workoutType is training_plan. workoutType
         * must therefore be non-null.
         */
        public final Resource<SampleAttributes> toResource(Context context) {
            Resource<SampleAttributes> resource = new Resource<SampleAttributes>();

            RunSessionAttributes attributes = new RunSessionAttributes();
            WorkoutData data = new WorkoutData();
            resource.setId(sampleId);
            resource.setType(SampleType.RUN_SESSION.asString());
            attributes.setSportTypeId(81);
            attributes.setStartTime(startTimestamp);
            attributes.setStartTimeTimezoneOffset(startTimestampZoneOffset);
            attributes.setEndTime(endTimestamp);
            attributes.setEndTimeTimezoneOffset(endTimestampZoneOffset);
            attributes.setSubjectiveIntensity(subjectiveIntensity);
            attributes.setLocationContext(locationContext);
            attributes.setDuration(workoutDuration);
            attributes.setVersion(version);
            attributes.setCalories(calories);
            attributes.setSubjectiveFeelingId(subjectiveFeeling);
            attributes.setNotes(note);
            // The -1 sentinel becomes an absent deletedAt; the start and end times are passed as
            // stored.
            attributes.setDeletedAt((deletedAt == -1 ? null : deletedAt));
            attributes.setPauseDuration(totalManualPause);

            data.setWorkoutType(workoutType);
            data.setWorkoutId(genericId);

            // Warmup and stretching are sent only when positive; 0 leaves them unset in the
            // workout data.
            if (warmupDuration > 0) {
                data.setWarmupDuration(warmupDuration);
            }

            if (stretchingDuration > 0) {
                data.setStretchingDuration(stretchingDuration);
            }

            // Loads the exercises when they are not cached; the loop below needs a non-null list.
            if (completedExercises == null) {
                completedExercises = WorkoutContentProviderManager.getInstance(context).getCompletedExercisesOfWorkout(rowId);
            }

            List<CompletedExercise.Row> rows = completedExercises;
            List<Exercise> exercises = new ArrayList<Exercise>();
            for (CompletedExercise.Row row : rows) {
                Exercise exercise = new Exercise();
                exercise.setExerciseType("exercise");
                exercise.setStartedAt(row.startTimestamp);
                exercise.setExerciseId(row.exerciseId);
                // Duration-based exercises send targetQuantity as the target duration. Other
                // exercises send it as both target and actual repetitions. Example: a 12-rep
                // exercise gives targetRepetitions 12 and repetitions 12, with its actualDuration
                // as the duration.
                if (row.isDurationBased) {
                    exercise.setTargetDuration(row.targetQuantity);
                } else {
                    exercise.setTargetRepetitions(row.targetQuantity);
                    exercise.setRepetitions(row.targetQuantity);
                }
                exercise.setDuration(row.actualDuration);
                exercise.setCurrentRound(row.round);
                exercise.setIndexInRound(row.indexInRound);
                exercises.add(exercise);
            }
            data.setExercises(exercises);

            // Goes through the lazy getters, so body parts and scheme already cached by
            // fromResource are reused without a query.
            WorkoutCreatorBodyPart.Row bodyParts = getBodyParts(context);
            if (bodyParts != null) {
                data.setBodyParts(bodyParts.toSample());
            }

            WorkoutScheme.Row scheme = getScheme(context);
            if (scheme != null) {
                // The third schema argument is always passed as null.
                WorkoutSchema s = new WorkoutSchema(scheme.exerciseDuration, scheme.exercisePauseDuration, null, scheme.type);
                data.setWorkoutSchema(s);
            }

            // check training plan
            if (workoutType.equals("training_plan")) {
                TrainingPlanState state = new TrainingPlanState();
                state.setTrainingPlanType(trainingPlanTopicId);
                state.setTrainingPlanId(genericId);
                // The plan status id is generated anew on each call instead of taken from
                // trainingPlanStatusId, so two calls give two different ids.
                state.setTrainingPlanStatusId(CommonUtils.generateId());
                state.setLevel(trainingPlanLevel);
                state.setWeek(trainingPlanWeek);
                state.setDay(trainingPlanDay);
                state.setDaysPerWeek(trainingPlanDaysPerWeek);

                attributes.setCurrentTrainingPlanState(state);
            }

            attributes.setWorkoutData(data);
            resource.setAttributes(attributes);

            // Mirrors what fromResource reads: one creation-application relationship holding a
            // single application entry whose id is appId.
            Relationships relationships = new Relationships();
            Relationship relationship = RelationshipType.CREATION_APPLICATION.toRelationship();
            Data relationshipData = new Data();
            relationshipData.setId(appId);
            relationshipData.setType(SampleType.APPLICATION.asString());
            relationship.setData(Collections.singletonList(relationshipData));
            relationships.setRelationship(Collections.singletonMap(RelationshipType.CREATION_APPLICATION.getJsonKey(), relationship));
            resource.setRelationships(relationships);

            return resource;
        }

        /**
         * Equality looks at only nine fields: rowId, userId, endTimestamp, workoutDuration, and
         * the plan status id, level, week, day and days per week. Two rows that differ only in
         * note or sampleId compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if ((o == null) || !(o instanceof Row))
                return false;

            Row row = (Row) o;

            return (ResultsUtils.areEqual(rowId, row.rowId) &&
                    ResultsUtils.areEqual(userId, row.userId) &&
                    ResultsUtils.areEqual(trainingPlanDay, row.trainingPlanDay) &&
                    ResultsUtils.areEqual(trainingPlanDaysPerWeek, row.trainingPlanDaysPerWeek) &&
                    ResultsUtils.areEqual(endTimestamp, row.endTimestamp) &&
                    ResultsUtils.areEqual(trainingPlanLevel, row.trainingPlanLevel) &&
                    ResultsUtils.areEqual(trainingPlanStatusId, row.trainingPlanStatusId) &&
                    ResultsUtils.areEqual(workoutDuration, row.workoutDuration) &&
                    ResultsUtils.areEqual(trainingPlanWeek, row.trainingPlanWeek));
        }
    }
}
