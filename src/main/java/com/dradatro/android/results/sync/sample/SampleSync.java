/*
 * Uploads the user's pending workout sessions as run-session resources, together with one
 * application resource for each distinct creating app, in a single sample sync request. Each
 * workout row is turned into attributes, workout data, its completed exercises, an optional body
 * part, an optional schema and, for training plan workouts, the plan state. The two static fields
 * throttle calls across all instances. The request's callback stores the server's retry interval,
 * which gates the next call, while a finished event is posted as soon as the request has been
 * issued.
 */
package com.dradatro.android.results.sync.sample;

import android.content.Context;

import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.RtNetworkSample;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.FilterParameters;
import com.dradatro.android.network.sample.legacy.data.communication.IncludedType;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.runsession.TrainingPlanState;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutData;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.network.sample.legacy.interfaces.SyncCallback;
import com.dradatro.android.network.sample.legacy.interfaces.SyncResponseData;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Application;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.sync.base.BaseSync;
import com.dradatro.android.results.sync.events.SampleSyncApiDeprecatedEvent;
import com.dradatro.android.results.sync.events.SampleSyncFinishedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SampleSync extends BaseSync {
    /**
     * Both fields start at -1, so on the first call the gate tests -2 > now, which fails, and the
     * sync runs.
     */
    public static long syncIntervalMillis = -1L;
    public static long lastSyncTimeMillis = -1L;

    public SampleSync(Context context) {
        super(context);
    }

    public final void syncSamples() throws Exception {
        // Example: with lastSyncTimeMillis 1000 and syncIntervalMillis 5000, a call at 3000
        // returns at once because 6000 > 3000, and a call at 7000 goes ahead.
        long currentTimeMillis = System.currentTimeMillis();
        // Skip while the interval since the last sync has not passed yet
        if (lastSyncTimeMillis + syncIntervalMillis > currentTimeMillis) {
            return;
        }
        // The time is stamped before the request is sent, so a request that fails still counts as
        // an attempt for the next throttle check.
        lastSyncTimeMillis = currentTimeMillis;
        FilterParameters parameters = new FilterParameters();
        parameters.setUnscoped(Boolean.TRUE);
        // The sport type id 81 is the same one set on each run session uploaded below.
        parameters.setSportTypeId(Collections.singletonList(81L));
        String includedRequest = IncludedType.createIncludedRequestString(Arrays.asList(new IncludedType[]{IncludedType.SAMPLES, IncludedType.APPLICATION, IncludedType.PHOTOS}));
        LinkedList runSessionResources = new LinkedList();
        LinkedList applicationResources = new LinkedList();
        // This list keeps each creating app id once, in the order it is first seen.
        ArrayList<String> applicationIds = new ArrayList<>();
        List<WorkoutSession.Row> workoutsToUpload = WorkoutSessionContentProviderManager.getInstance(this.context).getWorkoutsToUpload(this.userId);
        // With no pending workouts both resource lists stay empty, but the sync request below is
        // still sent.
        if (workoutsToUpload.size() > 0) {
            for (WorkoutSession.Row workoutRow : workoutsToUpload) {
                Resource resource = new Resource();
                RunSessionAttributes runSessionAttributes = new RunSessionAttributes();
                WorkoutData workoutData = new WorkoutData();
                resource.setId(workoutRow.sampleId);
                resource.setType(SampleType.RUN_SESSION.asString());
                runSessionAttributes.setSportTypeId(81);
                runSessionAttributes.setStartTime(workoutRow.startTimestamp);
                runSessionAttributes.setStartTimeTimezoneOffset(workoutRow.startTimestampZoneOffset);
                runSessionAttributes.setEndTime(workoutRow.endTimestamp);
                runSessionAttributes.setEndTimeTimezoneOffset(workoutRow.endTimestampZoneOffset);
                runSessionAttributes.setSubjectiveIntensity(workoutRow.subjectiveIntensity);
                runSessionAttributes.setLocationContext(workoutRow.locationContext);
                runSessionAttributes.setDuration(workoutRow.workoutDuration);
                runSessionAttributes.setVersion(workoutRow.version);
                runSessionAttributes.setCalories(workoutRow.calories);
                runSessionAttributes.setSubjectiveFeelingId(workoutRow.subjectiveFeeling);
                runSessionAttributes.setNotes(workoutRow.note);
                long deletedAt = workoutRow.deletedAt;
                // A deletedAt of -1 means the row is not deleted and is sent as null.
                runSessionAttributes.setDeletedAt(deletedAt == -1 ? null : Long.valueOf(deletedAt));
                runSessionAttributes.setPauseDuration(workoutRow.totalManualPause);
                workoutData.setWorkoutType(workoutRow.type);
                workoutData.setWorkoutId(workoutRow.genericId);
                workoutData.setWorkoutName(workoutRow.workoutName);
                workoutData.setWorkoutIncomplete(workoutRow.workoutIncomplete);
                // The warmup and stretching durations are boxed and must be non-null. A value of
                // zero or below leaves the field unset.
                if (workoutRow.warmupDuration.intValue() > 0) {
                    workoutData.setWarmupDuration(workoutRow.warmupDuration);
                }
                if (workoutRow.stretchingDuration.intValue() > 0) {
                    workoutData.setStretchingDuration(workoutRow.stretchingDuration);
                }
                List<CompletedExercise.Row> completedExercises = workoutRow.getCompletedExercises(this.context);
                ArrayList<Exercise> exercises = new ArrayList<>();
                for (CompletedExercise.Row exerciseRow : completedExercises) {
                    Exercise exercise = new Exercise();
                    exercise.setExerciseType("exercise");
                    exercise.setStartedAt(exerciseRow.startTimestamp);
                    exercise.setExerciseId(exerciseRow.exerciseId);
                    // For a duration-based exercise the target quantity is the target duration.
                    // Otherwise it is used as both the target and the actual repetitions.
                    if (exerciseRow.isDurationBased) {
                        exercise.setTargetDuration(exerciseRow.targetQuantity);
                    } else {
                        exercise.setTargetRepetitions(exerciseRow.targetQuantity);
                        exercise.setRepetitions(exerciseRow.targetQuantity);
                    }
                    exercise.setDuration(exerciseRow.actualDuration);
                    exercise.setCurrentRound(exerciseRow.round);
                    exercise.setIndexInRound(exerciseRow.indexInRound);
                    exercises.add(exercise);
                }
                workoutData.setExercises(exercises);
                WorkoutCreatorBodyPart.Row workoutCreatorBodyPart = workoutRow.getWorkoutCreatorBodyPart(this.context);
                if (workoutCreatorBodyPart != null) {
                    workoutData.setBodyParts(workoutCreatorBodyPart.toSample());
                }
                WorkoutScheme.Row workoutScheme = workoutRow.getWorkoutScheme(this.context);
                if (workoutScheme != null) {
                    // The stored row holds the schema's durations as they came (WorkoutScheme.Row.fromSchema);
                    // the row keeps no recovery duration.
                    workoutData.setWorkoutSchema(new WorkoutSchema(workoutScheme.exerciseDuration, workoutScheme.exercisePauseDuration, null, workoutScheme.type));
                }
                // The type must be non-null. Only "training_plan" workouts get a plan state, and
                // its status id is read from the active training plan at sync time, not from the
                // row.
                if (workoutRow.type.equals("training_plan")) {
                    TrainingPlanState trainingPlanState = new TrainingPlanState();
                    trainingPlanState.setTrainingPlanType(workoutRow.trainingPlanTopicId);
                    // genericId serves as both the workout id and the training plan id for these
                    // rows.
                    trainingPlanState.setTrainingPlanId(workoutRow.genericId);
                    trainingPlanState.setTrainingPlanStatusId(TrainingPlanModel.Companion.getActiveTrainingPlanStatusId());
                    trainingPlanState.setLevel(workoutRow.trainingPlanLevel);
                    trainingPlanState.setWeek(workoutRow.trainingPlanWeek);
                    trainingPlanState.setDay(workoutRow.trainingPlanDay);
                    trainingPlanState.setTrainingDayId(workoutRow.trainingPlanDayId);
                    trainingPlanState.setDaysPerWeek(workoutRow.trainingPlanDaysPerWeek);
                    runSessionAttributes.setCurrentTrainingPlanState(trainingPlanState);
                }
                runSessionAttributes.setWorkoutData(workoutData);
                resource.setAttributes(runSessionAttributes);
                Relationships relationships = new Relationships();
                RelationshipType relationshipType = RelationshipType.CREATION_APPLICATION;
                Relationship relationship = relationshipType.toRelationship();
                Data data = new Data();
                data.setId(workoutRow.appId);
                data.setType(SampleType.APPLICATION.asString());
                relationship.setData(Collections.singletonList(data));
                // The run session is linked to its creating application through the relationship's
                // JSON key, with the row's appId as the related id.
                relationships.setRelationship(Collections.singletonMap(relationshipType.getJsonKey(), relationship));
                resource.setRelationships(relationships);
                runSessionResources.add(resource);
                // This reads back the same appId just stored. Example: workouts with app ids A, B
                // and A give applicationIds [A, B] and so two application resources.
                String id = ((Data) ((Relationship) resource.getRelationships().getRelationship().get(relationshipType.getJsonKey())).getData().get(0)).getId();
                if (!applicationIds.contains(id)) {
                    applicationIds.add(id);
                }
            }
            for (String applicationId : applicationIds) {
                // A stored application row is expected for each id, because its fields are read
                // without a null check.
                Application.Row applicationSample = WorkoutSessionContentProviderManager.getInstance(this.context).getApplicationSample(applicationId);
                Resource applicationResource = new Resource();
                applicationResource.setType(SampleType.APPLICATION.asString());
                ApplicationAttributes applicationAttributes = new ApplicationAttributes();
                applicationResource.setAttributes(applicationAttributes);
                applicationAttributes.setAppFeatureSet(applicationSample.appFeatureSet);
                applicationAttributes.setAppKey(applicationSample.appKey);
                applicationAttributes.setAppBranch(applicationSample.appBranch);
                applicationAttributes.setPlatform(applicationSample.platform);
                String appVersion = applicationSample.appVersion;
                // Only the part of the version before '@' is sent
                if (appVersion.contains("@")) {
                    // Example: "1.2.3@45" is sent as "1.2.3".
                    appVersion = appVersion.substring(0, appVersion.indexOf("@"));
                }
                applicationResource.setId(applicationSample.appId);
                applicationAttributes.setAppVersion(appVersion);
                applicationResources.add(applicationResource);
            }
        }
        // Each pending run session and each distinct application go up in one call, which also
        // asks for samples, applications and photos to be included.
        RtNetworkWrapper.getWrapper(RtNetworkSample.class).syncSamples(this.context, this.userId, includedRequest, parameters.toMap(), runSessionResources, applicationResources, new SyncCallback() {
            @Override
            public final void onSyncCompleted(SyncResponseData syncResponseData) {
                long retryAfter;
                if (syncResponseData == null) {
                    // With no response data the interval becomes -1, so the throttle lets the very
                    // next call through.
                    retryAfter = -1;
                } else {
                    retryAfter = syncResponseData.retryAfter;
                }
                // The stored retryAfter is added to the last sync time on the next call. For
                // example, 60000 after a sync at time T skips any call before T + 60000.
                syncIntervalMillis = retryAfter;
                // The completion time is recorded only on success; a failure updates just the
                // interval.
                SampleSync.this.userRepo.lastSampleSyncCompletedAtLocal.set(System.currentTimeMillis());
            }

            @Override
            public final void onSyncFailed(SyncResponseData syncResponseData) {
                long retryAfter;
                if (syncResponseData == null) {
                    retryAfter = -1;
                } else {
                    retryAfter = syncResponseData.retryAfter;
                }
                syncIntervalMillis = retryAfter;
                if (syncResponseData != null && syncResponseData.isApiDeprecated) {
                    // A sticky post keeps the event for subscribers that register later.
                    EventBus.getDefault().postSticky(new SampleSyncApiDeprecatedEvent());
                }
            }
        });
        // This is posted once the syncSamples call returns, whatever the callback reports. It is
        // not posted when the throttle returns early or when building the request throws.
        EventBus.getDefault().postSticky(new SampleSyncFinishedEvent());
    }
}
