/*
 * Converts a workout session between three forms: a run session sample from the network, a row of
 * a database Cursor, and ContentValues for writing, with Table.columns naming the session columns.
 * fromResource builds a complete Row, including its completed exercises, body parts and workout
 * scheme, and marks it fromServer. fromCursor reads only the session columns. The three Context
 * getters load the related rows on first use through WorkoutSessionContentProviderManager and keep
 * them in the Row's fields. toContentValues writes the session columns, and for a row not marked
 * fromServer it also changes version and updatedAtLocal on the Row itself, so repeated saves of
 * one Row do not all produce the same values.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.android.gms.internal.fitness.a_2;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.runsession.TrainingPlanState;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutData;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.AutoboxingUtil;

import io.embrace.android.embracesdk.j_2;

import java.io.Serializable;
import java.time.Duration;
import java.util.AbstractList;
import java.util.LinkedList;
import java.util.List;

public class WorkoutSession {
    /**
     * Resolved once, when the class loads. userId is invoked for each built row, so each row takes
     * the user id current at that moment.
     */
    public static final UserRepo userRepo = UserServiceLocator.getUserRepo3();

    public static class Table {
        /**
         * These are the same 33 names that fromCursor reads and toContentValues writes, so a new
         * column has to be added in all three places.
         */
        public static final String[] columns = {"_id", "user_id", "genericId", "type", "sampleId", "createdAt", "updatedAt", "deletedAt", "updatedAtLocal", "startTimestamp", "startTimestampZoneOffset", "endTimestamp", "endTimestampZoneOffset", "warmupDuration", "workoutDuration", "stretchingDuration", "trainingPlanStatusId", "trainingPlanLevel", "trainingPlanWeek", "trainingPlanDay", "trainingPlanDaysPerWeek", "trainingPlanTopicId", "subjective_intensity", "location_context", "subjective_feeling", "calories", "appId", "version", "note", "total_manual_pause", "workout_name", "workout_incomplete", "trainingPlanDayId"};
    }

    public static class Row implements Serializable {
        /**
         * A null value means the exercises are not loaded yet. fromResource fills the list in the
         * order of the sample's exercises.
         */
        public AbstractList<CompletedExercise.Row> completedExercises;
        public Long endTimestamp;
        public Integer endTimestampZoneOffset;
        public Long id;
        public Integer stretchingDuration;
        public Long startTimestamp;
        public Integer startTimestampZoneOffset;
        public WorkoutCreatorBodyPart.Row workoutCreatorBodyPart;
        public WorkoutScheme.Row workoutScheme;
        public Integer workoutDuration;
        public String trainingPlanStatusId;
        public Integer trainingPlanLevel;
        public Integer trainingPlanWeek;
        public Integer trainingPlanDay;
        public Integer trainingPlanDayId;
        public Integer trainingPlanDaysPerWeek;
        public String trainingPlanTopicId;
        public String subjectiveIntensity;
        public String locationContext;
        public Integer subjectiveFeeling;
        public Integer calories;
        public String appId;
        /**
         * Here -1 marks an unset value. fromResource maps a missing updatedAt or deletedAt to the
         * same -1, and toContentValues tests updatedAtLocal and version against -1 to detect a
         * first local save.
         */
        public long deletedAt = -1L;
        public long updatedAtLocal = -1L;
        public long createdAt = 0;
        public String note;
        public Long userId;
        public String genericId;
        public String type;
        public String sampleId;
        public long version = -1L;
        public long updatedAt = -1L;
        /**
         * Only fromResource sets this to true. fromCursor leaves it false, so a row read back from
         * the database and saved again takes the local-change path in toContentValues.
         */
        public boolean fromServer = false;
        public int totalManualPause = 0;
        public String workoutName;
        public Boolean workoutIncomplete;
        public Integer warmupDuration;
        // set when a workout is created (WorkoutSessionContentProviderManager); the table keeps
        // no column for them
        public String workoutVariant;
        public int trainingPlanId;
        public int workoutResourceTrainingPlanDayId;

        static {
            new Row();
        }

        /** Builds a row from a run session sample; returns null for any other sample type. */
        public static Row fromResource(Resource<?> resource) {
            // Any other sample type returns null, so callers must check the result before use.
            if (SampleType.parse(resource) != SampleType.RUN_SESSION) {
                return null;
            }
            Row row = new Row();
            RunSessionAttributes attributes = (RunSessionAttributes) resource.getAttributes();
            WorkoutData workoutData = attributes.getWorkoutData();
            // Marking the row fromServer keeps toContentValues from bumping the server's version
            // or stamping updatedAtLocal, which therefore stays -1.
            row.fromServer = true;
            row.userId = WorkoutSession.userRepo.userId.invoke();
            row.type = workoutData.getWorkoutType();
            row.genericId = workoutData.getWorkoutId();
            row.sampleId = resource.getId();
            row.workoutName = workoutData.getWorkoutName();
            row.workoutIncomplete = workoutData.getWorkoutIncomplete();
            Class<Long> longClass = long.class;
            Class<Integer> intClass = int.class;
            row.version = AutoboxingUtil.valueOrDefault(attributes.getVersion(), longClass);
            row.createdAt = AutoboxingUtil.valueOrDefault(attributes.getCreatedAt(), longClass);
            Long updatedAt = attributes.getUpdatedAt();
            row.updatedAt = updatedAt == null ? -1L : updatedAt.longValue();
            Long deletedAt = attributes.getDeletedAt();
            row.deletedAt = deletedAt != null ? deletedAt.longValue() : -1L;
            // getSportTypeId must not be null, or this call throws. The topic set here is replaced
            // below when the workout type is training_plan and a plan state is present.
            if (attributes.getSportTypeId().equals(81)) {
                row.trainingPlanTopicId = "body_transformation";
            }
            if ("training_plan".equals(workoutData.getWorkoutType())) {
                TrainingPlanState trainingPlanState = attributes.getCurrentTrainingPlanState();
                if (trainingPlanState != null) {
                    row.trainingPlanTopicId = trainingPlanState.getTrainingPlanType();
                    row.trainingPlanStatusId = trainingPlanState.getTrainingPlanStatusId();
                    row.trainingPlanLevel = AutoboxingUtil.valueOrDefault(trainingPlanState.getLevel(), intClass);
                    row.trainingPlanWeek = AutoboxingUtil.valueOrDefault(trainingPlanState.getWeek(), intClass);
                    row.trainingPlanDay = AutoboxingUtil.valueOrDefault(trainingPlanState.getDay(), intClass);
                    // trainingPlanDayId is assigned only when the state has one, so it stays null
                    // otherwise rather than going through valueOrDefault.
                    if (trainingPlanState.getTrainingDayId() != null) {
                        row.trainingPlanDayId = AutoboxingUtil.valueOrDefault(trainingPlanState.getTrainingDayId(), intClass);
                    }
                    row.trainingPlanDaysPerWeek = AutoboxingUtil.valueOrDefault(trainingPlanState.getDaysPerWeek(), intClass);
                }
            }
            row.startTimestamp = AutoboxingUtil.valueOrDefault(attributes.getStartTime(), longClass);
            row.startTimestampZoneOffset = AutoboxingUtil.valueOrDefault(attributes.getStartTimeTimezoneOffset(), intClass);
            row.endTimestamp = AutoboxingUtil.valueOrDefault(attributes.getEndTime(), longClass);
            row.endTimestampZoneOffset = AutoboxingUtil.valueOrDefault(attributes.getEndTimeTimezoneOffset(), intClass);
            row.warmupDuration = AutoboxingUtil.valueOrDefault(workoutData.getWarmupDuration(), intClass);
            row.workoutDuration = AutoboxingUtil.valueOrDefault(attributes.getDuration(), intClass);
            row.stretchingDuration = AutoboxingUtil.valueOrDefault(workoutData.getStretchingDuration(), intClass);
            row.subjectiveIntensity = attributes.getSubjectiveIntensity();
            row.locationContext = attributes.getLocationContext();
            row.calories = attributes.getCalories();
            row.version = AutoboxingUtil.valueOrDefault(attributes.getVersion(), longClass);
            row.note = attributes.getNotes();
            row.subjectiveFeeling = AutoboxingUtil.valueOrDefault(attributes.getSubjectiveFeelingId(), intClass);
            // The creation application relationship must be present with at least one data entry,
            // because its first entry is read directly and the result becomes appId.
            List<Data> applicationData = resource.getRelationships().getRelationship()
                    .get(RelationshipType.CREATION_APPLICATION.getJsonKey()).getData();
            row.appId = applicationData.get(0).getId();
            List<Exercise> exercises = workoutData.getExercises();
            if (exercises != null) {
                row.completedExercises = new LinkedList<>();
                // Each exercise is converted field by field in the same way as
                // CompletedExercise.Row.fromExercise, so a change to one conversion must also be
                // made in the other. workoutId stays null on each exercise row.
                for (Exercise exercise : exercises) {
                    CompletedExercise.Row exerciseRow = new CompletedExercise.Row();
                    exerciseRow.userId = CompletedExercise.userRepo.userId.invoke();
                    exerciseRow.exerciseId = exercise.getExerciseId();
                    exerciseRow.round = AutoboxingUtil.valueOrDefault(exercise.getCurrentRound(), intClass);
                    exerciseRow.indexInRound = AutoboxingUtil.valueOrDefault(exercise.getIndexInRound(), intClass);
                    // A positive target duration marks a duration based exercise, otherwise it is repetition based
                    if (AutoboxingUtil.valueOrDefault(exercise.getTargetDuration(), intClass).intValue() > 0) {
                        exerciseRow.isDurationBased = Boolean.TRUE;
                        exerciseRow.targetQuantity = AutoboxingUtil.valueOrDefault(exercise.getTargetDuration(), intClass);
                    } else {
                        exerciseRow.isDurationBased = Boolean.FALSE;
                        exerciseRow.targetQuantity = AutoboxingUtil.valueOrDefault(exercise.getTargetRepetitions(), intClass);
                        exerciseRow.actualRepetitions = AutoboxingUtil.valueOrDefault(exercise.getRepetitions(), intClass);
                    }
                    exerciseRow.actualDuration = AutoboxingUtil.valueOrDefault(exercise.getDuration(), intClass);
                    exerciseRow.startTimestamp = AutoboxingUtil.valueOrDefault(exercise.getStartedAt(), long.class);
                    row.completedExercises.add(exerciseRow);
                }
            }
            List<String> bodyParts = workoutData.getBodyParts();
            if (bodyParts != null) {
                row.workoutCreatorBodyPart = WorkoutCreatorBodyPart.Row.fromSample(bodyParts);
            }
            WorkoutSchema workoutSchema = workoutData.getWorkoutSchema();
            if (workoutSchema != null) {
                WorkoutScheme.Row schemeRow = new WorkoutScheme.Row();
                schemeRow.type = workoutSchema.getType();
                // Schema durations are read as milliseconds and stored as seconds, so 30000
                // becomes 30.
                schemeRow.exerciseDuration = (int) Duration.ofMillis(AutoboxingUtil.valueOrDefault(workoutSchema.getExerciseDuration(), intClass).intValue()).getSeconds();
                // getSeconds rounds down, so a pause of 1500 milliseconds is stored as 1 second
                // and 999 is stored as 0.
                schemeRow.exercisePauseDuration = (int) Duration.ofMillis(AutoboxingUtil.valueOrDefault(workoutSchema.getExercisePauseDuration(), intClass).intValue()).getSeconds();
                schemeRow.recoveryDuration = (int) Duration.ofMillis(AutoboxingUtil.valueOrDefault(workoutSchema.getRecoveryDuration(), intClass).intValue()).getSeconds();
                row.workoutScheme = schemeRow;
            }
            // A missing pause duration becomes 0, which is the field's own default.
            row.totalManualPause = attributes.getPauseDuration() != null ? attributes.getPauseDuration().intValue() : 0;
            return row;
        }

        /**
         * The field is loaded only while it is null. A list already built by fromResource, even an
         * empty one, is returned without a query.
         */
        public final List<CompletedExercise.Row> getCompletedExercises(Context context) {
            if (this.completedExercises == null) {
                this.completedExercises = WorkoutSessionContentProviderManager.getInstance(context).getCompletedExercisesOfWorkout(this.id);
            }
            return this.completedExercises;
        }

        public final WorkoutCreatorBodyPart.Row getWorkoutCreatorBodyPart(Context context) {
            // Without an id there is nothing to look up, so the getter returns whatever the field
            // holds, possibly null.
            if (this.workoutCreatorBodyPart == null && this.id != null) {
                this.workoutCreatorBodyPart = WorkoutSessionContentProviderManager.getInstance(context).getWorkoutCreatorBodyParts(this.id);
            }
            return this.workoutCreatorBodyPart;
        }

        public final WorkoutScheme.Row getWorkoutScheme(Context context) {
            if (this.workoutScheme == null && this.id != null) {
                // The loaded scheme is kept in the field, so later calls return it without another
                // query.
                this.workoutScheme = WorkoutSessionContentProviderManager.getInstance(context).getWorkoutScheme(this.id);
            }
            return this.workoutScheme;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            // Equality looks only at the id, the user, the training plan fields, endTimestamp and
            // workoutDuration. Two rows that differ only in, for example, note or sampleId still
            // compare equal.
            if (obj != null && (obj instanceof Row)) {
                Row row = (Row) obj;
                return ResultsUtils.equalsNullSafe(this.id, row.id) && ResultsUtils.equalsNullSafe(this.userId, row.userId) && ResultsUtils.equalsNullSafe(this.trainingPlanDay, row.trainingPlanDay) && ResultsUtils.equalsNullSafe(this.trainingPlanDayId, row.trainingPlanDayId) && ResultsUtils.equalsNullSafe(this.trainingPlanDaysPerWeek, row.trainingPlanDaysPerWeek) && ResultsUtils.equalsNullSafe(this.endTimestamp, row.endTimestamp) && ResultsUtils.equalsNullSafe(this.trainingPlanLevel, row.trainingPlanLevel) && ResultsUtils.equalsNullSafe(this.trainingPlanStatusId, row.trainingPlanStatusId) && ResultsUtils.equalsNullSafe(this.workoutDuration, row.workoutDuration) && ResultsUtils.equalsNullSafe(this.trainingPlanWeek, row.trainingPlanWeek);
            }
            return false;
        }

        @SuppressLint({"Range"})
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            // Every name read below must be in the cursor's projection, because getColumnIndex
            // gives -1 for a missing column. fromServer and the three related objects are not
            // read, so they start false and null.
            row.id = a_2.m(cursor, "_id");
            row.userId = a_2.m(cursor, "user_id");
            row.genericId = cursor.getString(cursor.getColumnIndex("genericId"));
            row.type = cursor.getString(cursor.getColumnIndex("type"));
            row.sampleId = cursor.getString(cursor.getColumnIndex("sampleId"));
            row.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
            row.deletedAt = cursor.getLong(cursor.getColumnIndex("deletedAt"));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex("updatedAtLocal"));
            row.startTimestamp = a_2.m(cursor, "startTimestamp");
            row.startTimestampZoneOffset = j_2.g(cursor, "startTimestampZoneOffset");
            row.endTimestamp = a_2.m(cursor, "endTimestamp");
            row.endTimestampZoneOffset = j_2.g(cursor, "endTimestampZoneOffset");
            row.warmupDuration = j_2.g(cursor, "warmupDuration");
            row.workoutDuration = j_2.g(cursor, "workoutDuration");
            row.stretchingDuration = j_2.g(cursor, "stretchingDuration");
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"));
            row.trainingPlanLevel = j_2.g(cursor, "trainingPlanLevel");
            row.trainingPlanWeek = j_2.g(cursor, "trainingPlanWeek");
            row.trainingPlanDay = j_2.g(cursor, "trainingPlanDay");
            row.trainingPlanDayId = j_2.g(cursor, "trainingPlanDayId");
            row.trainingPlanDaysPerWeek = j_2.g(cursor, "trainingPlanDaysPerWeek");
            row.trainingPlanTopicId = cursor.getString(cursor.getColumnIndex("trainingPlanTopicId"));
            row.subjectiveIntensity = cursor.getString(cursor.getColumnIndex("subjective_intensity"));
            row.locationContext = cursor.getString(cursor.getColumnIndex("location_context"));
            row.subjectiveFeeling = j_2.g(cursor, "subjective_feeling");
            row.calories = j_2.g(cursor, "calories");
            row.appId = cursor.getString(cursor.getColumnIndex("appId"));
            row.version = cursor.getLong(cursor.getColumnIndex("version"));
            row.note = cursor.getString(cursor.getColumnIndex("note"));
            row.totalManualPause = cursor.getInt(cursor.getColumnIndex("total_manual_pause"));
            row.workoutName = cursor.getString(cursor.getColumnIndex("workout_name"));
            // Any nonzero value reads as true. Unlike CompletedExercise, this column is not
            // compared with exactly 1.
            row.workoutIncomplete = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("workout_incomplete")) != 0);
            return row;
        }

        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            Long l = this.id;
            if (l != null) {
                contentValues.put("_id", l);
            }
            contentValues.put("user_id", this.userId);
            contentValues.put("genericId", this.genericId);
            contentValues.put("type", this.type);
            contentValues.put("sampleId", this.sampleId);
            contentValues.put("createdAt", Long.valueOf(this.createdAt));
            contentValues.put("updatedAt", Long.valueOf(this.updatedAt));
            contentValues.put("deletedAt", Long.valueOf(this.deletedAt));
            // Local changes bump the version on first local save and refresh the local update time
            if (!this.fromServer) {
                // Example: a new local row has version -1 and updatedAtLocal -1, so the first call
                // sets version to 1 and stamps the time. A second call sees updatedAtLocal set,
                // leaves version at 1 and only refreshes the time. A row read from the database
                // with version 4 and updatedAtLocal -1 is raised to 5.
                if (this.updatedAtLocal == -1) {
                    long j2 = this.version;
                    if (j2 == -1) {
                        this.version = 1L;
                    } else {
                        this.version = j2 + 1;
                    }
                }
                this.updatedAtLocal = System.currentTimeMillis();
            }
            contentValues.put("updatedAtLocal", Long.valueOf(this.updatedAtLocal));
            contentValues.put("startTimestamp", this.startTimestamp);
            contentValues.put("startTimestampZoneOffset", this.startTimestampZoneOffset);
            contentValues.put("endTimestamp", this.endTimestamp);
            contentValues.put("endTimestampZoneOffset", this.endTimestampZoneOffset);
            contentValues.put("warmupDuration", this.warmupDuration);
            contentValues.put("workoutDuration", this.workoutDuration);
            // For a server row, a null or zero stretchingDuration is left out of the values, so an
            // update keeps the stored value and an insert gets the column default. A local row
            // always writes it, null included.
            if (!this.fromServer || (this.stretchingDuration != null && this.stretchingDuration.intValue() != 0)) {
                contentValues.put("stretchingDuration", this.stretchingDuration);
            }
            contentValues.put("trainingPlanStatusId", this.trainingPlanStatusId);
            contentValues.put("trainingPlanLevel", this.trainingPlanLevel);
            contentValues.put("trainingPlanWeek", this.trainingPlanWeek);
            contentValues.put("trainingPlanDay", this.trainingPlanDay);
            contentValues.put("trainingPlanDayId", this.trainingPlanDayId);
            contentValues.put("trainingPlanDaysPerWeek", this.trainingPlanDaysPerWeek);
            contentValues.put("trainingPlanTopicId", this.trainingPlanTopicId);
            contentValues.put("subjective_intensity", this.subjectiveIntensity);
            contentValues.put("location_context", this.locationContext);
            contentValues.put("subjective_feeling", this.subjectiveFeeling);
            contentValues.put("calories", this.calories);
            contentValues.put("appId", this.appId);
            contentValues.put("version", Long.valueOf(this.version));
            contentValues.put("note", this.note);
            contentValues.put("total_manual_pause", Integer.valueOf(this.totalManualPause));
            contentValues.put("workout_name", this.workoutName);
            contentValues.put("workout_incomplete", this.workoutIncomplete);
            return contentValues;
        }
    }
}
