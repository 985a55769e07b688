package com.dradatro.android.results.contentProvider.workout;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.interfaces.SampleInfo;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.exercise.ExerciseFacade;
import com.dradatro.android.results.contentProvider.workout.tables.Application;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Skeleton;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutScheme;
import com.dradatro.android.results.data.SkeletonBean;
import com.dradatro.android.results.service.GoogleFitDeleteService;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseNameHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import decoding.CharDecryptor;

public class WorkoutContentProviderManager {

    private static final String TAG = "WorkoutContentProviderManager";

    private static volatile WorkoutContentProviderManager instance;
    private final ContentResolver contentResolver;
    private final Context context;
    private static boolean appIdAvailable = false;

    private static long decodeKey;
    private static int decodeCounter;
    private static int decodeState;

    static void initDecodeKey() {
        decodeKey = 1811149295468268744L;
    }

    static {
        initDecodeKey();
        WorkoutContentProviderManager.decodeCounter = 0;
        WorkoutContentProviderManager.decodeState = 1;
        WorkoutContentProviderManager.appIdAvailable = false;
    }

    private WorkoutContentProviderManager(final Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    enum CRUD {
        CREATE,
        UPDATE,
        DELETE,
    }

    /**
     * Wraps an operation by beginning a transaction.
     */
    private void begin() {
        this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[] {"beginTransaction"} , null);
    }

    /**
     * Wraps an operation by committing a transaction.
     */
    private void commit() {
        this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"commitTransaction"}, null);
    }

    /**
     * Creates the application entry once, if there is none for the global application id yet.
     */
    private void createAppId() {
        if (!WorkoutContentProviderManager.appIdAvailable) {
            if (getApplicationSample(ApplicationStatus.getInstance().projectConfiguration.getGlobalApplicationId(this.context)) == null) {
                this.insertApplication(ResultsUtils.createApplicationRow(this.context));
            }
            WorkoutContentProviderManager.appIdAvailable = true;
        }
    }

    /**
     * Create, update or delete an application on/from the content provider using the given list of resources.
     *
     * @param resources the resources which contain the application samples.
     * @param crud CREATE, UPDATE or DELETE
     */
    private void  crudApplication(List<Resource<?>> resources, CRUD crud) {
        if ((resources == null) || (resources.isEmpty())
                || (crud == null)) {
            return;
        }
        List<? extends Resource<?>> applicationSamples = ResultsUtils.filterBySampleType(resources, SampleType.APPLICATION);
        for (Resource appSample : applicationSamples) {
            Application.Row row = Application.Row.fromResource(appSample);
            switch (crud) {
                case UPDATE:
                    this.contentResolver.update(WorkoutFacade.CONTENT_URI_APPLICATION, row.toContentValues(), "appId=?", new String[]{row.appId});
                    break;
                case CREATE:
                    this.contentResolver.insert(WorkoutFacade.CONTENT_URI_APPLICATION, row.toContentValues());
                    break;
                case DELETE:
                    this.contentResolver.delete(WorkoutFacade.CONTENT_URI_APPLICATION, "appId=?", new String[]{row.appId});
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delete all samples from the content provider using the given list.
     *
     * @param userId the id of the user whose samples have to be deleted.
     * @param resources the samples.
     */
    private void delete(long userId, List<Resource<?>> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }
        crudApplication(resources, CRUD.DELETE);
        deleteWorkout(resources);
        deletePhoto(resources);
    }

    /**
     * Deletes the photos of the workout samples in the given resource list.
     * @param resources the samples.
     */
    private void deletePhoto(List<Resource<?>> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }
        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.RUN_SESSION);
        if (workoutSamples.isEmpty()){
            return;
        }
        begin();
        try {
            for (Resource workoutSample : workoutSamples) {
                boolean isPhoto = false;
                if (workoutSample.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()) != null){
                    isPhoto = ((Relationship)workoutSample.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey())).getData().size() > 0;
                }
                if (isPhoto) {
                    Workout.Row row = Workout.Row.fromResource(workoutSample);
                    contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO, "workoutSampleId=?", new String[]{String.valueOf(row.sampleId)});
                }
                commit();
            }
        } catch (Exception e){
            rollback();
            return;
        }
    }

    /**
     * Delete the workouts of the given resources and, if Google Fit is connected, remove them there as well.
     *
     * @param resources the workout resources
     */
    private void deleteWorkout(List<Resource<?>> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }

        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.RUN_SESSION);

        if (workoutSamples.isEmpty()){
            return;
        }

        ArrayList<Workout.Row> workoutRows = new ArrayList<>();
        for (Resource workoutSample : workoutSamples){
            Workout.Row row = Workout.Row.fromResource(workoutSample);
            workoutRows.add(row);

            long workoutId = getWorkoutIdBySampleId(row.sampleId);
            deleteWorkout(workoutId);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_extra_workouts", workoutRows);
        if (User.getInstance().googleFitConnected.getValue()) {
            this.context.startService(new Intent(context, GoogleFitDeleteService.class).putExtra("extra_workouts_bundle", bundle));
        }
    }

    /**
     * On its first call, the method creates the instance of the WorkoutContentProviderManager. On any other it returns the one that was created first.
     *
     * @param context
     *           a context, its application context is used.
     * @return the unique instance of the WorkoutContentProviderManager.
     */
    public static WorkoutContentProviderManager getInstance(final Context context) {
        if (WorkoutContentProviderManager.instance == null) {
            synchronized (WorkoutContentProviderManager.class) {
                if (WorkoutContentProviderManager.instance == null) {
                    WorkoutContentProviderManager.instance = new WorkoutContentProviderManager(context);
                }
            }
        }
        return WorkoutContentProviderManager.instance;
    }

    /**
     * Insert one row in the given table.
     *
     * @param uri uri for the table
     * @param values content values for the row
     * @return -1 or the inserted row id
     */
    private long insert(Uri uri, ContentValues values) {

        long rowId = -1;
        try {
            begin();
            Uri resultUri = this.contentResolver.insert(uri, values);

            if (resultUri != null) {
                rowId = Long.parseLong(resultUri.toString());
            }

            commit();
        } catch (Exception e) {
            rollback();
            Logger.e(TAG, "insert", e);
        }

        return rowId;
    }

    /**
     * Insert all samples to the content provider which are given by the resources list.
     *
     * @param userId the id of the user the samples belong to
     * @param resources the samples
     */
    private void insert(long userId, List<Resource<?>> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }

        crudApplication(resources, CRUD.CREATE);
        insertWorkout(resources);
        insertPhoto(resources);
    }

    /**
     * Add a new workout to the content provider
     *
     * @param workoutRow the workout row
     * @return the id of the inserted workout
     */
    private long insertNewWorkout(Workout.Row workoutRow) {
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT, workoutRow.toContentValues());
    }

    /**
     * Inserts all photos into the photo table with the given resource list. Each entry (photo) carries the relation to the workout
     *
     * @param resources the photo and workout samples
     */
    private void insertPhoto(List<Resource<?>> resources) {

        if (resources == null || resources.isEmpty()) {
            return;
        }

        List<? extends Resource<?>> photoAreaSamples = ResultsUtils.filterBySampleType(resources, SampleType.PHOTO);

        if(photoAreaSamples.isEmpty()){
            return;
        }

        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.RUN_SESSION);

        for (Resource photoAreaSample : photoAreaSamples){
            for (Resource workoutSample : workoutSamples){

                boolean isPhotoAreaPart = false;
                if (workoutSample.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()) != null){
                    isPhotoAreaPart = ((Relationship)workoutSample.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey())).getData().size() > 0;
                }

                if (isPhotoAreaPart){
                    for(Data photoData : ((Relationship)workoutSample.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey())).getData()){
                        String id = photoData.getId();
                        if (photoAreaSample.getId().equalsIgnoreCase(id)){
                            Photo.Row row = Photo.Row.fromResource(photoAreaSample, workoutSample.getId());
                            contentResolver.insert(WorkoutFacade.CONTENT_URI_PHOTO, row.toContentValues());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts all workouts into the workout table with the given resource list. Each entry (workout) carries the relations to completed exercises,
     * the body parts and the scheme of the workout.
     *
     * @param resources the workout samples
     */
    private void insertWorkout(List<Resource<?>> resources) {

        if (resources == null || resources.isEmpty()) {
            return;
        }

        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.RUN_SESSION);

        if(workoutSamples.isEmpty()){
            return;
        }

        for (Resource workoutSample : workoutSamples) {

            Workout.Row workoutRow = Workout.Row.fromResource(workoutSample);
            Uri resultUri = this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT, workoutRow.toContentValues());

            if (resultUri == null) continue;

            if(workoutRow.exercises == null) {
                workoutRow.exercises = getInstance(context).getCompletedExercisesOfWorkout(workoutRow.rowId);
            }
            ContentValues[] completedExercisesAsContentValues = new ContentValues[workoutRow.exercises.size()];

            long workoutId = Long.parseLong(resultUri.toString());

            int i=0;
            if(workoutRow.exercises == null) {
                workoutRow.exercises = getInstance(context).getCompletedExercisesOfWorkout(workoutRow.rowId);
            }
            for (CompletedExercise.Row completedExercise : workoutRow.exercises) {
                completedExercise.workoutId = workoutId;
                completedExercisesAsContentValues[i] = completedExercise.toContentValues();
                i++;
            }

            this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, completedExercisesAsContentValues);

            WorkoutCreatorBodyPart.Row bodyPartRow = workoutRow.getBodyPart(this.context);
            if (bodyPartRow != null) {
                bodyPartRow.workoutId = workoutId;
                this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, bodyPartRow.toContentValues());
            }

            WorkoutScheme.Row workoutScheme = workoutRow.getScheme(this.context);
            if (workoutScheme != null) {
                workoutScheme.workoutId = workoutId;
                this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, workoutScheme.toContentValues());
            }
        }
    }

    /**
     * Wraps an error by rolling back a transaction.
     */
    private void rollback() {
        this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[] {"rollbackTransaction"} , null);
    }

    /**
     * Update all samples on the content provider using the given samples.
     *
     * @param userId the id of the user the samples belong to
     * @param resources the samples
     */
    private void update(long userId, List<Resource<?>> resources) {

        if (resources == null || resources.isEmpty()) {
            return;
        }

        crudApplication(resources, CRUD.UPDATE);
        updateWorkout(resources);
        updatePhoto(resources);
    }

    /**
     * Update the relevant row of the photo table, given by its row id.
     *
     * @param rowId the rowId for the photo
     * @param row the current state of the photo
     */
    private void updatePhoto(Long rowId, Photo.Row row) {
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, row.toContentValues(), "",
            new String[] { String.valueOf(rowId) });
    }

    /**
     * Update all photos on the content provider using the given resource.
     *
     * @param resources the samples
     */
    private void updatePhoto(List<Resource<?>> resources)  {

        if (resources == null || resources.isEmpty()) {
            return;
        }

        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.PHOTO);

        if(workoutSamples.isEmpty()){
            return;
        }

        for (Resource workoutSample : workoutSamples) {
            Photo.Row row = Photo.Row.fromResource(workoutSample, "");

            contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, row.toContentValues(), "photoSampleId=?", new String[] { String.valueOf(row.photoSampleId) });
        }
    }

    /**
     * Update all workouts on the content provider using the given resource.
     *
     * @param resources the samples
     */
    private void updateWorkout(List<Resource<?>> resources) {

        if (resources == null || resources.isEmpty()) {
            return;
        }

        List<? extends Resource<?>> workoutSamples = ResultsUtils.filterBySampleType(resources, SampleType.RUN_SESSION);

        if(workoutSamples.isEmpty()){
            return;
        }

        for (Resource workoutSample : workoutSamples) {
            Workout.Row row = Workout.Row.fromResource(workoutSample);
            long workoutId = getWorkoutIdBySampleId(row.sampleId);
            this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, row.toContentValues(), "",
                    new String[] { String.valueOf(workoutId) });
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[]{String.valueOf(workoutId)});

            if(row.exercises == null) {
                row.exercises = getInstance(context).getCompletedExercisesOfWorkout(row.rowId);
            }

            ContentValues[] completedExercisesAsContentValues = new ContentValues[row.exercises.size()];
            int i = 0;
            if(row.exercises == null) {
                row.exercises = getInstance(context).getCompletedExercisesOfWorkout(row.rowId);
            }
            for (CompletedExercise.Row completedExercise : row.exercises) {
                completedExercise.workoutId = workoutId;
                completedExercisesAsContentValues[i] = completedExercise.toContentValues();
                i++;
            }
            this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, completedExercisesAsContentValues);
        }
    }

    /**
     * Decodes an encoded string: the first four chars are the key, the rest is the payload.
     */
    private static String decodeString(char[] chars) {
        char[] decrypted = CharDecryptor.decrypt(WorkoutContentProviderManager.decodeKey, chars);
        for (int i = 4; i < decrypted.length; i++) {
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (long) (i - 4) * WorkoutContentProviderManager.decodeKey);
            WorkoutContentProviderManager.decodeState = (WorkoutContentProviderManager.decodeCounter + 111) % 128;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    /**
     * Add the given photo, if there is no photo of the workout yet. Otherwise an update will be performed on the relevant row.
     *
     * @param row
     *           the photo to add.
     * @return
     *           the row id of the inserted or updated photo, -1 if the insert failed.
     */
    public long addPhoto(Photo.Row row) {

        ContentValues contentValues = row.toContentValues();
        Photo.Row photoOfWorkout = getPhotoOfWorkout(row.workoutSampleId);

        if (photoOfWorkout == null){
            return insert(WorkoutFacade.CONTENT_URI_PHOTO, contentValues);
        } else{
            updatePhoto(photoOfWorkout.rowId, row);
            return photoOfWorkout.rowId;
        }
    }

    /**
     * @param userId
     *           the userId this workout belongs to.
     * @param genericId
     *            the genericId of the workout
     * @param type
     *            the type of the workout
     * @param trainingPlanTopicId
     *            the topic id of the training plan
     * @param startTimestamp
     *            the start timestamp
     */
    @NonNull
    protected Workout.Row createWorkout(long userId, String genericId, String type, String trainingPlanTopicId, long startTimestamp) {
        createAppId();
        Workout.Row row = new Workout.Row();
        row.userId = userId;
        row.genericId = genericId;
        row.type = type;
        row.sampleId = CommonUtils.generateId();
        row.startTimestamp = startTimestamp;
        row.startTimestampZoneOffset = ResultsUtils.getTimeZoneOffset();
        row.trainingPlanTopicId = trainingPlanTopicId;
        row.workoutDuration = -1;
        row.applicationId = ApplicationStatus.getInstance().projectConfiguration.getGlobalApplicationId(context);
        return row;
    }

    /**
     * Deletes all cardio sessions.
     */
    public void deleteAllCardioSessionsNoNotify() {
        Uri uri = WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false").build();
        contentResolver.delete(uri, null, null);
    }

    /**
     * Deletes all workouts and their completed exercises, body parts and schemes.
     */
    public void deleteAllWorkouts() {

        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, null, null);
            commit();

        } catch (Exception e) {
            rollback();
        }

    }

    /**
     * Deletes the current running workout including all of its completed exercises.
     */
    public void deleteCurrentWorkout() {
        final long workoutId = ResultsSettings.getInstance().currentWorkoutId.get();
        deleteWorkout(workoutId);
    }

    /**
     * Delete all photos for a workout.
     *
     * @param workoutSampleId the sample id of the workout
     */
    public void deletePhotosOfWorkout(String workoutSampleId){

        begin();
        try {
            contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO,
                    "workoutSampleId=?", new String[] { workoutSampleId });
            commit();
        } catch (Exception e){
            rollback();
            return;
        }
    }

    /**
     * Deletes the workout with the given workout id including all of its completed exercises.
     *
     * @param workoutId
     *           the workoutId.
     */
    public void deleteWorkout(long workoutId) {

        begin();
        try {
            contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT, "", new String[]{String.valueOf(workoutId)});

            contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[] { String.valueOf(workoutId) });
            contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, "workoutId=?", new String[] { String.valueOf(workoutId) });
            contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, "workoutId=?", new String[] { String.valueOf(workoutId) });
            commit();

        } catch (Exception e) {
            rollback();
        }
    }

    public List<Photo.Row> getAllOfflinePhotos() {
        ArrayList<Photo.Row> photoRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "isUploaded=0", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photoRows.add(Photo.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return photoRows;
    }

    /**
     * Returns all photos that are stored.
     *
     * @return all photos
     */
    public List<Photo.Row> getAllPhotos() {
        ArrayList<Photo.Row> photoRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photoRows.add(Photo.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return photoRows;
    }

    /**
     * Gets all accessible skeletons for the Workout Creator.
     * @return the list of skeletons
     */
    public List<Skeleton.Row> getAllWorkoutSkeletons() {
        List<Skeleton.Row> skeletonRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    skeletonRows.add(Skeleton.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return skeletonRows;
    }

    /**
     * Get the application sample with the application id given by the parameter.
     *
     * @return application sample or null
     */
    public Application.Row getApplicationSample(String applicationId) {
        if ((applicationId == null) || (applicationId.isEmpty())) {
            return null;
        }

        Application.Row applicationRow = null;
        try {
            Cursor cursor = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_APPLICATION, Application.Table.columns, "appId=?", new String[]{applicationId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    applicationRow = Application.Row.fromCursor(cursor);
                } else {
                    return null;
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getApplicationSample", e);
        }

        return applicationRow;
    }

    /**
     * Retrieves sample infos for all applications with the given ids.
     *
     * @param ids
     *            the application ids
     * @return the sample infos
     */
    public Map<String, SampleInfo> getApplicationSampleInfos(List<String> ids) {

        Map<String, SampleInfo> sampleInfos = new HashMap<String, SampleInfo>();

        if (ids == null || ids.isEmpty())
            return sampleInfos;

        try {
            String[] idString = new String[ids.size()];
            StringBuilder idSltQuery = new StringBuilder("appId" + "");

            for (int i = 0; i < ids.size(); i++) {
                if (i > 0)
                    idSltQuery.append(",");

                idSltQuery.append("?");
                idString[i] = ids.get(i);
            }

            idSltQuery.append(")");

            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_APPLICATION,
                            new String[] {  "appId" ,  },
                            idSltQuery.toString(), idString, null);

            if (cursor == null)
                return new HashMap<String, SampleInfo>();

            while (cursor.moveToNext()) {

                SampleInfo sampleInfo = new SampleInfo(SampleType.APPLICATION);
                sampleInfo.id = cursor.getString(cursor.getColumnIndex("appId"));
                sampleInfo.version = -1L;
                sampleInfos.put(sampleInfo.id, sampleInfo);
            }

            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve application sample infos", e);
        }

        return sampleInfos;
    }

    /**
     * Get all cardio sessions from the given training week.
     *
     * @param trainingWeekResourceId the resource id from the training week, which has been done.
     * @return list of CardioSession.Row
     */
    @NonNull
    public List<CardioSession.Row> getCardioSessionsFromWeek(String trainingWeekResourceId){

        List<CardioSession.Row> cardioSessionRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_CARDIO, null,
                    "trainingWeekResourceId=?", new String[] { String.valueOf(trainingWeekResourceId) }, "startTimestamp");

            if(cursor != null) {
                while (cursor.moveToNext()) {
                    cardioSessionRows.add(CardioSession.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return cardioSessionRows;
    }

    /**
     * Retrieves all completed exercises of one specific workout.
     *
     * @param workoutId
     *           the workout id.
     * @return a list of completed exercises.
     */
    public ArrayList<CompletedExercise.Row> getCompletedExercisesOfWorkout(long workoutId) {
        ArrayList<CompletedExercise.Row> completedExerciseRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, "workoutId=?", new String[] {
                    String.valueOf(workoutId)}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    completedExerciseRows.add(CompletedExercise.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return completedExerciseRows;
    }

    /**
     * Gets all completed exercises of the workout completed exercise table using a raw query of the content provider with a specific argument (workout id) for the
     * where clause.
     *
     * @param workoutId
     *            the workout id from workout table
     * @return completedExercises
     */
    public List<ExerciseNameHelper> getCompletedExercisesWithNameAndQuantity(String workoutId) {
        List<ExerciseNameHelper> exerciseNames = new ArrayList<ExerciseNameHelper>();
        try {
            String[] selectionArgs = { ResultsContentProvider.rawQueryArg, String.valueOf(workoutId) };
            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery", selectionArgs, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String exerciseId = cursor.getString(cursor.getColumnIndex("exerciseId"));
                    int quantity = cursor.getInt(cursor.getColumnIndex("targetQuantity"));
                    final boolean isDurationBased = (cursor.getInt(cursor.getColumnIndex("isDurationBased")) == 1);
                    exerciseNames.add(new ExerciseNameHelper(exerciseId, name, isDurationBased, quantity));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve exercise names", e);
        }

        return exerciseNames;
    }

    /**
     * Retrieves the last workout where we selected training day from training plan.
     *
     * @return last training plan workout or null
     */
    public Workout.Row getLastTrainingPlanWorkout() {

        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.columns,
                    "user_id=? AND trainingPlanDay>0 ORDER BY startTimestamp DESC LIMIT 1", new String[] { "" + ResultsUtils.getUserId() }, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }

        return workoutRow;
    }

    /**
     * Retrieves the last training plan workout of the specific week from the workout table of the content provider.
     *
     * @param trainingPlanWeek
     *            training plan week
     * @return last training plan workout or null
     */
    public Workout.Row getLastTrainingPlanWorkoutOfWeek(int trainingPlanWeek) {

        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.columns,
                    "user_id=? AND trainingPlanWeek =? AND trainingPlanDay>0\tORDER BY startTimestamp DESC LIMIT 1", new String[] { "" + ResultsUtils.getUserId(), String.valueOf(trainingPlanWeek) }, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }

        return workoutRow;
    }

    /**
     * Retrieves the last workout of the workout table, no matter if it is from a training plan or a self selected workout
     *
     * @return last workout or null
     */
    public Workout.Row getLastWorkout() {
        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.columns,
                    "1 ORDER BY startTimestamp DESC LIMIT 1", null , null );
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }

        return workoutRow;
    }

    /**
     * Gets the highest round number of completed exercises of a specific workout. Returns rounds plus 1, since the data is 0 based.
     *
     * @param workoutId
     *            workout id
     * @return number of rounds
     */
    public int getNumberOfRoundsByWorkoutId(String workoutId) {
        int numberOfRounds = 0;
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[] { "max(round)" }, "workoutId=? AND user_id=?", new String[] {
                    workoutId, String.valueOf(ResultsUtils.getUserId()) }, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    numberOfRounds = cursor.getInt(0) + 1;
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return numberOfRounds;
    }

    /**
     * Gets the best workouts of the given type by a specific user: for each generic id the shortest workout duration.
     *
     */
    public Map<String, Integer> getPersonalBestWorkoutsByType(String type, long userId) {
        Map<String, Integer> workoutsByType = new HashMap<String, Integer>();
        Cursor cursor = null;
        try {
            String selection = "user_id = " + userId + " AND type = ? AND workoutDuration > 0  GROUP BY genericId HAVING MIN(workoutDuration)";
            String[] selectionArgs = { "genericId", "workoutDuration" };
            cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, selectionArgs, selection, new String[] { type }, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    workoutsByType.put(cursor.getString(cursor.getColumnIndex("genericId")), cursor.getInt(cursor.getColumnIndex("workoutDuration")));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return workoutsByType;
    }

    /**
     * Retrieves the photo of the workout.
     *
     * @return the photo row or null
     */
    public Photo.Row getPhotoOfWorkout(String sampleId) {
        Photo.Row accountRow = null;
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "workoutSampleId=?", new String[] { String.valueOf(sampleId) }, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    accountRow = Photo.Row.fromCursor(cursor);
                } else {
                    return null;
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return accountRow;
    }

    /**
     * Retrieves sample infos for all photos with the given ids.
     *
     * @param ids
     *            the photo ids
     * @return the sample infos
     */
    public Map<String, SampleInfo> getPhotoSampleInfos(List<String> ids) {

        Map<String, SampleInfo> sampleInfos = new HashMap<String, SampleInfo>();

        if (ids == null || ids.isEmpty())
            return sampleInfos;

        try {
            String[] idString = new String[ids.size()];
            StringBuilder idSltQuery = new StringBuilder("photoSampleId" + "");

            for (int i = 0; i < ids.size(); i++) {
                if (i > 0)
                    idSltQuery.append(",");

                idSltQuery.append("?");
                idString[i] = ids.get(i);
            }

            idSltQuery.append(")");

            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO,
                    new String[] {  "photoSampleId", "updatedAt",  },
                    idSltQuery.toString(), idString, null);

            if (cursor == null)
                return sampleInfos;

            while (cursor.moveToNext()) {
                SampleInfo sampleInfo = new SampleInfo(SampleType.PHOTO);
                sampleInfo.id = cursor.getString(cursor.getColumnIndex("photoSampleId"));
                sampleInfo.version = Long.MAX_VALUE;
                sampleInfos.put(sampleInfo.id, sampleInfo);
            }

            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve workout sample infos", e);
        }

        return sampleInfos;
    }

    /**
     * Gets the whole amount of a specific exercise defined by the exercise id, summed up over the completed exercises of all workouts of the user.
     *
     * @param exerciseId
     *            the id of the exercise
     * @param isDurationBased
     *            true sums up the target quantity, false the actual duration
     * @return the amount of the given exercise
     */
    public int getTotalAmountByExercise(String exerciseId, boolean isDurationBased) {
        int totalAmount = 0;
        Cursor cursor = null;

        if (isDurationBased) {
            try {
                cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[] { "sum(targetQuantity)" },
                        "exerciseId=? AND user_id=?", new String[] { exerciseId, String.valueOf(ResultsUtils.getUserId()) }, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        totalAmount = cursor.getInt(0);
                    }
                }
            } finally {
                CursorHelper.closeCursor(cursor);
            }
        } else {
            try {
                cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[] { "sum(actualDuration)" },
                        "exerciseId=? AND user_id=?", new String[] { exerciseId, String.valueOf(ResultsUtils.getUserId()) }, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        totalAmount = cursor.getInt(0);
                    }
                }
            } finally {
                CursorHelper.closeCursor(cursor);
            }
        }

        return totalAmount;
    }

    /**
     * Gets an unfinished workout.
     *
     */
    public Workout.Row getUnfinishedWorkout() {
        Workout.Row row = null;
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT,
                    null, "workoutDuration=-1", null, "_id DESC");

            if (cursor != null && cursor.moveToNext()) {
                row = Workout.Row.fromCursor(cursor);
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }
        return row;
    }

    /**
     * Gets the warm up duration of the workout with the given id.
     *
     * @param workoutId
     *            the workout id
     * @return the duration
     */
    public int getWarmUpDuration(Long workoutId) {
        int duration = 0;
        Cursor cursor = null;

        try {
            String selection = "" + workoutId + "'";
            cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[] {  "warmupDuration"  }, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    duration = cursor.getInt(cursor.getColumnIndex("warmupDuration"));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return duration;
    }

    /**
     * Retrieves the workout with the given workout id.
     *
     * @param workoutId
     *           the workoutId.
     * @return the workout or null
     */
    public Workout.Row getWorkout(long workoutId) {
        Workout.Row workoutRow = null;
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "", new String[] { String.valueOf(workoutId) }, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    workoutRow = Workout.Row.fromCursor(cursor);
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return workoutRow;
    }

    /**
     * Retrieves the finished workout with the given generic id, plan level, week, day, user id and plan status id from the workout table of the content provider.
     *
     * @param genericId
     *            the generic id of the workout
     * @param trainingPlanLevel
     *            trainings plan level
     * @param trainingPlanWeek
     *            training plan week
     * @param trainingPlanDay
     *            training plan day
     * @param userId
     *            the user id
     * @param trainingPlanStatusId
     *            the trainingPlanStatusId
     * @return training plan workout or null
     */
    public Workout.Row getWorkout(String genericId, int trainingPlanLevel, int trainingPlanWeek, int trainingPlanDay, long userId, String trainingPlanStatusId) {

        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, null,
                            "genericId=? AND trainingPlanLevel=? AND trainingPlanWeek=? AND trainingPlanDay=? AND user_id=? AND trainingPlanStatusId=? AND workoutDuration > 0",
                            new String[] { genericId, String.valueOf(trainingPlanLevel), String.valueOf(trainingPlanWeek),
                            String.valueOf(trainingPlanDay), String.valueOf(userId), trainingPlanStatusId }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    workoutRow = Workout.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }

        return workoutRow;
    }

    /**
     * Gets the number of workouts in workout table that are on a certain month defined by input parameter
     *
     * @param calendar
     *           the Calendar of the wanted month
     * @param userId
     *           the user id
     * @return the number of workouts in that month
     */
    public int getWorkoutCountInMonth(Calendar calendar, long userId) {
        int count = 0;
        Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT,
                new String[] {"COUNT(*)"}, "strftime('%m',startTimestamp/1000, 'unixepoch')=? AND strftime('%Y',startTimestamp/1000, 'unixepoch') =? AND user_id =?",
                new String[] {String.format("", calendar.get(Calendar.MONTH)+1), String.valueOf(calendar.get(Calendar.YEAR)),String.valueOf(userId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()){
                count  = cursor.getInt(0);
            }
            CursorHelper.closeCursor(cursor);
        }
        return count;
    }

    /**
     * Retrieves the body part object of the Workout Creator with the given workout id.
     *
     * @param workoutId
     *           the workoutId.
     * @return the body part or null
     */
    public WorkoutCreatorBodyPart.Row getWorkoutCreatorBodyParts(long workoutId) {
        WorkoutCreatorBodyPart.Row bodyPartRow = null;
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, null, "workoutId=?", new String[] { String.valueOf(workoutId) }, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    bodyPartRow = WorkoutCreatorBodyPart.Row.fromCursor(cursor);
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return bodyPartRow;
    }

    /**
     * Get number of workouts in workout table.
     *
     * @return number
     */
    public int getWorkoutDoneCount() {
        int count = 0;
        Cursor cursor = null;

        try {
            String[] projection = new String[] { "COUNT(*) AS count" };
            cursor = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve workout count", e);
        }
        return count;
    }

    /**
     * Returns the id of the workout for the sample with the given id or -1.
     *
     * @param sampleId
     *            the id of the sample.
     * @return the related workout id or -1.
     */
    public long getWorkoutIdBySampleId(String sampleId) {
        long workoutId = -1;
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "sampleId=?", new String[] { String.valueOf(sampleId) }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    workoutId = Workout.Row.fromCursor(cursor).rowId;
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return workoutId;
    }

    /**
     * Retrieves the start timestamp and the number of workouts of the most recent month given by the start timestamp.
     *
     * @return the most recent month workout info
     */
    public Pair<Long, Integer> getWorkoutLatestMonthAggregation() {
        long startTimestamp = 0;
        int count = 0;

        final String[] projection = new String[] { "COUNT(*)", "startTimestamp" ,"strftime('%m',startTimestamp/1000, 'unixepoch') as Month" , "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"};

        final String[] args = new String[] {String.valueOf(ResultsUtils.getUserId())};
        Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, projection,
                "1=1 AND user_id =? GROUP BY Month ORDER BY Year DESC, Month DESC LIMIT 1", args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()){
                count  = cursor.getInt(0);
                startTimestamp = cursor.getLong(1);
            }
            CursorHelper.closeCursor(cursor);
        }

        return new Pair<Long, Integer>(startTimestamp, count);
    }

    /**
     * Gets a workout sample with a given id.
     *
     * @param sampleId
     *            the id of the workout sample
     * @return the sample or null
     */
    public Workout.Row getWorkoutSample(String sampleId) {

        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.columns, "sampleId=?", new String[] { sampleId }, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                workoutRow = Workout.Row.fromCursor(cursor);
            }
            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Logger.e(TAG, "getWorkoutSample", e);
        }

        return workoutRow;
    }

    /**
     * Retrieves sample infos for all workouts with the given ids.
     *
     * @param ids
     *            the workout ids
     * @return the sample infos
     */
    public Map<String, SampleInfo> getWorkoutSampleInfos(List<String> ids) {

        Map<String, SampleInfo> sampleInfos = new HashMap<String, SampleInfo>();

        if (ids == null || ids.isEmpty())
            return sampleInfos;

        try {
            String[] idString = new String[ids.size()];
            StringBuilder idSltQuery = new StringBuilder("sampleId" + "");

            for (int i = 0; i < ids.size(); i++) {
                if (i > 0)
                    idSltQuery.append(",");

                idSltQuery.append("?");
                idString[i] = ids.get(i);
            }

            idSltQuery.append(")");

            final Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT,
                    new String[] {  "sampleId", "version",  },
                    idSltQuery.toString(), idString, null);
            if (cursor == null)
                return sampleInfos;

            while (cursor.moveToNext()) {
                SampleInfo sampleInfo = new SampleInfo(SampleType.RUN_SESSION);

                sampleInfo.id = cursor.getString(cursor.getColumnIndex("sampleId"));
                sampleInfo.version = cursor.getLong(cursor.getColumnIndex("version"));

                sampleInfos.put(sampleInfo.id, sampleInfo);
            }

            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve workout sample infos", e);
        }

        return sampleInfos;
    }

    /**
     * Retrieves the scheme of the workout with the given workout id.
     *
     * @param workoutId
     *           the workoutId.
     * @return the scheme or null
     */
    public WorkoutScheme.Row getWorkoutScheme(long workoutId) {
        WorkoutScheme.Row schemeRow = null;
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, null, "workoutId=?", new String[] { String.valueOf(workoutId) }, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    schemeRow = WorkoutScheme.Row.fromCursor(cursor);
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return schemeRow;
    }

    /**
     * Gets the skeletons in the skeletons table that have the given duration. The Skeletons depict the Body Parts you can work with in the Workout Creator.
     *
     * @param duration the duration of the skeletons
     * @return the list of relevant skeletons
     */
    public List<Skeleton.Row> getWorkoutSkeletonsForTime(int duration) {
        List<Skeleton.Row> skeletonRows = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, "duration=?", new String[] { String.valueOf(duration) }, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    skeletonRows.add(Skeleton.Row.fromCursor(cursor));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }

        return skeletonRows;
    }

    /**
     * Retrieves the finished, not yet uploaded workout samples of one specific user.
     *
     * @param userId
     *            the user id.
     * @return a list of workouts to upload.
     */
    public List<Workout.Row> getWorkoutsToUpload(long userId) {

        List<Workout.Row> workouts = new LinkedList<>();

        try {

            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT,
                    Workout.Table.columns,
                    "user_id=? AND updatedAtLocal!= -1 AND workoutDuration > 0", new String[] { String.valueOf(userId) }, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    workouts.add(Workout.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getWorkoutsToUpload", e);
        }

        return workouts;
    }

    /**
     * Reads the Workout Creator skeletons from the JSON asset and replaces the stored ones, if the asset version is newer than the stored one.
     *
     */
    public void initWorkoutCreatorSkeletonsFromJSON() {
        if (AssetUtil.getAssetVersion(context, "workout_creator_skeletons") > ResultsSettings.getInstance().workoutSkeletonsVersion.get()) {
            String json = AssetUtil.readAsset(this.context, "workout_creator_skeletons");

            Gson gson = new Gson();
            SkeletonBean skeletonBean = GsonInstrumentation.fromJson(gson, json, SkeletonBean.class);

            try {
                this.context.getContentResolver().delete(WorkoutFacade.CONTENT_URI_SKELETON, null, null);

                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (Skeleton.Row skeletonRow : skeletonBean.getSkeletons()) {
                    operations.add(
                            ContentProviderOperation.newInsert(WorkoutFacade.CONTENT_URI_SKELETON).withValues(skeletonRow.toContentValues()).build()
                    );
                }
                if (operations.size() > 0) {
                    begin();
                    this.contentResolver.applyBatch(ExerciseFacade.AUTHORITY, operations);
                    commit();
                    ResultsSettings.getInstance().workoutSkeletonsVersion.set(skeletonBean.getVersion());
                }
            } catch (Exception e) {
                rollback();
                Logger.e(TAG, "initWorkoutCreatorSkeletonsFromJSON", e);
            }
        }
    }

    /**
     * Insert one application sample to the content provider using the given row form the table.
     *
     * @param applicationRow the application sample row to store
     * @return -1 or the inserted row id
     */
    public long insertApplication(final Application.Row applicationRow) {
        if (applicationRow == null) {
            return -1;
        }
        return insert(WorkoutFacade.CONTENT_URI_APPLICATION, applicationRow.toContentValues());
    }

    /**
     * Insert all application samples of the given list to the content provider using the Batch Insert
     *
     * @param applications the collection of application samples
     */
    public void insertApplication(final List<Application.Row> applications) {
        if ((applications == null) || (applications.isEmpty())) {
            return;
        }
        final ContentValues[] contentValues = new ContentValues[applications.size()];
        int i = 0;
        for (final Application.Row row : applications) {
            contentValues[i++] = row.toContentValues();
        }
        try {
            begin();
            this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_APPLICATION, contentValues);
            commit();
        } catch (Exception e) {
            rollback();
        }
    }

    /**
     * Creates a Body Part on a workout and enters them into the table.
     *
     * @param bodyParts the list of body parts to add to this workout
     * @param fullBody whether the workout is a full body workout or not
     * @param workoutId the id of the workout you want to add the body parts to
     *
     */
    public long insertBodyPartsToWorkout(final HashSet<String> bodyParts, final boolean fullBody, final long workoutId) {
        if (bodyParts != null) {
            // Fill database with WorkoutCreatorBodyPart object:
            WorkoutCreatorBodyPart.Row workoutCreatorBodyPartRow = new WorkoutCreatorBodyPart.Row();
            workoutCreatorBodyPartRow.workoutId = workoutId;
            if (fullBody) {
                workoutCreatorBodyPartRow.fullBody = true;
            } else {
                workoutCreatorBodyPartRow.fullBody = false; // First set to false so we have a default value
                workoutCreatorBodyPartRow.legs     = bodyParts.contains("legs");
                workoutCreatorBodyPartRow.fullBody = bodyParts.contains("full_body");
                workoutCreatorBodyPartRow.absCore  = bodyParts.contains("abs_core");
                workoutCreatorBodyPartRow.arms     = bodyParts.contains("arms");
                workoutCreatorBodyPartRow.butt     = bodyParts.contains("butt");
                workoutCreatorBodyPartRow.upperBody= bodyParts.contains("upper_body");
            }
            return insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, workoutCreatorBodyPartRow.toContentValues());
        }
        return -1;
    }

    /**
     * Insert the given cardio sessions.
     *
     * @param runSessions the run sessions.
     * @param trainingWeekResourceId the resource id of the training week
     */
    public void insertCardioSession(List<Resource<SampleAttributes>> runSessions, String trainingWeekResourceId) {

        if (runSessions == null || runSessions.isEmpty()){
            return;
        }

        final ContentValues[] contentValues = new ContentValues[runSessions.size()];

        for (int i=0;i < runSessions.size();i++) {

            CardioSession.Row cardioSessionRow = CardioSession.Row.fromRunSession(runSessions.get(i), trainingWeekResourceId);

            ContentValues content = new ContentValues();

            if (cardioSessionRow.rowId != null) {
                content.put("", cardioSessionRow.rowId);
            }

            content.put("userId", cardioSessionRow.userId);
            content.put("sportType", cardioSessionRow.sportType);
            content.put("startTimestamp", cardioSessionRow.startTimestamp);
            content.put("duration", cardioSessionRow.duration);
            content.put("trainingWeekResourceId", cardioSessionRow.trainingWeekResourceId);

            contentValues[i] = content;
        }

        Uri uri = WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false").build();
        this.contentResolver.bulkInsert(uri, contentValues);
    }

    /**
     * Persists a completed exercise of the current running workout.
     *
     * @param userId
     *           the userId.
     * @param exerciseId
     *           the name of the exercise which was executed
     * @param round
     *           round number
     * @param indexInRound
     *           exercise index in round
     * @param targetQuantity
     *           the target quantity
     * @param fallbackQuantity
     *           the quantity used if the target quantity is not positive
     * @param actualDuration
     *           the actual duration
     * @param startTimestamp
     *           the start timestamp
     * @return
     *           the id of the completed exercise or -1 if something went wrong.
     */
    public long insertNewCompletedExercise(long userId, String exerciseId, int round, int indexInRound, int targetQuantity, int fallbackQuantity,
            int actualDuration, long startTimestamp) {
        final long workoutId = ResultsSettings.getInstance().currentWorkoutId.get();

        final boolean isDurationBased = (targetQuantity > 0);

        if (!isDurationBased) {
            targetQuantity = fallbackQuantity;
        }

        CompletedExercise.Row completedExerciseRow = new CompletedExercise.Row();
        completedExerciseRow.userId = userId;
        completedExerciseRow.workoutId = workoutId;
        completedExerciseRow.exerciseId = exerciseId;
        completedExerciseRow.round = round;
        completedExerciseRow.indexInRound = indexInRound;
        completedExerciseRow.isDurationBased = isDurationBased;
        completedExerciseRow.actualDuration = actualDuration;
        completedExerciseRow.startTimestamp = startTimestamp;
        completedExerciseRow.targetQuantity = targetQuantity;
        if (!isDurationBased) {
            completedExerciseRow.actualRepetitions = targetQuantity;
        }
        return insert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, completedExerciseRow.toContentValues());
    }

    /**
     * Persists a new workout. Does not finalize the workout, just persists the workout.
     *
     * @param userId
     *           the userId.
     * @param genericId
     *           the genericId of the workout
     * @param type
     *           the type of the workout
     * @param trainingPlanTopicId
     *           the topic id of the training plan
     * @param startTimestamp
     *           the start timestamp
     * @return rowId
     *           the row id to access the database entry
     */
    public long insertNewWorkout(long userId, String genericId, String type, String trainingPlanTopicId, long startTimestamp) {

        final Workout.Row row = createWorkout(userId, genericId, type, trainingPlanTopicId, startTimestamp);
        return insertNewWorkout(row);
    }

    /**
     * Persists a workout for a training plan. The training plan values are only set for the matching workout type.
     *
     * @param userId
     *           the user Id
     * @param genericId
     *           the generic Id of the workout
     * @param type
     *           type of the workout
     * @param trainingPlanTopicId
     *           the topic id of the training plan
     * @param trainingPlanLevel
     *           the training level Id of the workout
     * @param trainingPlanWeek
     *           the training week number
     * @param trainingPlanDay
     *           the training plan day
     * @param trainingPlanDaysPerWeek
     *           the number of days per week
     * @param startTimestamp
     *            the start timestamp
     * @return
     *           the rowId of the workout
     */
    public long insertTrainingPlanWorkout(long userId, String genericId, String type, String trainingPlanTopicId, int trainingPlanLevel, int trainingPlanWeek, int trainingPlanDay, int trainingPlanDaysPerWeek, long startTimestamp) {
        final Workout.Row row = createWorkout(userId, genericId, type, trainingPlanTopicId, startTimestamp);
        switch (type.equals(decodeString(new char[] {}).intern()) ? 0 : 1) {
        case 0:
            row.trainingPlanStatusId = ResultsUtils.getTrainingPlanStatusId();
            row.trainingPlanLevel = trainingPlanLevel;
            row.trainingPlanWeek = trainingPlanWeek;
            row.trainingPlanDay = trainingPlanDay;
            row.trainingPlanDaysPerWeek = trainingPlanDaysPerWeek;
            break;

        case 1:
            break;
        }

        return insertNewWorkout(row);
    }

    /**
     * Inserts a workout scheme into the workout scheme table for the given workout.
     *
     * @param exerciseDuration the time an Exercise of this workout should be performed
     * @param exercisePauseDuration the time paused between two Exercises of this workout
     * @param workoutId the id of the workout you create a workoutScheme for
     * @param quantity the type of the scheme
     * @return the workoutSchemeId or -1 if nothing has been inserted
     */
    public long insertWorkoutSchemeToWorkout(int exerciseDuration, int exercisePauseDuration, long workoutId, String quantity) {
        WorkoutScheme.Row scheme = new WorkoutScheme.Row();
        scheme.workoutId = workoutId;
        scheme.type = quantity;
        scheme.exerciseDuration = exerciseDuration;
        scheme.exercisePauseDuration = exercisePauseDuration;
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, scheme.toContentValues());
    }

    /**
     * Check if an exercise was already done.
     *
     * @param exerciseId the id of the exercise
     * @return True if exercise is already done, False if not
     */
    public boolean isExerciseAlreadyDone(String exerciseId) {

        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[] { "" }, "exerciseId=?",
                new String[] { exerciseId }, null);
        if (cursor != null) {
            final boolean alreadyDone = cursor.getCount() > 0;
            cursor.close();
            return alreadyDone;
        } else {
            return false;
        }
    }

    /**
     * Sets the deleted at value of the workout.
     *
     * @param workoutId
     *           Id of the workout.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setDeletedAt(long workoutId) {
        ContentValues values = new ContentValues();
        values.put("deletedAt", ResultsUtils.getCurrentTimestamp());
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Sets the photo as set online.
     *
     * @param timestamp the time of the photo to mark it online
     */
    public void setPhotoOnline(final long timestamp) {

        ContentValues values = new ContentValues();
        values.put("isUploaded", 1);

        contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, values,
                "timestamp=?",
                new String[]{String.valueOf(timestamp)}
        );
    }

    /**
     * Sets the stretching duration of the to be edited workout.
     *
     * @param seconds
     *           the stretching duration to set.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setStretchingDuration(int seconds) {
        return setStretchingDuration(ResultsSettings.getInstance().currentWorkoutId.get(), seconds);
    }

    /**
     * Sets the stretching duration of the given workout.
     *
     * @param workoutId
     *           the workout id of which to set the stretching duration.
     * @param seconds
     *           the stretching duration.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setStretchingDuration(long workoutId, int seconds) {
        ContentValues values = getWorkout(workoutId).toContentValues();
        values.put("stretchingDuration", seconds);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[]{String.valueOf(workoutId)}) > 0;
    }

    /**
     * Sets updatedAtLocal to -1 on those workout samples in the content provider that have been uploaded successfully.
     *
     * @param idVersions list of SampleInfo objects
     */
    public void setSuccessfullUploaded(List<SampleInfo> idVersions) {

        StringBuilder sbList = new StringBuilder();
        sbList.append("sampleId in (");
        final List<String> args = new LinkedList<>();

        boolean first = true;
        for (SampleInfo idVersion : idVersions) {
            if (idVersion.type == SampleType.RUN_SESSION) {
                if (first)
                    first = false;
                else
                    sbList.append(",");
                sbList.append("?");
                args.add(idVersion.id);
            }
        }

        sbList.append(")");

        ContentValues values = new ContentValues();
        values.put("updatedAtLocal", -1);

        try {
            begin();
            this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values,
                    sbList.toString(),
                    args.toArray(new String[args.size()]));
            commit();
        } catch (Exception e) {
            rollback();
            Logger.e(TAG,"setSuccessfullUploaded", e);
        }

    }

    /**
     * Sets the warmup duration of the to be edited workout.
     *
     * @param warmupDuration
     *           the warmup duration to set.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWarmupDuration(int warmupDuration) {
        return setWarmupDuration(ResultsSettings.getInstance().currentWorkoutId.get(), warmupDuration);
    }

    /**
     * Sets the warmup duration of the given workout.
     *
     * @param workoutId
     *           the workout id where the warmup duration should be set.
     * @param warmupDuration
     *           the warmup duration.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWarmupDuration(long workoutId, int warmupDuration) {
        ContentValues values = new ContentValues();
        values.put("warmupDuration", warmupDuration);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Sets the workout additional info to the relevant columns in the workout table of the content provider using the given workout id.
     *
     * @param workoutId
     *            workout id
     * @param locationContext
     *            location context
     * @param subjectiveFeeling
     *            subjective feeling
     * @param note The note to store in workout row
     * @return was successful (TRUE) or wasn't successful (FALSE)
     */
    public boolean setWorkoutAdditionalInfo(long workoutId, String locationContext, int subjectiveFeeling, String note) {
        Workout.Row workoutRow = getWorkout(workoutId);
        if (workoutRow != null) {
            ContentValues values = workoutRow.toContentValues();

            values.put("location_context", locationContext);
            values.put("subjective_feeling", subjectiveFeeling);
            values.put("note", note);

            values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());

            return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                    new String[] { String.valueOf(workoutId) }) > 0;

        } else {
            return false;
        }
    }

    /**
     * Sets the calories of the to be edited workout.
     *
     * @param calories
     *           the calories to set.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWorkoutCalories(int calories) {
        return setWorkoutCalories(ResultsSettings.getInstance().currentWorkoutId.get(), calories);
    }

    /**
     * Sets the calories of the specified workout.
     *
     * @param workoutId
     *           the workout id.
     * @param calories
     *           the calories to set.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWorkoutCalories(long workoutId, int calories) {
        ContentValues values = new ContentValues();

        values.put("calories", calories);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Sets the end of the to be edited workout. Set the workout duration and end timestamp.
     *
     * @param workoutDuration
     *           the duration of the workout.
     * @param totalManualPause
     *           the total manual pause time of the workout.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWorkoutEnd(int workoutDuration, int totalManualPause) {
        return setWorkoutEnd(ResultsSettings.getInstance().currentWorkoutId.get(), workoutDuration, totalManualPause);
    }

    /**
     * Sets the end of the workout. Set the workout duration and end timestamp.
     *
     * @param workoutId
     *           the workout id where end should be set.
     * @param workoutDuration
     *           the duration of the workout.
     * @param totalManualPause
     *           the total manual pause time of the workout.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWorkoutEnd(long workoutId, int workoutDuration, int totalManualPause) {
        ContentValues values = new ContentValues();
        values.put("workoutDuration", workoutDuration);
        values.put("updatedAtLocal", ResultsUtils.getCurrentTimestamp());
        values.put("endTimestamp", System.currentTimeMillis());
        values.put("endTimestampZoneOffset", ResultsUtils.getTimeZoneOffset());
        values.put("total_manual_pause", totalManualPause);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Set the feedback how intensive the workout was for the given workout.
     *
     * @param workoutId
     *            the workout id.
     * @param subjectiveIntensity the text value of the intensity
     * @return
     *            true if the value was set, false otherwise.
     */
    public boolean setWorkoutFeedback(long workoutId, String subjectiveIntensity) {
        ContentValues values = new ContentValues();
        values.put("subjective_intensity", subjectiveIntensity);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Set the feedback how intensive the workout was for the to be edited workout.
     *
     * @param subjectiveIntensity
     *            the text value of the intensity
     * @return
     *            true if the value was set, false otherwise.
     */
    public boolean setWorkoutFeedback(String subjectiveIntensity) {
        return setWorkoutFeedback(ResultsSettings.getInstance().currentWorkoutId.get(), subjectiveIntensity);
    }

    /**
     * Sets the note of the workout.
     *
     * @param workoutId
     *           workout id where the note should be set.
     * @param note
     *           the workout note that should be set.
     * @return
     *           true if the value was set, false otherwise.
     */
    public boolean setWorkoutNote(long workoutId, String note) {
        ContentValues values = new ContentValues();

        values.put("note", note);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, values, "",
                new String[] { String.valueOf(workoutId) }) > 0;
    }

    /**
     * Stores all samples in the content provider. Deleted samples are removed, new samples are inserted and updated samples are updated.
     *
     * @param userId the id of the user the samples belong to
     * @param created the new samples to be inserted
     * @param updated the samples to be updated
     * @param deleted the samples to be deleted
     */
    public void store(long userId, List<Resource<?>> created, List<Resource<?>> updated, List<Resource<?>> deleted) throws Exception {

        final List<? extends Resource<?>> applicationSamples1 = ResultsUtils.filterBySampleType(updated, SampleType.APPLICATION);
        updated.removeAll(applicationSamples1);
        final List<? extends Resource<?>> applicationSamples2 = ResultsUtils.filterBySampleType(deleted, SampleType.APPLICATION);
        deleted.removeAll(applicationSamples2);

        try {
            begin();

            insert(userId, created);
            update(userId, updated);
            delete(userId, deleted);
            commit();

        } catch (Exception e) {
            rollback();
            Logger.e(TAG,"store", e);
            throw e;
        }
    }

    /**
     * Updates the entry for the given completed exercise with the given entries.
     *
     * @param rowId rowId of the exercise to be updated
     * @param actualDuration actual duration
     */
    public void updateCompletedExercise(long rowId, int actualDuration) {
        ContentValues values = new ContentValues();
        values.put("actualDuration", actualDuration);

        this.contentResolver.update(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, values, "", new String[]{String.valueOf(rowId)});
    }
}
