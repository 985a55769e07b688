/*
 * Stores and reads workout data through the app's content provider: sessions, their completed
 * exercises, body-part and scheme rows, photos, application samples, cardio sessions and
 * workout-creator skeletons. One lazily created instance is shared, and it holds the application
 * context and a ContentResolver. Transactions are opened, committed and rolled back by sending
 * command words through a query on a dedicated transaction URI, so every begin() must be followed
 * by commit() or rollback(). Sync code passes lists of remote resources to store(), which routes
 * them by sample type to create, update and delete helpers, and reads SampleInfo maps to compare
 * local and remote samples. Several setters act on the workout whose id is held in the
 * currentWorkoutId setting, and an updatedAtLocal value of -1 marks a workout as already uploaded.
 */
package com.dradatro.android.results.features.workout.db;

import app.text.StringHelper;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.exercisev2.ExerciseMetric;
import com.dradatro.android.results.features.googlefit.GoogleFitDeleteWorker;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.workout.data.ExerciseDataSet;
import com.dradatro.android.results.features.workout.data.SingleExerciseQueryResult;
import com.dradatro.android.results.features.workout.db.tables.Application;
import com.dradatro.android.results.features.workout.db.tables.CardioSession;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.Photo;
import com.dradatro.android.results.features.workout.db.tables.Skeleton;
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.features.workoutcreator.data.SkeletonBean;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The "Range" lint suppression covers the many getColumnIndex calls below, whose result the lint
 * check would otherwise require to be non-negative before it is passed to a Cursor getter.
 */
@Instrumented
@Deprecated
@SuppressLint({"Range"})
public class WorkoutSessionContentProviderManager {
    private static final String TAG = "WorkoutContentProviderManager";
    // Static, so it is shared by the whole process: createAppId sets it after its first check, and
    // later calls skip the provider lookup entirely.
    private static boolean appIdAvailable = false;
    // Volatile so the double-checked locking in getInstance publishes a fully constructed instance
    // to other threads.
    private static volatile WorkoutSessionContentProviderManager instance;
    // Holds the application context rather than the caller's context, so the long-lived singleton
    // keeps no reference to an Activity.
    private final Context context;
    private final ContentResolver contentResolver;
    private final ProjectConfiguration projectConfiguration;

    // Selects the operation that crudApplication applies to each application resource.
    public enum CRUD {
        CREATE,
        UPDATE,
        DELETE
    }

    // Private, so the class is only reached through getInstance. The resolver is taken from the
    // context that was passed in, while the stored context is that context's application context.
    private WorkoutSessionContentProviderManager(Context context, ProjectConfiguration projectConfiguration) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
        this.projectConfiguration = projectConfiguration;
    }

    // Transactions are driven through a special query on the content provider.
    private void begin() {
        // The returned cursor carries no data. The finally block closes whatever came back, even
        // when the query throws.
        Cursor cursor = null;
        try {
            // The command word goes in the selection-args slot. The provider reads it on the
            // transaction URI, and the projection and selection are left null.
            cursor = this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"beginTransaction"}, null);
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    // Ends the transaction opened by begin() by sending "commitTransaction" through the same query
    // path.
    private void commit() {
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"commitTransaction"}, null);
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    // Makes sure this app is stored as an application sample, once per process.
    private void createAppId() {
        // The static flag is checked first, so the application-sample query runs at most until the
        // first call that gets past it.
        if (!appIdAvailable) {
            // A new application row is built only when no row exists for the global application id
            // from ProjectConfiguration.
            if (getApplicationSample(this.projectConfiguration.getGlobalApplicationId(this.context)) == null) {
                Context context = this.context;
                Application.Row application = new Application.Row();
                try {
                    application.appKey = context.getPackageName();
                    // versionName is read from the package manager for this app's own package,
                    // which is the only call in the try that can throw NameNotFoundException.
                    application.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    application.appFeatureSet = "lite";
                    application.appBranch = "results";
                    application.platform = "android";
                    // The stored appId is read from the flavor string resource, while the lookup
                    // above uses projectConfiguration's global id.
                    application.appId = context.getString(R.string.flavor_global_app_id);
                } catch (PackageManager.NameNotFoundException e) {
                    // On a missing package the row becomes null, and insertApplication(null)
                    // returns -1 without inserting. The flag below is still set to true.
                    application = null;
                }
                insertApplication(application);
            }
            appIdAvailable = true;
        }
    }

    // Takes only the APPLICATION resources from the list and turns each into an Application.Row
    // from its attributes. It then inserts, updates or deletes by appId according to crud. It
    // opens no transaction of its own, so in store() it runs inside the caller's transaction. A
    // null or empty list, or a null crud, does nothing.
    private void crudApplication(List<Resource<?>> resources, CRUD crud) {
        if (resources != null && !resources.isEmpty() && crud != null) {
            List<Resource<?>> applications = ResultsUtils.filterBySampleType(resources, SampleType.APPLICATION);
            for (Resource<?> resource : applications) {
                Application.Row application;
                if (SampleType.parse(resource) != SampleType.APPLICATION) {
                    application = null;
                } else {
                    application = new Application.Row();
                    application.appId = resource.getId();
                    // The cast relies on the resource carrying ApplicationAttributes, which is why
                    // only application-typed resources are handled here.
                    ApplicationAttributes attributes = (ApplicationAttributes) resource.getAttributes();
                    application.appKey = attributes.getAppKey();
                    application.appVersion = attributes.getAppVersion();
                    application.appBranch = attributes.getAppBranch();
                    application.appFeatureSet = attributes.getAppFeatureSet();
                    application.platform = attributes.getPlatform();
                }
                // UPDATE rewrites every column of the row matched by appId, and DELETE needs only
                // the appId from the row.
                switch (crud) {
                    case CREATE:
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_APPLICATION, application.toContentValues());
                        break;
                    case UPDATE:
                        this.contentResolver.update(WorkoutFacade.CONTENT_URI_APPLICATION, application.toContentValues(), "appId=?", new String[]{application.appId});
                        break;
                    case DELETE:
                        this.contentResolver.delete(WorkoutFacade.CONTENT_URI_APPLICATION, "appId=?", new String[]{application.appId});
                        break;
                }
            }
        }
    }

    // Deletions run in a fixed order: application samples, then workouts with their child rows,
    // then photos. The userId argument is not used by any of the three calls.
    private void delete(long userId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.DELETE);
            deleteWorkout(list);
            deletePhoto(list);
        }
    }

    // For each run session whose photos relationship lists at least one entry, deletes every photo
    // row whose workoutSampleId equals that session's sampleId. The loop runs inside its own
    // begin/commit. Any exception rolls back and is swallowed, so the caller is never told the
    // deletion failed.
    private void deletePhoto(List<Resource<?>> list) {
        List<Resource<?>> runSessions;
        if (list != null && !list.isEmpty() && !(runSessions = ResultsUtils.filterBySampleType(list, SampleType.RUN_SESSION)).isEmpty()) {
            begin();
            try {
                for (Resource<?> resource : runSessions) {
                    Map<String, Relationship> relationship = resource.getRelationships().getRelationship();
                    RelationshipType type = RelationshipType.PHOTOS;
                    // Both checks are needed: the relationship map may lack the photos key, and a
                    // present key may carry an empty data list. Either case skips the session.
                    if (relationship.get(type.getJsonKey()) != null
                            && resource.getRelationships().getRelationship().get(type.getJsonKey()).getData().size() > 0) {
                        // Only the session's sampleId is used from the converted row, as the key
                        // that links photos to the workout.
                        WorkoutSession.Row row = WorkoutSession.Row.fromResource(resource);
                        this.contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO, "workoutSampleId=?", new String[]{String.valueOf(row.sampleId)});
                    }
                }
                commit();
            } catch (Exception e) {
                rollback();
            }
        }
    }

    // Convenience overload that uses the shared ProjectConfiguration. It only matters on the very
    // first call, which is the one that creates the instance.
    public static WorkoutSessionContentProviderManager getInstance(Context context) {
        return getInstance(context, ProjectConfiguration.getInstance());
    }

    // Wraps one provider insert in a transaction and returns the new row id. The provider's
    // returned URI string is parsed directly as a number, so a URI of "42" yields 42. A null URI
    // leaves the result at -1. Any exception, including one from begin() or from parsing, triggers
    // rollback() and also returns -1.
    private long insert(Uri uri, ContentValues contentValues) {
        long rowId = -1;
        try {
            begin();
            Uri uriInsert = this.contentResolver.insert(uri, contentValues);
            if (uriInsert != null) {
                rowId = Long.parseLong(uriInsert.toString());
            }
            commit();
        } catch (Exception e) {
            rollback();
        }
        return rowId;
    }

    // Matches every photo resource against every run session in the same list, which costs photos
    // × sessions × linked ids comparisons. A photo row is inserted for each session whose photos
    // relationship lists the photo's id. For example, photo "p1" and session "s1" whose photos
    // relationship contains "P1" match, because the comparison ignores case, and the photo is
    // stored under "s1". A photo linked to no session in the list is not inserted.
    private void insertPhoto(List<Resource<?>> list) {
        List<Resource<?>> photos;
        if (list != null && !list.isEmpty() && !(photos = ResultsUtils.filterBySampleType(list, SampleType.PHOTO)).isEmpty()) {
            List<Resource<?>> runSessions = ResultsUtils.filterBySampleType(list, SampleType.RUN_SESSION);
            for (Resource<?> resource : photos) {
                for (Resource<?> resource2 : runSessions) {
                    Map<String, Relationship> relationship = resource2.getRelationships().getRelationship();
                    RelationshipType type = RelationshipType.PHOTOS;
                    // Same presence-and-non-empty test as in deletePhoto. Sessions without linked
                    // photos are skipped before their data list is read.
                    boolean hasPhotos = relationship.get(type.getJsonKey()) != null
                            && resource2.getRelationships().getRelationship().get(type.getJsonKey()).getData().size() > 0;
                    if (hasPhotos) {
                        for (Data data : resource2.getRelationships().getRelationship().get(type.getJsonKey()).getData()) {
                            String id = data.getId();
                            if (resource.getId().equalsIgnoreCase(id)) {
                                // The run session's resource id is passed as the second argument,
                                // which ties the stored photo to that session.
                                Photo.Row photo = Photo.Row.fromResource(resource, resource2.getId());
                                this.contentResolver.insert(WorkoutFacade.CONTENT_URI_PHOTO, photo.toContentValues());
                            }
                        }
                    }
                }
            }
        }
    }

    // Inserts each run session as a workout row and then writes its dependent rows under the new
    // local id. These are the completed exercises, as one bulk insert, then an optional body-part
    // row and an optional scheme row. It opens no transaction itself, and a session whose insert
    // returns a null URI gets no child rows.
    private void insertWorkout(List<Resource<?>> list) {
        List<Resource<?>> runSessions;
        if (list != null && !list.isEmpty() && !(runSessions = ResultsUtils.filterBySampleType(list, SampleType.RUN_SESSION)).isEmpty()) {
            Iterator<Resource<?>> it = runSessions.iterator();
            while (it.hasNext()) {
                WorkoutSession.Row rowFromResource = WorkoutSession.Row.fromResource(it.next());
                Uri uriInsert = this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT, rowFromResource.toContentValues());
                if (uriInsert != null) {
                    // The provider returns the new row id as the URI's whole string, as in
                    // insert(Uri, ContentValues).
                    long workoutId = Long.parseLong(uriInsert.toString());
                    // The row's id is set to the new local id before the child rows are derived
                    // from it, so it mirrors the stored record.
                    rowFromResource.id = workoutId;
                    List<CompletedExercise.Row> completedExercises = rowFromResource.getCompletedExercises(this.context);
                    // The array is sized from the derived list. With no completed exercises,
                    // bulkInsert is still called with an empty array.
                    ContentValues[] contentValuesArr = new ContentValues[completedExercises.size()];
                    int i = 0;
                    for (CompletedExercise.Row row : completedExercises) {
                        // Each derived exercise row is given the new local workout id so it joins
                        // to the parent through workoutId.
                        row.workoutId = workoutId;
                        contentValuesArr[i] = row.toContentValues();
                        i++;
                    }
                    this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValuesArr);
                    // Body-part and scheme rows are optional: a null from the row's getter means
                    // none are stored for this session.
                    WorkoutCreatorBodyPart.Row workoutCreatorBodyPart = rowFromResource.getWorkoutCreatorBodyPart(this.context);
                    if (workoutCreatorBodyPart != null) {
                        workoutCreatorBodyPart.workoutId = workoutId;
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, workoutCreatorBodyPart.toContentValues());
                    }
                    WorkoutScheme.Row workoutScheme = rowFromResource.getWorkoutScheme(this.context);
                    if (workoutScheme != null) {
                        workoutScheme.workoutId = workoutId;
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, workoutScheme.toContentValues());
                    }
                }
            }
        }
    }

    // Abandons the transaction opened by begin() by sending "rollbackTransaction" through the same
    // query path.
    private void rollback() {
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"rollbackTransaction"}, null);
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    // Updates run in a fixed order: application samples, then workouts, then photos. The userId
    // argument is not used.
    private void update(long userId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.UPDATE);
            updateWorkout(list);
            updatePhoto(list);
        }
    }

    // Overwrites every column of the photo row with the given local _id using the values of the
    // passed row.
    private void updatePhoto(Long id, Photo.Row row) {
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, row.toContentValues(), "_id=?", new String[]{String.valueOf(id)});
    }

    // For each run session, finds the local workout id by sampleId, rewrites the workout row, and
    // then replaces its completed exercises. All existing exercise rows for that id are deleted
    // and the freshly derived ones are bulk inserted. Body-part and scheme rows are left
    // unchanged.
    private void updateWorkout(List<Resource<?>> list) {
        List<Resource<?>> runSessions;
        if (list != null && !list.isEmpty() && !(runSessions = ResultsUtils.filterBySampleType(list, SampleType.RUN_SESSION)).isEmpty()) {
            for (Resource<?> resource : runSessions) {
                WorkoutSession.Row rowFromResource = WorkoutSession.Row.fromResource(resource);
                // getWorkoutIdBySampleId returns -1 for an unknown sample, and that -1 is then
                // used as the key for the update, delete and inserts below.
                long workoutIdBySampleId = getWorkoutIdBySampleId(rowFromResource.sampleId);
                this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, rowFromResource.toContentValues(), "_id=?", new String[]{String.valueOf(workoutIdBySampleId)});
                this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[]{String.valueOf(workoutIdBySampleId)});
                // getCompletedExercises is called twice, once to size the array and once to fill
                // it, so both calls must yield the same number of rows for every slot to be
                // filled.
                ContentValues[] contentValuesArr = new ContentValues[rowFromResource.getCompletedExercises(this.context).size()];
                int i = 0;
                for (CompletedExercise.Row row : rowFromResource.getCompletedExercises(this.context)) {
                    row.workoutId = workoutIdBySampleId;
                    contentValuesArr[i] = row.toContentValues();
                    i++;
                }
                this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValuesArr);
            }
        }
    }

    // Keeps one photo per workout sample: if a row already exists for row.workoutSampleId it is
    // overwritten and its rowId is returned. Otherwise the row is inserted and the new id, or -1
    // on failure, is returned.
    public long addPhoto(Photo.Row row) {
        ContentValues contentValues = row.toContentValues();
        Photo.Row photoOfWorkout = getPhotoOfWorkout(row.workoutSampleId);
        if (photoOfWorkout == null) {
            return insert(WorkoutFacade.CONTENT_URI_PHOTO, contentValues);
        }
        updatePhoto(photoOfWorkout.rowId, row);
        return photoOfWorkout.rowId;
    }

    // Builds a workout row in memory without storing it. createAppId runs first so the application
    // sample the row refers to exists. A duration of -1 marks the workout as unfinished, which is
    // what getUnfinishedWorkout searches for until setWorkoutEnd writes the real duration.
    public WorkoutSession.Row createWorkout(long userId, String workoutId, String workoutType, String workoutVariant, long workoutStartTimestamp, int trainingPlanDatabaseId) {
        createAppId();
        WorkoutSession.Row row = new WorkoutSession.Row();
        row.userId = userId;
        row.genericId = workoutId;
        row.type = workoutType;
        // Each new workout gets a freshly generated sampleId. That id later links it to photos and
        // to sync metadata.
        row.sampleId = CommonUtils.generateSampleId();
        row.startTimestamp = workoutStartTimestamp;
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // The offset is in milliseconds for the default zone at the current moment, not at
        // workoutStartTimestamp. In a zone two hours ahead of UTC it is 7200000.
        row.startTimestampZoneOffset = defaultTimeZone.getOffset(Calendar.getInstance(defaultTimeZone).getTimeInMillis());
        row.workoutVariant = workoutVariant;
        row.workoutDuration = -1;
        row.trainingPlanDayId = trainingPlanDatabaseId;
        row.appId = this.projectConfiguration.getGlobalApplicationId(this.context);
        return row;
    }

    // Clears the four workout-related tables inside one transaction. Photos, application samples
    // and skeletons stay, and any exception is rolled back and swallowed.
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

    public void deleteCurrentWorkout() {
        // Deletes by the id held in the currentWorkoutId setting. The setting itself is left as it
        // is.
        deleteWorkout(ResultsSettings.getAppSettings().currentWorkoutId.get().longValue());
    }

    // Removes every photo stored for the given workout sample id in one transaction. Failures are
    // rolled back and swallowed.
    public void deletePhotosOfWorkout(String workoutSampleId) {
        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO, "workoutSampleId=?", new String[]{workoutSampleId});
            commit();
        } catch (Exception e) {
            rollback();
        }
    }

    // Deletes the workout row and its completed-exercise, body-part and scheme rows in one
    // transaction. Photos are keyed by sample id rather than by local id, so they are not removed
    // here.
    public void deleteWorkout(long workoutId) {
        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT, "_id=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, "workoutId=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, "workoutId=?", new String[]{String.valueOf(workoutId)});
            commit();
        } catch (Exception e) {
            rollback();
        }
    }

    // Returns photos with isUploaded=0, that is, those that setPhotoOnline has not yet marked as
    // uploaded. The list is empty when nothing matches or the cursor is null.
    public List<Photo.Row> getAllOfflinePhotos() {
        ArrayList<Photo.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "isUploaded=0", null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(Photo.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    public List<Photo.Row> getAllPhotos() {
        ArrayList<Photo.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(Photo.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    // Reads every workout-creator skeleton, as loaded by initWorkoutCreatorSkeletonsFromJSON.
    public List<Skeleton.Row> getAllWorkoutSkeletons() {
        ArrayList<Skeleton.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(Skeleton.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    // Returns the first application row whose appId matches, or null. A null or empty id never
    // queries the provider, and any exception during the query is swallowed and also yields null.
    public Application.Row getApplicationSample(String appId) {
        Application.Row application = null;
        if (appId != null && !appId.isEmpty()) {
            try {
                Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_APPLICATION, Application.Table.columns, "appId=?", new String[]{appId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    application = Application.Row.fromCursor(cursor);
                    CursorHelper.closeCursor(cursor);
                }
            } catch (Exception e) {
            }
        }
        return application;
    }

    // Builds one placeholder per id, so three ids give "appId in (?,?,?)" with the ids as
    // arguments. Each found appId maps to an APPLICATION SampleInfo with version -1. Ids with no
    // local row are absent from the map, and null or empty input returns an empty map.
    public Map<String, SampleInfo> getApplicationSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder sb = new StringBuilder();
                sb.append("appId");
                sb.append(" in (");
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append("?");
                    selectionArgs[i] = list.get(i);
                }
                sb.append(")");
                Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_APPLICATION, new String[]{"appId"}, sb.toString(), selectionArgs, null);
                if (cursor == null) {
                    // A null cursor returns a fresh empty map, which matches the map built so far
                    // because nothing has been added yet.
                    return new HashMap<>();
                }
                while (cursor.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.APPLICATION);
                    String string = sampleInfo.sampleId = cursor.getString(cursor.getColumnIndex("appId"));
                    sampleInfo.version = -1L;
                    map.put(string, sampleInfo);
                }
                CursorHelper.closeCursor(cursor);
            } catch (Exception e) {
            }
        }
        return map;
    }

    // Sums calories for the user's workouts whose start falls in the given calendar month.
    // Calendar field 2 is MONTH, counted from 0, so it is increased by one and zero-padded: month
    // index 2 becomes "03". Field 1 is YEAR. strftime with 'unixepoch' reads startTimestamp as
    // seconds after dividing the milliseconds by 1000, and it evaluates month and year in UTC.
    public int getCaloriesTotalInMonth(Calendar calendarMonth, long userId) {
        Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"SUM(calories)"},
                "strftime('%m',startTimestamp/1000, 'unixepoch')=? AND strftime('%Y',startTimestamp/1000, 'unixepoch') =? AND user_id =?",
                new String[]{String.format(Locale.US, "%02d", Integer.valueOf(calendarMonth.get(2) + 1)),
                        String.valueOf(calendarMonth.get(1)), String.valueOf(userId)}, null);
        int i = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            CursorHelper.closeCursor(cursor);
        }
        return i;
    }

    // Returns the cardio sessions of one training week in ascending startTimestamp order. The
    // String.valueOf around id turns a null id into the text "null" rather than passing null.
    public List<CardioSession.Row> getCardioSessionsFromWeek(String id) {
        ArrayList<CardioSession.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_CARDIO, null, "trainingWeekResourceId=?", new String[]{String.valueOf(id)}, "startTimestamp");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(CardioSession.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    // Returns all completed-exercise rows whose workoutId equals the given local workout id, in
    // provider order.
    public ArrayList<CompletedExercise.Row> getCompletedExercisesOfWorkout(long workoutId) {
        ArrayList<CompletedExercise.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(CompletedExercise.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    // The ORDER BY and LIMIT are appended to the selection text, so they land after the WHERE
    // condition in the provider's SQL. That yields the user's most recent workout with
    // trainingPlanDay above 0, or null when none exists or the query throws.
    public WorkoutSession.Row getLastTrainingPlanWorkout(long userId) {
        WorkoutSession.Row rowFromCursor = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, WorkoutSession.Table.columns, "user_id=? AND trainingPlanDay>0 ORDER BY startTimestamp DESC LIMIT 1", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rowFromCursor = WorkoutSession.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return rowFromCursor;
    }

    // Same query as getLastTrainingPlanWorkout, narrowed to one trainingPlanWeek. The week is
    // bound as the second argument after the user id.
    public WorkoutSession.Row getLastTrainingPlanWorkoutOfWeek(int week, long userId) {
        WorkoutSession.Row rowFromCursor = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, WorkoutSession.Table.columns, "user_id=? AND trainingPlanWeek =? AND trainingPlanDay>0 ORDER BY startTimestamp DESC LIMIT 1", new String[]{String.valueOf(userId), String.valueOf(week)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rowFromCursor = WorkoutSession.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return rowFromCursor;
    }

    // Returns the user's most recent workout of any kind by startTimestamp, or null. The user id
    // arrives as a String here.
    public WorkoutSession.Row getLastWorkout(String userId) {
        WorkoutSession.Row rowFromCursor = null;
        try {
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, WorkoutSession.Table.columns, "user_id=? ORDER BY startTimestamp DESC LIMIT 1", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rowFromCursor = WorkoutSession.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return rowFromCursor;
    }

    // Collects one entry per genericId for the user's workouts of the given type, mapping
    // genericId to workoutDuration. Rows with a duration of 0 or less are excluded, and that
    // includes the -1 of unfinished workouts. Rows flagged workout_incomplete = 1 are excluded
    // too. GROUP BY and HAVING are placed inside the selection text so they follow the WHERE
    // condition.
    public Map<String, Integer> getPersonalBestWorkoutsByType(String type, long userId) {
        HashMap<String, Integer> map = new HashMap<>();
        Cursor cursorQuery = null;
        try {
            String selection = "user_id = " + userId
                    + " AND type = ? AND workoutDuration > 0 AND (workout_incomplete != 1 OR workout_incomplete IS NULL) GROUP BY genericId HAVING MIN(workoutDuration)";
            String[] strArr = {"genericId", "workoutDuration"};
            cursorQuery = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, strArr, selection, new String[]{String.valueOf(type)}, null);
            if (cursorQuery != null) {
                while (cursorQuery.moveToNext()) {
                    map.put(cursorQuery.getString(cursorQuery.getColumnIndex("genericId")), Integer.valueOf(cursorQuery.getInt(cursorQuery.getColumnIndex("workoutDuration"))));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursorQuery);
        }
        return map;
    }

    // Returns the first photo stored for the workout sample id, or null. addPhoto relies on this
    // to decide between insert and update.
    public Photo.Row getPhotoOfWorkout(String workoutSampleId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "workoutSampleId=?", new String[]{String.valueOf(workoutSampleId)}, null);
        Photo.Row photo;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    photo = Photo.Row.fromCursor(cursor);
                } else {
                    photo = null;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        } else {
            photo = null;
        }
        CursorHelper.closeCursor(cursor);
        return photo;
    }

    // Works like getApplicationSampleInfos, keyed by photoSampleId. Every found photo gets version
    // Long.MAX_VALUE, a fixed value used in place of the queried updatedAt column.
    public Map<String, SampleInfo> getPhotoSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder sb = new StringBuilder();
                sb.append("photoSampleId");
                sb.append(" in (");
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append("?");
                    selectionArgs[i] = list.get(i);
                }
                sb.append(")");
                Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, new String[]{"photoSampleId", "updatedAt"}, sb.toString(), selectionArgs, null);
                if (cursor == null) {
                    return map;
                }
                while (cursor.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.PHOTO);
                    String string = sampleInfo.sampleId = cursor.getString(cursor.getColumnIndex("photoSampleId"));
                    sampleInfo.version = Long.MAX_VALUE;
                    map.put(string, sampleInfo);
                }
                CursorHelper.closeCursor(cursor);
            } catch (Exception e) {
            }
        }
        return map;
    }

    // Sends the query text stored in ResultsContentProvider.singleExerciseQuery through the
    // raw-SQL URI: the selection names the "rawQuery" command and the first argument carries the
    // SQL. Only the first result row is converted, and null is returned when there is none.
    public SingleExerciseQueryResult getSingleExerciseRepetitions() {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery", new String[]{ResultsContentProvider.singleExerciseQuery}, null);
        SingleExerciseQueryResult result;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = SingleExerciseQueryResult.fromCursor(cursor);
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                // Mirrors try-with-resources: an error from close() is attached to the original
                // exception as suppressed, rather than replacing it.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        } else {
            result = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    // Builds the projection "sum(actualRepetitions)" or "sum(actualDuration)" depending on the
    // flag. It then sums that column over the user's rows for one exercise, and returns 0 when the
    // cursor is null or has no row.
    public int getTotalAmountByExercise(String exerciseId, boolean isBasedOnRepetitions, long userId) {
        String[] projection = {StringHelper.joinThree("sum(", isBasedOnRepetitions ? "actualRepetitions" : "actualDuration", ")")};
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, projection, "exerciseId=? AND user_id=?", new String[]{exerciseId, String.valueOf(userId)}, null);
        int i = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    i = cursor.getInt(0);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return i;
    }

    // Returns the most recently inserted workout, by highest _id, that still has the -1 duration
    // set by createWorkout, across all users. It returns null when none is open.
    public WorkoutSession.Row getUnfinishedWorkout() {
        WorkoutSession.Row rowFromCursor = null;
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "workoutDuration=-1", null, "_id DESC");
            return cursor != null && cursor.moveToNext() ? WorkoutSession.Row.fromCursor(cursor) : rowFromCursor;
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    public int getWarmUpDuration(Long workoutId) {
        Cursor cursor = null;
        try {
            // The id is placed in the selection as a quoted literal instead of a bound argument. A
            // null workoutId becomes the text 'null', matches nothing, and yields 0.
            String selection = "_id= '" + workoutId + "'";
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri uri = WorkoutFacade.CONTENT_URI_WORKOUT;
            String[] projection = new String[1];
            projection[0] = "warmupDuration";
            cursor = contentResolver.query(uri, projection, selection, null, null);
            return cursor != null && cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("warmupDuration")) : 0;
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    // Looks up a single workout by local _id and returns null when absent.
    public WorkoutSession.Row getWorkout(long id) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "_id=?", new String[]{String.valueOf(id)}, null);
        WorkoutSession.Row rowFromCursor;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    rowFromCursor = WorkoutSession.Row.fromCursor(cursor);
                } else {
                    rowFromCursor = null;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        } else {
            rowFromCursor = null;
        }
        CursorHelper.closeCursor(cursor);
        return rowFromCursor;
    }

    // Same month-and-year filter as getCaloriesTotalInMonth, but counts workouts. The month is
    // zero-padded, so month index 10 becomes "11".
    public int getWorkoutCountInMonth(Calendar calendarMonth, long userId) {
        Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"COUNT(*)"},
                "strftime('%m',startTimestamp/1000, 'unixepoch')=? AND strftime('%Y',startTimestamp/1000, 'unixepoch') =? AND user_id =?",
                new String[]{String.format(Locale.US, "%02d", Integer.valueOf(calendarMonth.get(2) + 1)),
                        String.valueOf(calendarMonth.get(1)), String.valueOf(userId)}, null);
        int i = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            CursorHelper.closeCursor(cursor);
        }
        return i;
    }

    // Reads every body-part row of the workout and keeps the last one the cursor returns, or null
    // when there are none.
    public WorkoutCreatorBodyPart.Row getWorkoutCreatorBodyParts(long workoutId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        WorkoutCreatorBodyPart.Row rowFromCursor = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    rowFromCursor = WorkoutCreatorBodyPart.Row.fromCursor(cursor);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return rowFromCursor;
    }

    // Counts every workout row in the table, for all users, including deleted and unfinished ones.
    // It returns 0 if the query fails or returns no cursor.
    public int getWorkoutDoneCount() {
        Integer count = 0;
        try {
            String[] projection = {"COUNT(*) AS count"};
            Cursor cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return count;
    }

    // Maps a sync sample id to the local _id, returning -1 when no workout has that sampleId or
    // the cursor is null. updateWorkout and deleteWorkout key their writes on this value.
    public long getWorkoutIdBySampleId(String sampleId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "sampleId=?", new String[]{String.valueOf(sampleId)}, null);
        long j;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    j = WorkoutSession.Row.fromCursor(cursor).id;
                } else {
                    j = -1L;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        } else {
            j = -1L;
        }
        CursorHelper.closeCursor(cursor);
        return j;
    }

    // Returns the workout with the given sampleId, or null when absent or when the query throws.
    public WorkoutSession.Row getWorkoutSample(String sampleId) {
        WorkoutSession.Row rowFromCursor = null;
        try {
            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, WorkoutSession.Table.columns, "sampleId=?", new String[]{sampleId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                rowFromCursor = WorkoutSession.Row.fromCursor(cursor);
            }
            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
        }
        return rowFromCursor;
    }

    // Works like getApplicationSampleInfos over the workout table, but each RUN_SESSION entry
    // carries the stored version column, so sync can compare versions.
    public Map<String, SampleInfo> getWorkoutSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder sb = new StringBuilder();
                sb.append("sampleId");
                sb.append(" in (");
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append("?");
                    selectionArgs[i] = list.get(i);
                }
                sb.append(")");
                Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"sampleId", "version"}, sb.toString(), selectionArgs, null);
                if (cursor == null) {
                    return map;
                }
                while (cursor.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.RUN_SESSION);
                    String string = sampleInfo.sampleId = cursor.getString(cursor.getColumnIndex("sampleId"));
                    sampleInfo.version = cursor.getLong(cursor.getColumnIndex("version"));
                    map.put(string, sampleInfo);
                }
                CursorHelper.closeCursor(cursor);
            } catch (Exception e) {
            }
        }
        return map;
    }

    // Like getWorkoutCreatorBodyParts: if several scheme rows share the workoutId, the last one
    // read is returned.
    public WorkoutScheme.Row getWorkoutScheme(long workoutId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        WorkoutScheme.Row workoutScheme = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    workoutScheme = WorkoutScheme.Row.fromCursor(cursor);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return workoutScheme;
    }

    // Returns only skeletons whose duration column equals the requested value exactly. An
    // unmatched duration gives an empty list.
    public List<Skeleton.Row> getWorkoutSkeletonsForTime(int duration) {
        ArrayList<Skeleton.Row> arrayList = new ArrayList<>();
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, "duration=?", new String[]{String.valueOf(duration)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(Skeleton.Row.fromCursor(cursor));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return arrayList;
    }

    // Returns the user's finished workouts, with duration above 0, that still need uploading. A
    // workout counts as pending whenever updatedAtLocal is anything but -1. setWorkoutEnd,
    // setDeletedAt, setStretchingDuration and setWorkoutAdditionalInfo stamp the current time
    // there, and setSuccessfullUploaded resets it to -1.
    public List<WorkoutSession.Row> getWorkoutsToUpload(long userId) {
        LinkedList<WorkoutSession.Row> linkedList = new LinkedList<>();
        try {
            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, WorkoutSession.Table.columns, "user_id=? AND updatedAtLocal!= -1 AND workoutDuration > 0", new String[]{String.valueOf(userId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    linkedList.add(WorkoutSession.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return linkedList;
    }

    public synchronized void initWorkoutCreatorSkeletonsFromJSON() {
        // The reload runs only when the asset's JSON version is greater than the version recorded
        // in settings. With asset version 3 and a stored 2 it reloads, and with equal versions it
        // does nothing.
        if (AssetUtil.readJsonVersion(this.context, "workout_creator_skeletons") > ResultsSettings.getAppSettings().workoutCreatorSkeletonsCurrentVersion.get().intValue()) {
            String strReadJsonAsset = AssetUtil.readJsonAsset(this.context, "workout_creator_skeletons");
            // Parses through the instrumented Gson wrapper, which takes the Gson instance, the
            // JSON text and the target class.
            SkeletonBean skeletonBean = GsonInstrumentation.fromJson(new Gson(), strReadJsonAsset, SkeletonBean.class);
            try {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                for (Skeleton.Row row : skeletonBean.getSkeletons()) {
                    arrayList.add(ContentProviderOperation.newInsert(WorkoutFacade.CONTENT_URI_SKELETON).withValues(row.toContentValues()).build());
                }
                // The existing skeletons are deleted and the new ones batch-inserted inside one
                // transaction, and only when the JSON yields at least one skeleton. An empty list
                // leaves the table untouched but still records the new version.
                if (arrayList.size() > 0) {
                    begin();
                    this.context.getContentResolver().delete(WorkoutFacade.CONTENT_URI_SKELETON, null, null);
                    this.contentResolver.applyBatch(WorkoutFacade.AUTHORITY, arrayList);
                    commit();
                }
                // The version is saved only after the replacement succeeds. If an exception rolls
                // back the transaction, this line is skipped, so the next call tries the reload
                // again.
                ResultsSettings.getAppSettings().workoutCreatorSkeletonsCurrentVersion.set(Integer.valueOf(skeletonBean.getVersion()));
            } catch (Exception e) {
                rollback();
            }
        }
    }

    // Converts all rows to ContentValues first and then bulk inserts them in a single transaction.
    // A null or empty list does nothing, and failures are rolled back and swallowed.
    public void insertApplication(List<Application.Row> list) {
        if (list != null && !list.isEmpty()) {
            ContentValues[] contentValuesArr = new ContentValues[list.size()];
            Iterator<Application.Row> it = list.iterator();
            int i = 0;
            while (it.hasNext()) {
                contentValuesArr[i] = it.next().toContentValues();
                i++;
            }
            try {
                begin();
                this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_APPLICATION, contentValuesArr);
                commit();
            } catch (Exception e) {
                rollback();
            }
        }
    }

    // Turns the selected body-part keys into boolean columns for the workout. Only "legs",
    // "abs_core", "arms", "butt" and "upper_body" are recognised, and other keys are ignored. So
    // {"legs", "arms"} sets legs and arms to true and the rest to false. A null set returns -1
    // without inserting.
    public long insertBodyPartsToWorkout(Set<String> selectedBodyParts, long workoutId) {
        if (selectedBodyParts == null) {
            return -1L;
        }
        WorkoutCreatorBodyPart.Row row = new WorkoutCreatorBodyPart.Row();
        row.workoutId = workoutId;
        row.legs = selectedBodyParts.contains("legs");
        row.absCore = selectedBodyParts.contains("abs_core");
        row.arms = selectedBodyParts.contains("arms");
        row.butt = selectedBodyParts.contains("butt");
        row.upperBody = selectedBodyParts.contains("upper_body");
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, row.toContentValues());
    }

    // The workout id comes from the currentWorkoutId setting, not from a parameter, so a current
    // workout must be set before calling this. Duration-based quantities are scaled to
    // milliseconds, so 30 becomes 30000. Only repetition-based rows get actualRepetitions here;
    // a later finish of the same exercise updates actualDuration through updateCompletedExercise.
    public long insertNewCompletedExercise(long userId, ExerciseDataSet completedExercise, int round, int indexInRound, long actualDuration, long startTimestamp) {
        long workoutId = ResultsSettings.getAppSettings().currentWorkoutId.get().longValue();
        boolean isDurationBased = completedExercise.getMetricType() == ExerciseMetric.DURATION;
        // duration based exercises are stored in milliseconds
        long quantity = isDurationBased ? completedExercise.getQuantity() * 1000L : completedExercise.getQuantity();
        CompletedExercise.Row row = new CompletedExercise.Row();
        row.userId = userId;
        row.workoutId = workoutId;
        row.exerciseId = completedExercise.getExercise().getId();
        row.round = round;
        row.indexInRound = indexInRound;
        row.isDurationBased = isDurationBased;
        row.actualDuration = (int) actualDuration;
        row.startTimestamp = startTimestamp;
        // For a repetition exercise with quantity 12, both targetQuantity and actualRepetitions
        // become 12. For a 30-unit duration exercise, targetQuantity becomes 30000 and
        // actualRepetitions keeps its default.
        row.targetQuantity = (int) quantity;
        if (!isDurationBased) {
            row.actualRepetitions = (int) quantity;
        }
        return insert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, row.toContentValues());
    }

    // Builds the titled workout row and inserts it, returning the new local id or -1.
    public long insertNewWorkout(long userId, String workoutId, String workoutType, String workoutVariant, long workoutStartTimestamp, String workoutTitle, int trainingPlanDatabaseId) {
        return insertNewWorkout(createWorkout(userId, workoutId, workoutType, workoutVariant, workoutStartTimestamp, workoutTitle, trainingPlanDatabaseId));
    }

    public long insertTrainingPlanWorkout(long userId, String workoutId, String workoutType, String workoutVariant, int trainingPlanId, int trainingPlanWeek, int trainingPlanDay, int workoutResourceTrainingPlanDayId, int trainingPlanDaysPerWeek, long workoutStartTimestamp, int trainingPlanDatabaseId) {
        WorkoutSession.Row rowCreateWorkout = createWorkout(userId, workoutId, workoutType, workoutVariant, workoutStartTimestamp, trainingPlanDatabaseId);
        // Plan fields are filled only for the "training_plan" type. Any other type is stored as a
        // plain workout that still carries trainingPlanDatabaseId.
        if (workoutType.equals("training_plan")) {
            // The status id is read from the currently active training plan at insert time, not
            // taken from a parameter.
            rowCreateWorkout.trainingPlanStatusId = TrainingPlanModel.getActiveTrainingPlanStatusId();
            rowCreateWorkout.trainingPlanId = trainingPlanId;
            rowCreateWorkout.trainingPlanWeek = trainingPlanWeek;
            rowCreateWorkout.trainingPlanDay = trainingPlanDay;
            // A non-positive resource day id leaves the row's default in place instead of storing
            // it.
            if (workoutResourceTrainingPlanDayId > 0) {
                rowCreateWorkout.workoutResourceTrainingPlanDayId = workoutResourceTrainingPlanDayId;
            }
            rowCreateWorkout.trainingPlanDaysPerWeek = trainingPlanDaysPerWeek;
        }
        return insertNewWorkout(rowCreateWorkout);
    }

    // Stores warmup, active and cooldown durations for a workout in one row. The Duration values
    // are converted by the row's toContentValues.
    public long insertWorkoutSchemeToWorkout(Duration warmupDuration, Duration activeDuration, Duration cooldownDuration, long workoutId, String workoutVariant) {
        WorkoutScheme.Row row = new WorkoutScheme.Row();
        row.workoutId = workoutId;
        row.workoutVariant = workoutVariant;
        row.warmupDuration = warmupDuration;
        row.activeDuration = activeDuration;
        row.cooldownDuration = cooldownDuration;
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, row.toContentValues());
    }

    // Marks the workout as deleted without removing it, stamping both deletedAt and
    // updatedAtLocal. A finished workout then counts as pending again for getWorkoutsToUpload. It
    // returns true when at least one row matched.
    public boolean setDeletedAt(long workoutId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deletedAt", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        ContentResolver contentResolver = this.contentResolver;
        Uri uri = WorkoutFacade.CONTENT_URI_WORKOUT;
        return contentResolver.update(uri, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    // Marks photos uploaded by matching their timestamp column rather than their id, so every
    // photo sharing that timestamp is updated and given the same photoId.
    public void setPhotoOnline(long timestamp, int photoId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isUploaded", Integer.valueOf(1));
        contentValues.put("photoId", Integer.valueOf(photoId));
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, contentValues, "timestamp=?", new String[]{String.valueOf(timestamp)});
    }

    // Writes back every column of the passed row, so any stale values in it overwrite what is
    // stored. It also sets stretchingDuration and stamps updatedAtLocal. Only a row matching both
    // the id and the user is changed.
    public boolean setStretchingDuration(WorkoutSession.Row workout, int stretchingDuration, long userId) {
        ContentValues contentValues = workout.toContentValues();
        contentValues.put("stretchingDuration", Integer.valueOf(stretchingDuration));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        ContentResolver contentResolver = this.contentResolver;
        Uri uri = WorkoutFacade.CONTENT_URI_WORKOUT;
        String[] strArr = new String[2];
        strArr[0] = String.valueOf(workout.id);
        strArr[1] = String.valueOf(userId);
        return contentResolver.update(uri, contentValues, "_id=? AND user_id=?", strArr) >= 1;
    }

    // Marks run sessions as uploaded by setting updatedAtLocal to -1, which takes them out of
    // getWorkoutsToUpload. Other sample types are skipped. Two session infos produce "sampleId in
    // (?,?)". With no session infos the list has no placeholders and no arguments are bound.
    public void setSuccessfullUploaded(List<SampleInfo> list) {
        StringBuilder sb = new StringBuilder("sampleId in (");
        LinkedList<String> linkedList = new LinkedList<>();
        boolean isFirst = true;
        for (SampleInfo sampleInfo : list) {
            if (sampleInfo.type != SampleType.RUN_SESSION) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append("?");
            linkedList.add(sampleInfo.sampleId);
        }
        sb.append(")");
        ContentValues contentValues = new ContentValues();
        contentValues.put("updatedAtLocal", Integer.valueOf(-1));
        try {
            begin();
            this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, sb.toString(), linkedList.toArray(new String[linkedList.size()]));
            commit();
        } catch (Exception e) {
            rollback();
        }
    }

    // Applies to the workout whose id is held in currentWorkoutId. Like the other setters that
    // work on the current workout, it does not stamp updatedAtLocal.
    public boolean setWarmupDuration(int warmupDuration) {
        return setWarmupDuration(ResultsSettings.getAppSettings().currentWorkoutId.get().longValue(), warmupDuration);
    }

    // Reads the full row first and returns false when the workout does not exist. It writes every
    // column back together with the location context, feeling and note, and stamps updatedAtLocal
    // so the change is uploaded.
    public boolean setWorkoutAdditionalInfo(long workoutId, String contextLabel, int feeling, String note) {
        WorkoutSession.Row workout = getWorkout(workoutId);
        if (workout == null) {
            return false;
        }
        ContentValues contentValues = workout.toContentValues();
        contentValues.put("location_context", contextLabel);
        contentValues.put("subjective_feeling", Integer.valueOf(feeling));
        contentValues.put("note", note);
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    // Delegates with the currentWorkoutId setting as the target workout.
    public boolean setWorkoutCalories(int calories) {
        return setWorkoutCalories(ResultsSettings.getAppSettings().currentWorkoutId.get().longValue(), calories);
    }

    // Ends the workout whose id is in currentWorkoutId. See the overload taking an explicit id.
    public boolean setWorkoutEnd(long workoutDuration, long pauseDuration, boolean isIncomplete) {
        return setWorkoutEnd(ResultsSettings.getAppSettings().currentWorkoutId.get().longValue(), workoutDuration, pauseDuration, isIncomplete);
    }

    // Delegates with the currentWorkoutId setting. The feedback text is stored in
    // subjective_intensity.
    public boolean setWorkoutFeedback(String feedback) {
        return setWorkoutFeedback(ResultsSettings.getAppSettings().currentWorkoutId.get().longValue(), feedback);
    }

    // Writes only the note column. Unlike setWorkoutAdditionalInfo, it leaves updatedAtLocal
    // unchanged.
    public boolean setWorkoutNote(long workoutId, String note) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("note", note);
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    // Applies one sync batch: created, updated and deleted resources, in that order, inside one
    // begin/commit. Application resources are first removed from the update and delete lists, so
    // applications are only ever created. Those two lists are changed in place and must be
    // mutable. Unlike the other writers here, a failure is rolled back and then rethrown to the
    // caller.
    public void store(long userId, List<Resource<?>> createList, List<Resource<?>> updateList, List<Resource<?>> deleteList) throws Exception {
        updateList.removeAll(ResultsUtils.filterBySampleType(updateList, SampleType.APPLICATION));
        deleteList.removeAll(ResultsUtils.filterBySampleType(deleteList, SampleType.APPLICATION));
        try {
            begin();
            insert(userId, createList);
            update(userId, updateList);
            delete(userId, deleteList);
            commit();
        } catch (Exception e) {
            rollback();
            throw e;
        }
    }

    // Updates only the actualDuration of one completed-exercise row by its own _id. This is the
    // later half of the exercise flow started by insertNewCompletedExercise.
    public void updateCompletedExercise(long id, long duration) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("actualDuration", Long.valueOf(duration));
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValues, "_id=?", new String[]{String.valueOf(id)});
    }

    // Same as the untitled builder, then sets the display name. Nothing is stored until
    // insertNewWorkout is called.
    public WorkoutSession.Row createWorkout(long userId, String workoutId, String workoutType, String workoutVariant, long workoutStartTimestamp, String workoutTitle, int trainingPlanDatabaseId) {
        WorkoutSession.Row rowCreateWorkout = createWorkout(userId, workoutId, workoutType, workoutVariant, workoutStartTimestamp, trainingPlanDatabaseId);
        rowCreateWorkout.workoutName = workoutTitle;
        return rowCreateWorkout;
    }

    // Double-checked locking: the unsynchronised read is fast once the instance exists, and the
    // second check inside the lock stops two threads from both constructing it. The context and
    // configuration are used only by the call that creates the instance, and later arguments are
    // ignored.
    public static WorkoutSessionContentProviderManager getInstance(Context context, ProjectConfiguration projectConfiguration) {
        if (instance == null) {
            synchronized (WorkoutSessionContentProviderManager.class) {
                if (instance == null) {
                    instance = new WorkoutSessionContentProviderManager(context, projectConfiguration);
                }
            }
        }
        return instance;
    }

    // Stores a row built by createWorkout and returns the new local id or -1.
    private long insertNewWorkout(WorkoutSession.Row row) {
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT, row.toContentValues());
    }

    // Sets warmupDuration on the given workout and returns true when a row matched. updatedAtLocal
    // is not touched.
    public boolean setWarmupDuration(long workoutSessionId, int duration) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("warmupDuration", Integer.valueOf(duration));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutSessionId)}) >= 1;
    }

    // Sets the calories column that getCaloriesTotalInMonth sums. It returns true when a row
    // matched.
    public boolean setWorkoutCalories(long workoutSessionId, int calories) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("calories", Integer.valueOf(calories));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutSessionId)}) >= 1;
    }

    // Finishes a workout. The real duration replaces the -1 marker, so getUnfinishedWorkout no
    // longer returns it. The end time and its zone offset are taken from the current moment, and
    // updatedAtLocal is stamped, so a duration above 0 makes it eligible for getWorkoutsToUpload.
    public boolean setWorkoutEnd(long workoutSessionId, long workoutDuration, long pauseDuration, boolean isIncomplete) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("workoutDuration", Long.valueOf(workoutDuration));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("endTimestamp", Long.valueOf(System.currentTimeMillis()));
        TimeZone defaultTimeZone = TimeZone.getDefault();
        contentValues.put("endTimestampZoneOffset", Integer.valueOf(defaultTimeZone.getOffset(Calendar.getInstance(defaultTimeZone).getTimeInMillis())));
        contentValues.put("total_manual_pause", Long.valueOf(pauseDuration));
        // A true flag leaves the workout out of getPersonalBestWorkoutsByType, which only counts
        // rows whose flag is not 1 or is null.
        contentValues.put("workout_incomplete", Boolean.valueOf(isIncomplete));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutSessionId)}) >= 1;
    }

    public boolean setWorkoutFeedback(long workoutSessionId, String feedback) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("subjective_intensity", feedback);
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutSessionId)}) >= 1;
    }

    // Updates each photo resource's row matched by photoSampleId. Each row is built with an empty
    // owning-session id and written with all of its content values.
    private void updatePhoto(List<Resource<?>> list) {
        List<Resource<?>> photos;
        if (list != null && !list.isEmpty() && !(photos = ResultsUtils.filterBySampleType(list, SampleType.PHOTO)).isEmpty()) {
            for (Resource<?> resource : photos) {
                Photo.Row photo = Photo.Row.fromResource(resource, "");
                ContentResolver contentResolver = this.contentResolver;
                Uri uri = WorkoutFacade.CONTENT_URI_PHOTO;
                ContentValues contentValues = photo.toContentValues();
                String[] strArr = new String[1];
                strArr[0] = String.valueOf(photo.photoSampleId);
                contentResolver.update(uri, contentValues, "photoSampleId=?", strArr);
            }
        }
    }

    // Inserts run in a fixed order: application samples, then workouts with their child rows, then
    // photos. The userId argument is not used.
    private void insert(long userId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.CREATE);
            insertWorkout(list);
            insertPhoto(list);
        }
    }

    // Single-row insert in its own transaction. A null row returns -1 immediately, which is the
    // path createAppId takes when the package info could not be read.
    public long insertApplication(Application.Row row) {
        if (row == null) {
            return -1L;
        }
        return insert(WorkoutFacade.CONTENT_URI_APPLICATION, row.toContentValues());
    }

    // Deletes each run session locally by resolving its sampleId to the local id. When the user
    // repository reports Google Fit as connected, it first enqueues a one-time
    // GoogleFitDeleteWorker that receives only that local id under "extra_workout_id". The local
    // rows are then removed by deleteWorkout(long), each in its own transaction.
    private void deleteWorkout(List<Resource<?>> list) {
        List<Resource<?>> runSessions;
        if (list != null && !list.isEmpty() && !(runSessions = ResultsUtils.filterBySampleType(list, SampleType.RUN_SESSION)).isEmpty()) {
            for (Resource<?> resource : runSessions) {
                long workoutIdBySampleId = getWorkoutIdBySampleId(WorkoutSession.Row.fromResource(resource).sampleId);
                if (UserServiceLocator.getUserRepo3().googleFitConnected.invoke()) {
                    // the workout also has to be removed from Google Fit
                    WorkManager workManager = WorkManagerImpl.getInstance(context);
                    WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(GoogleFitDeleteWorker.class);
                    androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
                    builder.putLong("extra_workout_id", workoutIdBySampleId);
                    workManager.enqueue(requestBuilder.setInputData(builder.build()).build());
                }
                // Runs even when the sample was unknown, in which case -1 is used as the key for
                // every delete.
                deleteWorkout(workoutIdBySampleId);
            }
        }
    }
}
