/*
 * Stores and queries local workout data through content provider URIs: workout rows, their
 * completed exercises, body-part and scheme rows, photos, application samples, cardio sessions and
 * workout-creator skeletons. getInstance hands out one shared instance. Multi-step writes are
 * wrapped in begin, commit and rollback, which send transaction commands to the provider as
 * queries. A live workout is created with workoutDuration -1, collects exercises against the
 * currentWorkoutId setting, and gets its real duration from setWorkoutEnd. Sync uses store to
 * apply server resources as inserts, updates and deletes, the sample-info maps to compare stored
 * samples, and updatedAtLocal to mark rows pending upload (a timestamp) or uploaded (-1).
 */
package com.dradatro.android.results.features.workout.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.util.AutoboxingUtil;
import com.dradatro.android.common.util.debug.Log;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.exercises.ExerciseNameHelper;
import com.dradatro.android.results.features.exercises.db.ExerciseFacade;
import com.dradatro.android.results.features.googlefit.GoogleFitDeleteService;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.workout.data.SingleExerciseQueryResult;
import com.dradatro.android.results.features.workout.db.tables.Application;
import com.dradatro.android.results.features.workout.db.tables.CardioSession;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.Photo;
import com.dradatro.android.results.features.workout.db.tables.Skeleton;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme;
import com.dradatro.android.results.features.workoutcreator.data.SkeletonBean;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import shared.text.strings.util.StringConcat;

/**
 * Every caller shares one instance via getInstance. The only per-instance state is the final
 * context, resolver and configuration; appIdAvailable is static and spans the whole process.
 */
@Deprecated
@Instrumented
public class WorkoutContentProviderManager {

    public static final String TAG = "WorkoutContentProviderManager";
    /**
     * Process-wide flag set by createAppId after its first check, so later workout creations skip
     * the application lookup. Nothing in this class resets it.
     */
    public static boolean appIdAvailable;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile WorkoutContentProviderManager instance;
    /**
     * Taken from the context passed to the constructor, while the stored context field is the
     * application context; both are used for provider calls below.
     */
    public final ContentResolver contentResolver;
    public final Context context;
    /**
     * Supplies the global application id used for the lookup in createAppId and for the appId
     * stamped on every new workout row.
     */
    public final ProjectConfiguration projectConfiguration;

    /**
     * Keeps the application context rather than the given one, so an activity passed through
     * getInstance is not held by the long-lived shared instance.
     */
    public WorkoutContentProviderManager(Context context, @NonNull ProjectConfiguration projectConfiguration) {
        this.context = context.getApplicationContext();
        contentResolver = context.getContentResolver();
        this.projectConfiguration = projectConfiguration;
    }

    // Transactions are controlled through special queries on the provider's transaction uri
    private void begin() {
        // The command name travels in the selection arguments of a query on the transaction URI,
        // and the returned cursor is closed at once because only the side effect matters. Callers
        // pair each begin with commit on success and rollback in their catch block.
        CursorHelper.closeCursor(
                context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null));
    }

    /**
     * Ends the transaction opened by begin, using the same query-as-command mechanism with the
     * commit command.
     */
    private void commit() {
        CursorHelper.closeCursor(context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null));
    }

    /**
     * Makes sure an application row exists for the global application id before a workout is
     * built. When the lookup finds nothing, it inserts a row built from package metadata; the
     * static flag limits this to one check per process.
     */
    private void createAppId() {
        if (!appIdAvailable) {
            // getApplicationSample returns null both for a missing row and for a null or empty id,
            // and either case leads to an insert attempt below.
            Application.Row appSample = getApplicationSample(projectConfiguration.getGlobalApplicationId(context));
            if (appSample == null) {
                Application.Row newAppSample = new Application.Row();
                try {
                    newAppSample.appKey = context.getPackageName();
                    // versionName comes from the package manager. A NameNotFoundException here
                    // drops the whole row instead of inserting a partial one.
                    newAppSample.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    newAppSample.appFeatureSet = "lite";
                    newAppSample.appBranch = "results";
                    newAppSample.platform = "android";
                    // The new row's id comes from the flavor string resource, whereas the lookup
                    // above used projectConfiguration. A later getApplicationSample finds this row
                    // only when both give the same value.
                    newAppSample.appId = context.getString(R.string.flavor_global_app_id);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("ResultsUtils", "createApplication", e);
                    newAppSample = null;
                }
                // With a null row, insertApplication returns -1 without touching the provider, so
                // a failed package lookup leaves no application row.
                insertApplication(newAppSample);
            }
            // Set even when no row could be inserted, so the check is not repeated in this
            // process.
            appIdAvailable = true;
        }
    }

    /**
     * Applies one CRUD action to every application resource in the list. store strips application
     * resources from its update and delete lists, so through store only the CREATE branch ever
     * receives any.
     */
    private void crudApplication(List<Resource<?>> list, CRUD crud) {
        Application.Row applicationRow;
        // A null or empty list, or a null action, makes this a no-op.
        if (list != null && !list.isEmpty() && crud != null) {
            for (Resource resource : SevenDayTrialRuleset.filterResourcesByType(list, SampleType.APPLICATION)) {
                // The list was already filtered by type above; this parse checks the type again
                // before the attributes are cast to ApplicationAttributes.
                if (SampleType.parse(resource) != SampleType.APPLICATION) {
                    applicationRow = null;
                } else {
                    applicationRow = new Application.Row();
                    applicationRow.appId = resource.getId();
                    ApplicationAttributes applicationAttributes = (ApplicationAttributes) resource.getAttributes();
                    applicationRow.appKey = applicationAttributes.getAppKey();
                    applicationRow.appVersion = applicationAttributes.getAppVersion();
                    applicationRow.appBranch = applicationAttributes.getAppBranch();
                    applicationRow.appFeatureSet = applicationAttributes.getAppFeatureSet();
                    applicationRow.platform = applicationAttributes.getPlatform();
                }
                // Depends on the declaration order of CRUD: ordinal 0 is CREATE, 1 is UPDATE and 2
                // is DELETE, so reordering the enum constants changes which provider call runs.
                switch (crud.ordinal()) {
                    case 0:
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_APPLICATION, applicationRow.toContentValues());
                        break;
                    case 1:
                        // Updates and deletes match on the appId column, which holds the server
                        // resource id copied into the row above.
                        this.contentResolver.update(WorkoutFacade.CONTENT_URI_APPLICATION, applicationRow.toContentValues(), "appId=?", new String[]{applicationRow.appId});
                        break;
                    case 2:
                        this.contentResolver.delete(WorkoutFacade.CONTENT_URI_APPLICATION, "appId=?", new String[]{applicationRow.appId});
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs the delete side of store in a fixed order: application rows, then workouts with their
     * child rows, then photo rows.
     */
    private void delete(long workoutId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.DELETE);
            // deleteWorkout and deletePhoto each read the run sessions from the same resource
            // list, so photo removal is keyed on the sessions' sample ids, not on the workout rows
            // just removed.
            deleteWorkout(list);
            deletePhoto(list);
        }

    }

    /**
     * Removes the stored photos of each run session whose photos relationship holds at least one
     * entry, matching photo rows by the session's sample id. Sessions without that relationship
     * keep their photos.
     */
    private void deletePhoto(List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            List runSessions = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.RUN_SESSION);
            if (!runSessions.isEmpty()) {
                begin();
                try {
                    for (Resource resource : (List<Resource>) runSessions) {
                        // The relationship lookup is null-checked before its size is read, since a
                        // session may carry no photos relationship at all.
                        if (resource.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()) != null
                                && resource.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()).getData().size() > 0) {
                            Workout.Row workoutRow = Workout.Row.fromResource(resource);
                            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO, "workoutSampleId=?", new String[]{String.valueOf(workoutRow.sampleId)});
                        }
                        commit();
                    }
                } catch (Exception e) {
                    // The exception is neither logged nor rethrown, so store's own catch and
                    // rollback do not run for failures in this step.
                    rollback();
                }
            }
        }
    }

    /**
     * Deletes the local workout and its child rows for each run session. When the user has Google
     * Fit connected, it hands the rows to GoogleFitDeleteService in a bundle.
     */
    private void deleteWorkout(List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            List runSessions = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.RUN_SESSION);
            if (!runSessions.isEmpty()) {
                ArrayList<Workout.Row> deletedWorkouts = new ArrayList<>();
                for (Resource resource : (List<Resource>) runSessions) {
                    Workout.Row workoutRow = Workout.Row.fromResource(resource);
                    deletedWorkouts.add(workoutRow);
                    // Server resources carry only the sample id, so the local _id is looked up
                    // first. deleteWorkout(long) then removes the row and every child row keyed by
                    // that id, in its own begin/commit.
                    deleteWorkout(getWorkoutIdBySampleId(workoutRow.sampleId));
                }
                Bundle bundle = new Bundle();
                // The rows are built from the resources, not read back from the database, so they
                // are sent even when no local row matched.
                bundle.putSerializable("bundle_extra_workouts", deletedWorkouts);
                // googleFitConnected is unboxed directly, so its value must not be null here.
                if (User.getInstance().googleFitConnected.getValue().booleanValue()) {
                    context.startService(new Intent(context, GoogleFitDeleteService.class).putExtra("extra_workouts_bundle", bundle));
                }
            }
        }
    }

    /**
     * Uses the shared ProjectConfiguration instance; the two-argument overload creates the
     * singleton.
     */
    public static WorkoutContentProviderManager getInstance(Context context) {
        return getInstance(context, ProjectConfiguration.getInstance());
    }

    /**
     * Double-checked locking on the class creates the instance once. The context and configuration
     * of the first call are kept, and arguments passed on later calls are ignored.
     */
    public static WorkoutContentProviderManager getInstance(Context context, @NonNull ProjectConfiguration projectConfiguration) {
        if (instance == null) {
            synchronized (WorkoutContentProviderManager.class) {
                if (instance == null) {
                    instance = new WorkoutContentProviderManager(context, projectConfiguration);
                }
            }
        }
        return instance;
    }

    /**
     * Inserts one row inside its own transaction and returns the new row id, or -1 when the
     * provider returns null or anything throws. Exceptions are rolled back and logged, not passed
     * on.
     */
    private long insert(Uri uri, ContentValues contentValues) {
        long id = -1;
        try {
            begin();
            Uri insertedUri = this.contentResolver.insert(uri, contentValues);
            if (insertedUri != null) {
                // Expects the provider's returned Uri to be the bare row id: a Uri whose string is
                // "42" yields 42. Any other form throws NumberFormatException, which the catch
                // turns into a rollback and -1.
                id = Long.parseLong(insertedUri.toString());
            }
            commit();
        } catch (Exception e) {
            rollback();
            Log.e(TAG, "insert", e);
        }
        return id;
    }

    /**
     * Runs the insert side of store in the order applications, workouts with their child rows,
     * photos. A null or empty list inserts nothing.
     */
    private void insert(long workoutId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.CREATE);
            insertWorkout(list);
            insertPhoto(list);
        }
    }

    /**
     * Delegates to insert, so the workout row gets its own transaction and the caller receives the
     * new local id or -1.
     */
    private long insertNewWorkout(Workout.Row workoutRow) {
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT, workoutRow.toContentValues());
    }

    // Stores every photo that is referenced by one of the run sessions in the same list
    private void insertPhoto(List<Resource<?>> list) {
        // Photos are stored only when the same list also carries a run session that references
        // them; a photo with no matching reference is skipped.
        if (list != null && !list.isEmpty()) {
            List photos = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.PHOTO);
            if (photos.isEmpty()) {
                return;
            }
            List runSessions = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.RUN_SESSION);
            for (Resource photo : (List<Resource>) photos) {
                // Checks every photo against every reference of every run session, so a photo
                // referenced by two sessions is inserted once per reference.
                for (Resource runSession : (List<Resource>) runSessions) {
                    if (runSession.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()) != null
                            && runSession.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()).getData().size() > 0) {
                        for (Data data : runSession.getRelationships().getRelationship().get(RelationshipType.PHOTOS.getJsonKey()).getData()) {
                            // Ids are compared without regard to case, so a relationship id "AB12"
                            // matches a photo resource id "ab12".
                            if (photo.getId().equalsIgnoreCase(data.getId())) {
                                // The run session's resource id is passed along so the photo row
                                // is tied to its workout by sample id, the key deletePhoto and
                                // getPhotoOfWorkout use.
                                this.contentResolver.insert(WorkoutFacade.CONTENT_URI_PHOTO, Photo.Row.fromResource(photo, runSession.getId()).toContentValues());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts each run session as a workout row. Once the provider returns the local id, it
     * inserts that workout's completed exercises, body-part row and scheme row pointing at it. A
     * session whose insert returns null gets no child rows.
     */
    private void insertWorkout(List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            List runSessions = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.RUN_SESSION);
            if (runSessions.isEmpty()) {
                return;
            }
            for (Resource resource : (List<Resource>) runSessions) {
                Workout.Row workoutRow = Workout.Row.fromResource(resource);
                Uri insertedUri = this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT, workoutRow.toContentValues());
                if (insertedUri != null) {
                    ContentValues[] contentValuesArray = new ContentValues[workoutRow.getCompletedExercises(context).size()];
                    // The new row id parsed from the returned Uri becomes the foreign key of all
                    // child rows written below.
                    long workoutId = Long.parseLong(insertedUri.toString());
                    int i = 0;
                    for (CompletedExercise.Row completedExercise : workoutRow.getCompletedExercises(context)) {
                        // Child rows get the local id, not the server sample id, because the
                        // completed-exercise, body-part and scheme tables are keyed by their
                        // workoutId column.
                        completedExercise.workoutId = workoutId;
                        contentValuesArray[i] = completedExercise.toContentValues();
                        i++;
                    }
                    this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValuesArray);
                    WorkoutCreatorBodyPart.Row bodyPartRow = workoutRow.getBodyParts(context);
                    // getBodyParts and getScheme may return null, in which case that child row is
                    // not written.
                    if (bodyPartRow != null) {
                        bodyPartRow.workoutId = workoutId;
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, bodyPartRow.toContentValues());
                    }
                    WorkoutScheme.Row schemeRow = workoutRow.getScheme(context);
                    if (schemeRow != null) {
                        schemeRow.workoutId = workoutId;
                        this.contentResolver.insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, schemeRow.toContentValues());
                    }
                }
            }
        }
    }

    private void rollback() {
        CursorHelper.closeCursor(context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null));
    }

    /**
     * Runs the update side of store. Application resources were already removed from this list, so
     * only workout and photo rows change here.
     */
    private void update(long workoutId, List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            crudApplication(list, CRUD.UPDATE);
            updateWorkout(list);
            updatePhoto(list);
        }

    }

    /**
     * Overwrites an existing photo row, found by its local _id, with all values of the given row.
     */
    private void updatePhoto(Long id, Photo.Row photoRow) {
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, photoRow.toContentValues(), "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Overwrites the stored row of each photo resource, matched by photoSampleId. A photo with no
     * stored row changes nothing.
     */
    private void updatePhoto(List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            List photos = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.PHOTO);
            if (photos.isEmpty()) {
                return;
            }
            for (Resource resource : (List<Resource>) photos) {
                Photo.Row photoRow = Photo.Row.fromResource(resource, "");
                this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, photoRow.toContentValues(), "photoSampleId=?", new String[]{String.valueOf(photoRow.photoSampleId)});
            }
        }
    }

    /**
     * Brings each stored workout in line with its run session: the workout row is overwritten by
     * local id, and its completed exercises are replaced as a whole by deleting them and bulk
     * inserting the ones from the resource.
     */
    private void updateWorkout(List<Resource<?>> list) {
        if (list != null && !list.isEmpty()) {
            List runSessions = SevenDayTrialRuleset.filterResourcesByType(list, SampleType.RUN_SESSION);
            if (runSessions.isEmpty()) {
                return;
            }
            for (Resource resource : (List<Resource>) runSessions) {
                Workout.Row workoutRow = Workout.Row.fromResource(resource);
                // The server only knows the sample id, so the local _id is looked up here and used
                // for both the workout update and the child rows.
                long workoutIdBySampleId = getWorkoutIdBySampleId(workoutRow.sampleId);
                this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, workoutRow.toContentValues(), "_id=?", new String[]{String.valueOf(workoutIdBySampleId)});
                // Deleting before inserting keeps a single set of completed exercises per workout;
                // without it each update would add the full set again. Body-part and scheme rows
                // are left unchanged.
                this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[]{String.valueOf(workoutIdBySampleId)});
                ContentValues[] contentValuesArray = new ContentValues[workoutRow.getCompletedExercises(context).size()];
                int i = 0;
                for (CompletedExercise.Row completedExercise : workoutRow.getCompletedExercises(context)) {
                    completedExercise.workoutId = workoutIdBySampleId;
                    contentValuesArray[i] = completedExercise.toContentValues();
                    i++;
                }
                this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValuesArray);
            }
        }
    }

    /**
     * Upserts by workout sample id. An existing photo row is overwritten and its id returned;
     * otherwise a new row is inserted and its id, or -1 on failure, returned.
     */
    public long addPhoto(Photo.Row photoRow) {
        ContentValues contentValues = photoRow.toContentValues();
        Photo.Row photoOfWorkout = getPhotoOfWorkout(photoRow.workoutSampleId);
        if (photoOfWorkout == null) {
            return insert(WorkoutFacade.CONTENT_URI_PHOTO, contentValues);
        }
        long photoId = photoOfWorkout.rowId;
        updatePhoto(Long.valueOf(photoId), photoRow);
        return photoId;
    }

    /**
     * Builds a workout row for a new session without storing it; insertNewWorkout or the caller
     * persists it. createAppId runs first so an application row is checked for before the row
     * references it.
     */
    @NonNull
    public Workout.Row createWorkout(long userId, String genericId, String workoutType, String workoutVariant, long startTimestamp, int workoutMode) {
        Workout.Row workoutRow;
        createAppId();
        TimeZone timeZone = TimeZone.getDefault();
        workoutRow = new Workout.Row();
        workoutRow.userId = userId;
        workoutRow.genericId = genericId;
        workoutRow.workoutType = workoutType;
        // A fresh sample id is generated locally. It is the key later used by getWorkoutSample,
        // getWorkoutIdBySampleId and the sync sample-info maps.
        workoutRow.sampleId = CommonUtils.generateSampleId();
        workoutRow.startTimestamp = startTimestamp;
        // The offset is in milliseconds for the default time zone at the current instant, not at
        // startTimestamp; for a zone at UTC+2 it is 7200000.
        workoutRow.startTimestampZoneOffset = timeZone.getOffset(GregorianCalendar.getInstance(timeZone).getTimeInMillis());
        workoutRow.workoutVariant = workoutVariant;
        // -1 marks the workout as unfinished. getUnfinishedWorkout looks for exactly this value,
        // setWorkoutEnd replaces it, and the personal-best, plan-slot and upload queries all
        // require a duration above zero.
        workoutRow.workoutDuration = -1;
        workoutRow.workoutMode = workoutMode;
        // The same global application id that createAppId looked up above is stamped on the
        // workout.
        workoutRow.appId = projectConfiguration.getGlobalApplicationId(context);
        return workoutRow;
    }

    /**
     * Same as the six-argument form, with the extra info string set on the returned row.
     */
    @NonNull
    public Workout.Row createWorkout(long userId, String genericId, String workoutType, String workoutVariant, long startTimestamp, String workoutExtraInfo, int workoutMode) {
        Workout.Row createdWorkout = createWorkout(userId, genericId, workoutType, workoutVariant, startTimestamp, workoutMode);
        createdWorkout.workoutExtraInfo = workoutExtraInfo;
        return createdWorkout;
    }

    /**
     * Removes every cardio session row for all users. It appends the same doNotify=false query
     * parameter that insertCardioSession uses for its bulk insert.
     */
    public void deleteAllCardioSessionsNoNotify() {
        this.contentResolver.delete(WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false").build(), null, null);
    }

    /**
     * Clears the workout table and its three child tables together in one transaction, for all
     * users. An exception triggers rollback and is not rethrown.
     */
    public void deleteAllWorkouts() {
        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, null, null);
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, null, null);
            commit();
        } catch (Exception unused) {
            rollback();
        }
    }

    /**
     * Deletes the workout whose id is held in the currentWorkoutId app setting, together with its
     * child rows.
     */
    public void deleteCurrentWorkout() {
        deleteWorkout(SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue());
    }

    /**
     * Removes every photo row tied to the given workout sample id inside its own transaction;
     * exceptions lead to rollback and are not rethrown.
     */
    public void deletePhotosOfWorkout(String workoutSampleId) {
        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_PHOTO, "workoutSampleId=?", new String[]{workoutSampleId});
            commit();
        } catch (Exception unused) {
            rollback();
        }
    }

    /**
     * Removes the workout by local id and then every completed-exercise, body-part and scheme row
     * pointing at it, all in one transaction. Matching no rows is not an error.
     */
    public void deleteWorkout(long workoutId) {
        begin();
        try {
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT, "_id=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, "workoutId=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, "workoutId=?", new String[]{String.valueOf(workoutId)});
            this.contentResolver.delete(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, "workoutId=?", new String[]{String.valueOf(workoutId)});
            commit();
        } catch (Exception unused) {
            rollback();
        }
    }

    /**
     * Rows with isUploaded=0 are those setPhotoOnline has not yet marked, so this lists photos
     * still waiting for upload.
     */
    public List<Photo.Row> getAllOfflinePhotos() {
        ArrayList<Photo.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "isUploaded=0", null, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Photo.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    /**
     * Returns every photo row, uploaded or not.
     */
    public List<Photo.Row> getAllPhotos() {
        ArrayList<Photo.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, null, null, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Photo.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    /**
     * Returns every stored skeleton, as last replaced by initWorkoutCreatorSkeletonsFromJSON.
     */
    public List<Skeleton.Row> getAllWorkoutSkeletons() {
        ArrayList<Skeleton.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, null, null, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Skeleton.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    /**
     * Returns the application row with the given appId, or null when the id is null or empty, no
     * row matches, or the query throws. Errors are logged, not thrown.
     */
    public Application.Row getApplicationSample(String appId) {
        Application.Row applicationRow = null;
        if (appId != null && !appId.isEmpty()) {
            try {
                Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_APPLICATION, Application.Table.columns, "appId=?", new String[]{appId}, null);
                if (query != null && query.moveToFirst()) {
                    applicationRow = Application.Row.fromCursor(query);
                    CursorHelper.closeCursor(query);
                }
            } catch (Exception e) {
                Log.e(TAG, "getApplicationSample", e);
            }
        }
        return applicationRow;
    }

    /**
     * Maps each requested application id that has a stored row to a SampleInfo. Ids without a
     * stored row are absent from the map, and a failed query yields an empty map.
     */
    public Map<String, SampleInfo> getApplicationSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> hashMap = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder selection = new StringBuilder();
                selection.append("appId");
                selection.append(" in (");
                // Builds one placeholder per id and binds the ids as arguments. Three ids give
                // "appId in (?,?,?)" with the ids bound in order, so no id text is spliced into
                // the SQL.
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        selection.append(",");
                    }
                    selection.append("?");
                    selectionArgs[i] = list.get(i);
                }
                selection.append(")");
                Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_APPLICATION, new String[]{"appId"}, selection.toString(), selectionArgs, null);
                if (query == null) {
                    return new HashMap<>();
                }
                while (query.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.APPLICATION);
                    sampleInfo.sampleId = query.getString(query.getColumnIndex("appId"));
                    // The query reads no version column for applications, so every entry gets -1
                    // as its version.
                    sampleInfo.version = -1L;
                    hashMap.put(sampleInfo.sampleId, sampleInfo);
                }
                CursorHelper.closeCursor(query);
            } catch (Exception e) {
                Log.w(TAG, "Failed to retrieve application sample infos", e);
            }
        }
        return hashMap;
    }

    /**
     * Sums calories over the current user's most recent month group that has workouts, or returns
     * 0 when there are none.
     */
    public int getCaloriesLatestMonthAggregation() {
        // GROUP BY, ORDER BY and LIMIT are written into the selection after a leading "1=1 AND",
        // so they depend on the provider placing the selection text verbatim after WHERE.
        // Timestamps are in milliseconds, hence the division by 1000 before strftime.
        Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"SUM(calories)", "startTimestamp", "strftime('%m',startTimestamp/1000, 'unixepoch') as Month", "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"}, "1=1 AND user_id =? GROUP BY Month ORDER BY Year DESC, Month DESC LIMIT 1", new String[]{String.valueOf(SevenDayTrialRuleset.getCurrentUserId())}, null);
        int i = 0;
        if (query != null) {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            CursorHelper.closeCursor(query);
        }
        return i;
    }

    /**
     * Sums calories of the given user's workouts whose start falls in the calendar's month and
     * year; 0 when none match.
     */
    public int getCaloriesTotalInMonth(Calendar calendar, long userId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = WorkoutFacade.CONTENT_URI_WORKOUT;
        String[] projection = {"SUM(calories)"};
        // Calendar field 2 is MONTH, counted from 0, so adding 1 and padding to two digits matches
        // strftime('%m'): March gives 2, then "03". Field 1 below is YEAR.
        String format = String.format(Locale.US, "%02d", calendar.get(2) + 1);
        int i = 0;
        // strftime with 'unixepoch' and no 'localtime' modifier works in UTC, so month boundaries
        // follow UTC, not the device time zone.
        Cursor query = contentResolver.query(uri, projection, "strftime('%m',startTimestamp/1000, 'unixepoch')=? AND strftime('%Y',startTimestamp/1000, 'unixepoch') =? AND user_id =?", new String[]{format, String.valueOf(calendar.get(1)), String.valueOf(userId)}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            CursorHelper.closeCursor(query);
        }
        return i;
    }

    /**
     * Returns the cardio sessions saved under the given training-week resource id, ordered by
     * start time ascending.
     */
    @NonNull
    public List<CardioSession.Row> getCardioSessionsFromWeek(String trainingWeekResourceId) {
        ArrayList<CardioSession.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_CARDIO, null, "trainingWeekResourceId=?", new String[]{String.valueOf(trainingWeekResourceId)}, "startTimestamp");
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(CardioSession.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    /**
     * Returns all completed exercises stored for a local workout id, in provider order.
     */
    public ArrayList<CompletedExercise.Row> getCompletedExercisesOfWorkout(long workoutId) {
        ArrayList<CompletedExercise.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(CompletedExercise.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    public List<ExerciseNameHelper> getCompletedExercisesWithNameAndQuantity(String workoutId) {
        ArrayList<ExerciseNameHelper> arrayList = new ArrayList<>();
        try {
            // Goes through the provider's raw SQL URI: the selection "rawQuery" is passed with a
            // query constant from ResultsContentProvider as the first argument and the workout id
            // after it. Any exception yields the rows read so far.
            Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery", new String[]{ResultsContentProvider.QUERY_COMPLETED_EXERCISES_WITH_NAME, String.valueOf(workoutId)}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    // isDurationBased is stored as an integer, so only the value 1 maps to true.
                    arrayList.add(new ExerciseNameHelper(query.getString(query.getColumnIndex("exerciseId")), query.getString(query.getColumnIndex("name")), query.getInt(query.getColumnIndex("isDurationBased")) == 1, query.getInt(query.getColumnIndex("targetQuantity"))));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve exercise names", e);
        }
        return arrayList;
    }

    /**
     * Returns the current user's most recent workout that belongs to a training-plan day
     * (trainingPlanDay above 0), or null. ORDER BY and LIMIT are carried in the selection, as in
     * the aggregation queries.
     */
    public Workout.Row getLastTrainingPlanWorkout() {
        Workout.Row workoutRow = null;
        try {
            Cursor query = context.getContentResolver().query(
                    WorkoutFacade.CONTENT_URI_WORKOUT,
                    Workout.Table.COLUMNS,
                    "user_id=? AND trainingPlanDay>0 ORDER BY startTimestamp DESC LIMIT 1",
                    new String[]{String.valueOf(
                            SevenDayTrialRuleset.getCurrentUserId())}, null);
            if (query != null) {
                if (query.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }
        return workoutRow;
    }

    /**
     * Works like getLastTrainingPlanWorkout but is restricted to a single plan week.
     */
    public Workout.Row getLastTrainingPlanWorkoutOfWeek(int week) {
        Workout.Row workoutRow = null;
        try {
            Cursor query = context.getContentResolver().query(
                    WorkoutFacade.CONTENT_URI_WORKOUT,
                    Workout.Table.COLUMNS,
                    "user_id=? AND trainingPlanWeek =? AND trainingPlanDay>0\tORDER BY startTimestamp DESC LIMIT 1",
                    new String[]{String.valueOf(
                            SevenDayTrialRuleset.getCurrentUserId()), String.valueOf(week)}, null);
            if (query != null) {
                if (query.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }
        return workoutRow;
    }

    /**
     * Uses the user held by the User singleton. Its userId value must be non-null, since toString
     * is called on it.
     */
    @Nullable
    public Workout.Row getLastWorkout() {
        return getLastWorkout((User.getInstance().userId.getValue()).toString());
    }

    /**
     * Returns the newest workout of the given user by start time, of any type and finished or not,
     * or null.
     */
    public Workout.Row getLastWorkout(String userId) {
        Workout.Row workoutRow = null;
        try {
            Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.COLUMNS, "user_id=? ORDER BY startTimestamp DESC LIMIT 1", new String[]{String.valueOf(userId)}, null);
            if (query != null) {
                if (query.moveToNext()) {
                    workoutRow = Workout.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }
        return workoutRow;
    }

    /**
     * Returns the highest round recorded for the workout and current user plus one, treating
     * rounds as numbered from 0: if max(round) is 2, three rounds are reported. Returns 0 when no
     * cursor or row comes back.
     */
    public int getNumberOfRoundsByWorkoutId(String workoutId) {
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[]{"max(round)"}, "workoutId=? AND user_id=?", new String[]{workoutId, String.valueOf(SevenDayTrialRuleset.getCurrentUserId())}, null);
        int i = 0;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    i = query.getInt(0) + 1;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return i;
    }

    /**
     * Maps each genericId among the user's workouts of one type to a duration from its group. Only
     * finished workouts are included: durations of 0 or -1 are excluded, and workout_incomplete
     * counts as false when it is NULL.
     */
    public Map<String, Integer> getPersonalBestWorkoutsByType(String type, long userId) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        Cursor cursor = null;
        try {
            // Grouping and HAVING are carried in the selection string, so they depend on the
            // provider appending it unchanged after WHERE.
            String selection = "user_id = ? AND type = ? AND workoutDuration > 0 AND (workout_incomplete != 1 OR workout_incomplete IS NULL)  GROUP BY genericId HAVING MIN(workoutDuration)";
            cursor = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"genericId", "workoutDuration"}, selection, new String[]{String.valueOf(userId), String.valueOf(type)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    hashMap.put(cursor.getString(cursor.getColumnIndex("genericId")), Integer.valueOf(cursor.getInt(cursor.getColumnIndex("workoutDuration"))));
                }
            }
        } finally {
            // The finally block closes the cursor on every path, including when reading throws.
            CursorHelper.closeCursor(cursor);
        }
        return hashMap;
    }

    /**
     * Returns the first photo row tied to the workout sample id, or null; addPhoto uses this to
     * choose between update and insert.
     */
    public Photo.Row getPhotoOfWorkout(String workoutSampleId) {
        Cursor query = contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, null, "workoutSampleId=?", new String[]{String.valueOf(workoutSampleId)}, null);
        Photo.Row photoRow = null;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    photoRow = Photo.Row.fromCursor(query);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return photoRow;
    }

    /**
     * Works like getApplicationSampleInfos but for photo sample ids, each entry typed PHOTO.
     */
    public Map<String, SampleInfo> getPhotoSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> hashMap = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder selection = new StringBuilder();
                selection.append("photoSampleId");
                selection.append(" in (");
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        selection.append(",");
                    }
                    selection.append("?");
                    selectionArgs[i] = list.get(i);
                }
                selection.append(")");
                Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_PHOTO, new String[]{"photoSampleId", "updatedAt"}, selection.toString(), selectionArgs, null);
                if (query == null) {
                    return hashMap;
                }
                while (query.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.PHOTO);
                    sampleInfo.sampleId = query.getString(query.getColumnIndex("photoSampleId"));
                    // Every stored photo gets Long.MAX_VALUE as its version, while applications
                    // get -1 and workouts their stored version column.
                    sampleInfo.version = Long.MAX_VALUE;
                    hashMap.put(sampleInfo.sampleId, sampleInfo);
                }
                CursorHelper.closeCursor(query);
            } catch (Exception e) {
                Log.w(TAG, "Failed to retrieve workout sample infos", e);
            }
        }
        return hashMap;
    }

    /**
     * Runs the provider's prepared single-exercise repetitions query and maps its first row, or
     * returns null when there is none.
     */
    public SingleExerciseQueryResult getSingleExerciseRepetitions() {
        SingleExerciseQueryResult singleExerciseQueryResult = null;
        // try-with-resources closes the cursor when the block ends; a null resource is allowed and
        // simply not closed.
        try (Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery", new String[]{ResultsContentProvider.QUERY_SINGLE_EXERCISE_REPETITIONS}, null)) {
            if (query != null) {
                if (query.moveToFirst()) {
                    singleExerciseQueryResult = SingleExerciseQueryResult.fromCursor(query);
                }
            }
        }
        return singleExerciseQueryResult;
    }

    /**
     * Sums the current user's repetitions or durations for one exercise across all workouts; 0
     * when nothing is found.
     */
    public int getTotalAmountByExercise(String exerciseId, boolean byRepetitions) {
        // The column name is one of two fixed literals, never caller text, before it goes into the
        // projection: byRepetitions true gives "sum(actualRepetitions)".
        String column = byRepetitions ? "actualRepetitions" : "actualDuration";
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[]{StringConcat.concat("sum(", column, ")")}, "exerciseId=? AND user_id=?", new String[]{exerciseId, String.valueOf(SevenDayTrialRuleset.getCurrentUserId())}, null);
        int i = 0;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    i = query.getInt(0);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return i;
    }

    /**
     * Returns the newest workout, by _id and across all users, that still carries the -1 duration
     * set by createWorkout, or null when none does.
     */
    public Workout.Row getUnfinishedWorkout() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "workoutDuration=-1", null, "_id DESC");
            return (cursor != null && cursor.moveToNext()) ? Workout.Row.fromCursor(cursor) : null;
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    public int getWarmUpDuration(Long workoutId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"warmupDuration"}, "_id= '" + workoutId + "'", null, null);
            // Returns 0 when no workout row matches the id.
            return (cursor == null || !cursor.moveToNext()) ? 0 : cursor.getInt(cursor.getColumnIndex("warmupDuration"));
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    /**
     * Returns the workout row by its local _id, or null.
     */
    public Workout.Row getWorkout(long workoutId) {
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "_id=?", new String[]{String.valueOf(workoutId)}, null);
        Workout.Row workoutRow = null;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    workoutRow = Workout.Row.fromCursor(query);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return workoutRow;
    }

    /**
     * Finds a finished workout (duration above 0) for one exact training-plan slot, where generic
     * id, level, week, day, user and plan status id must all match. Returns null otherwise or on
     * error.
     */
    public Workout.Row getWorkout(String genericId, int level, int week, int day, long userId, String trainingPlanStatusId) {
        Workout.Row workoutRow = null;
        try {
            Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "genericId=? AND trainingPlanLevel=? AND trainingPlanWeek=? AND trainingPlanDay=? AND user_id=? AND trainingPlanStatusId=? AND workoutDuration > 0", new String[]{genericId, String.valueOf(level), String.valueOf(week), String.valueOf(day), String.valueOf(userId), trainingPlanStatusId}, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    workoutRow = Workout.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve startTimestamp from Workout", e);
        }
        return workoutRow;
    }

    /**
     * Counts the user's workouts started in the calendar's month, with month and year strings
     * formed as in getCaloriesTotalInMonth.
     */
    public int getWorkoutCountInMonth(Calendar calendar, long userId) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = WorkoutFacade.CONTENT_URI_WORKOUT;
        String[] projection = {"COUNT(*)"};
        String format = String.format(Locale.US, "%02d", calendar.get(2) + 1);
        int i = 0;
        Cursor query = contentResolver.query(uri, projection, "strftime('%m',startTimestamp/1000, 'unixepoch')=? AND strftime('%Y',startTimestamp/1000, 'unixepoch') =? AND user_id =?", new String[]{format, String.valueOf(calendar.get(1)), String.valueOf(userId)}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            CursorHelper.closeCursor(query);
        }
        return i;
    }

    /**
     * Reads all body-part rows for the workout and keeps the last one returned, or null when there
     * are none.
     */
    public WorkoutCreatorBodyPart.Row getWorkoutCreatorBodyParts(long workoutId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        WorkoutCreatorBodyPart.Row bodyPartRow = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    bodyPartRow = WorkoutCreatorBodyPart.Row.fromCursor(cursor);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return bodyPartRow;
    }

    /**
     * Counts every workout row in the table, for all users and including unfinished ones; 0 when
     * the query fails.
     */
    public int getWorkoutDoneCount() {
        Integer count = 0;
        try {
            Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"COUNT(*) AS count"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                count = query.getInt(query.getColumnIndexOrThrow("count"));
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve workout count", e);
        }
        return count;
    }

    /**
     * Maps a server sample id to the local _id, or -1 when no row has it. The sync update and
     * delete paths use this before touching a workout.
     */
    public long getWorkoutIdBySampleId(String sampleId) {
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, null, "sampleId=?", new String[]{String.valueOf(sampleId)}, null);
        long workoutId = -1;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    workoutId = Workout.Row.fromCursor(query).rowId;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return workoutId;
    }

    /**
     * Returns the row count of the current user's most recent month group, paired with a
     * startTimestamp from that group; both values are 0 when nothing is found.
     */
    public Pair<Long, Integer> getWorkoutLatestMonthAggregation() {
        Cursor query = context.getContentResolver().query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"COUNT(*)", "startTimestamp", "strftime('%m',startTimestamp/1000, 'unixepoch') as Month", "strftime('%Y', startTimestamp/1000, 'unixepoch') as Year"}, "1=1 AND user_id =? GROUP BY Month ORDER BY Year DESC, Month DESC LIMIT 1", new String[]{String.valueOf(SevenDayTrialRuleset.getCurrentUserId())}, null);
        long startTimestamp = 0;
        int i = 0;
        if (query != null) {
            if (query.moveToFirst()) {
                i = query.getInt(0);
                startTimestamp = query.getLong(1);
            }
            CursorHelper.closeCursor(query);
        }
        return new Pair<>(startTimestamp, i);
    }

    /**
     * Returns the workout row by sample id, or null when it is missing or the query throws.
     */
    public Workout.Row getWorkoutSample(String sampleId) {
        Workout.Row workoutRow = null;
        try {
            Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.COLUMNS, "sampleId=?", new String[]{sampleId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                workoutRow = Workout.Row.fromCursor(cursor);
            }
            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Log.e(TAG, "getWorkoutSample", e);
        }
        return workoutRow;
    }

    /**
     * Maps each requested workout sample id that is stored locally to a RUN_SESSION SampleInfo.
     * Ids that are not stored are absent from the map.
     */
    public Map<String, SampleInfo> getWorkoutSampleInfos(List<String> list) {
        HashMap<String, SampleInfo> hashMap = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            try {
                String[] selectionArgs = new String[list.size()];
                StringBuilder selection = new StringBuilder();
                selection.append("sampleId");
                selection.append(" in (");
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        selection.append(",");
                    }
                    selection.append("?");
                    selectionArgs[i] = list.get(i);
                }
                selection.append(")");
                Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, new String[]{"sampleId", "version"}, selection.toString(), selectionArgs, null);
                if (query == null) {
                    return hashMap;
                }
                while (query.moveToNext()) {
                    SampleInfo sampleInfo = new SampleInfo(SampleType.RUN_SESSION);
                    sampleInfo.sampleId = query.getString(query.getColumnIndex("sampleId"));
                    // Unlike photos and applications, workouts report the real value of their
                    // version column.
                    sampleInfo.version = query.getLong(query.getColumnIndex("version"));
                    hashMap.put(sampleInfo.sampleId, sampleInfo);
                }
                CursorHelper.closeCursor(query);
            } catch (Exception e) {
                Log.w(TAG, "Failed to retrieve workout sample infos", e);
            }
        }
        return hashMap;
    }

    /**
     * Reads all scheme rows for the workout and keeps the last one, or null.
     */
    public WorkoutScheme.Row getWorkoutScheme(long workoutId) {
        Cursor cursor = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, null, "workoutId=?", new String[]{String.valueOf(workoutId)}, null);
        WorkoutScheme.Row schemeRow = null;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    schemeRow = WorkoutScheme.Row.fromCursor(cursor);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(cursor);
                throw th;
            }
        }
        CursorHelper.closeCursor(cursor);
        return schemeRow;
    }

    /**
     * Returns the skeletons whose duration column equals the given value exactly.
     */
    public List<Skeleton.Row> getWorkoutSkeletonsForTime(int duration) {
        ArrayList<Skeleton.Row> arrayList = new ArrayList<>();
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_SKELETON, null, "duration=?", new String[]{String.valueOf(duration)}, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Skeleton.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    /**
     * Lists the user's finished workouts whose updatedAtLocal is not -1, meaning they were stamped
     * by a change after setSuccessfullUploaded last cleared them.
     */
    public List<Workout.Row> getWorkoutsToUpload(long userId) {
        LinkedList<Workout.Row> linkedList = new LinkedList<>();
        try {
            Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_WORKOUT, Workout.Table.COLUMNS, "user_id=? AND updatedAtLocal!= -1 AND workoutDuration > 0", new String[]{String.valueOf(userId)}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    linkedList.add(Workout.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.e(TAG, "getWorkoutsToUpload", e);
        }
        return linkedList;
    }

    // Replaces the stored skeletons when the bundled json has a newer version
    public synchronized void initWorkoutCreatorSkeletonsFromJSON() {
        // The bundled asset's version is compared with the stored setting; an equal or older asset
        // version does nothing.
        int jsonVersion = SevenDayTrialRuleset.getJsonVersion(context, "workout_creator_skeletons");
        if (jsonVersion > SevenDayTrialRuleset.getAppSettings().workoutCreatorSkeletonsCurrentVersion.get().intValue()) {
            // Reading and parsing happen before the try, so a parse failure propagates to the
            // caller and no rollback is issued.
            SkeletonBean skeletonBean = GsonInstrumentation.fromJson(new Gson(), SevenDayTrialRuleset.readJsonFromAssets(context, "workout_creator_skeletons"), SkeletonBean.class);
            try {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                for (Skeleton.Row skeletonRow : skeletonBean.getSkeletons()) {
                    arrayList.add(ContentProviderOperation.newInsert(WorkoutFacade.CONTENT_URI_SKELETON).withValues(skeletonRow.toContentValues()).build());
                }
                // The table is cleared only when there is something to insert. The delete and the
                // batch sit inside one begin/commit, so a failure triggers rollback for both.
                if (arrayList.size() > 0) {
                    begin();
                    this.context.getContentResolver().delete(WorkoutFacade.CONTENT_URI_SKELETON, null, null);
                    this.contentResolver.applyBatch(ExerciseFacade.AUTHORITY, arrayList);
                    commit();
                }
                // The new version is stored even when the JSON held no skeletons, but not after an
                // exception, so a failed load is tried again on the next call.
                SevenDayTrialRuleset.getAppSettings().workoutCreatorSkeletonsCurrentVersion.set(Integer.valueOf(skeletonBean.getVersion()));
            } catch (Exception e) {
                rollback();
                Log.e(TAG, "initWorkoutCreatorSkeletonsFromJSON", e);
            }
        }
    }

    /**
     * Inserts one application row in its own transaction; a null row returns -1 without touching
     * the provider.
     */
    public long insertApplication(Application.Row applicationRow) {
        if (applicationRow == null) {
            return -1;
        }
        return insert(WorkoutFacade.CONTENT_URI_APPLICATION, applicationRow.toContentValues());
    }

    /**
     * Bulk inserts all rows in one transaction. A null or empty list does nothing, and failures
     * are rolled back without being rethrown.
     */
    public void insertApplication(List<Application.Row> list) {
        if (list != null && !list.isEmpty()) {
            ContentValues[] contentValuesArray = new ContentValues[list.size()];
            int i = 0;
            for (Application.Row applicationRow : list) {
                contentValuesArray[i] = applicationRow.toContentValues();
                i++;
            }
            try {
                begin();
                this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_APPLICATION, contentValuesArray);
                commit();
            } catch (Exception unused) {
                rollback();
            }
        }
    }

    /**
     * Stores which body parts a created workout targets. A null set inserts nothing and returns
     * -1; otherwise insert returns the new row id or -1.
     */
    public long insertBodyPartsToWorkout(HashSet<String> bodyParts, boolean fullBody, long workoutId) {
        if (bodyParts != null) {
            WorkoutCreatorBodyPart.Row bodyPartRow = new WorkoutCreatorBodyPart.Row();
            bodyPartRow.workoutId = workoutId;
            // With fullBody set, only the fullBody flag is written as true, and the other flags
            // keep the row's initial values.
            if (fullBody) {
                bodyPartRow.fullBody = Boolean.TRUE;
            } else {
                bodyPartRow.fullBody = Boolean.FALSE;
                bodyPartRow.legs = bodyParts.contains("legs");
                // fullBody is first set false and then replaced by whether the set holds
                // "full_body". Example: {"legs", "arms"} gives legs and arms true and fullBody
                // false.
                bodyPartRow.fullBody = bodyParts.contains("full_body");
                bodyPartRow.absCore = bodyParts.contains("abs_core");
                bodyPartRow.arms = bodyParts.contains("arms");
                bodyPartRow.butt = bodyParts.contains("butt");
                bodyPartRow.upperBody = bodyParts.contains("upper_body");
            }
            return insert(WorkoutFacade.CONTENT_URI_WORKOUT_CREATOR_BODY_PART, bodyPartRow.toContentValues());
        }
        return -1;
    }

    /**
     * Bulk inserts one cardio row per resource, each tagged with the training-week id and the
     * current user, with doNotify=false appended to the URI. A null or empty list does nothing.
     */
    public void insertCardioSession(List<Resource<SampleAttributes>> list, String trainingWeekResourceId) {
        if (list != null && !list.isEmpty()) {
            ContentValues[] contentValuesArray = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Resource<SampleAttributes> resource = list.get(i);
                CardioSession.Row cardioSession;
                if (SampleType.parse(resource) != SampleType.RUN_SESSION) {
                    cardioSession = null;
                } else {
                    cardioSession = new CardioSession.Row();
                    RunSessionAttributes attributes = (RunSessionAttributes) resource.getAttributes();
                    cardioSession.userId = SevenDayTrialRuleset.getCurrentUserId();
                    cardioSession.trainingWeekResourceId = trainingWeekResourceId;
                    // unboxOrDefault turns each boxed attribute into a primitive of the given
                    // class before it is stored.
                    cardioSession.startTimestamp = AutoboxingUtil.unboxOrDefault(attributes.getStartTime(), long.class);
                    cardioSession.duration = AutoboxingUtil.unboxOrDefault(attributes.getDuration(), int.class);
                    cardioSession.sportTypeId = AutoboxingUtil.unboxOrDefault(attributes.getSportTypeId(), int.class);
                }
                ContentValues contentValues = new ContentValues();
                // _id is put only when the row already has one, so new rows get their key from the
                // provider.
                Long id = cardioSession.rowId;
                if (id != null) {
                    contentValues.put("_id", id);
                }
                contentValues.put("userId", cardioSession.userId);
                contentValues.put("sportType", cardioSession.sportTypeId);
                contentValues.put("startTimestamp", cardioSession.startTimestamp);
                contentValues.put("duration", cardioSession.duration);
                contentValues.put("trainingWeekResourceId", cardioSession.trainingWeekResourceId);
                contentValuesArray[i] = contentValues;
            }
            this.contentResolver.bulkInsert(WorkoutFacade.CONTENT_URI_CARDIO.buildUpon().appendQueryParameter("doNotify", "false").build(), contentValuesArray);
        }
    }

    /**
     * Records one finished exercise of the workout held in the currentWorkoutId setting, not one
     * passed in, and returns the new row id or -1.
     */
    public long insertNewCompletedExercise(long userId, String exerciseId, int round, int indexInRound, long targetDuration, int targetRepetitions, long actualDuration, long startTimestamp) {
        long workoutId = SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue();
        // A positive targetDuration makes the exercise duration based; otherwise targetRepetitions
        // is the target.
        boolean isDurationBased = targetDuration > 0;
        // Examples: targetDuration 30 with targetRepetitions 12 gives targetQuantity 30 and a
        // duration-based row. targetDuration 0 with 12 gives targetQuantity 12, repetition based,
        // with actualRepetitions also 12.
        long targetQuantity = isDurationBased ? targetDuration : targetRepetitions;
        // Repetitions are only stored for exercises that are not duration based
        Integer actualRepetitions = !isDurationBased ? Integer.valueOf((int) targetQuantity) : null;
        ContentValues contentValues = new ContentValues();
        // A null _id lets the provider assign the key.
        contentValues.put("_id", (Long) null);
        contentValues.put("user_id", userId);
        contentValues.put("workoutId", workoutId);
        contentValues.put("exerciseId", exerciseId);
        contentValues.put("round", round);
        contentValues.put("indexInRound", indexInRound);
        // targetQuantity and actualDuration are narrowed from long to int, so their values must
        // fit in an int.
        contentValues.put("targetQuantity", (int) targetQuantity);
        contentValues.put("isDurationBased", isDurationBased);
        contentValues.put("actualDuration", (int) actualDuration);
        contentValues.put("actualRepetitions", actualRepetitions);
        contentValues.put("startTimestamp", startTimestamp);
        return insert(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValues);
    }

    /**
     * Creates and inserts a new workout in one call, returning its local id or -1.
     */
    public long insertNewWorkout(long userId, String genericId, String workoutType, String workoutVariant, long startTimestamp, int workoutMode) {
        return insertNewWorkout(createWorkout(userId, genericId, workoutType, workoutVariant, startTimestamp, workoutMode));
    }

    public long insertNewWorkout(long userId, String genericId, String workoutType, String workoutVariant, long startTimestamp, String workoutExtraInfo, int workoutMode) {
        return insertNewWorkout(createWorkout(userId, genericId, workoutType, workoutVariant, startTimestamp, workoutExtraInfo, workoutMode));
    }

    /**
     * Creates a workout and, only when workoutType equals "training_plan", fills in the plan
     * status id, level, week, day and day index before inserting. Other types ignore those
     * arguments, and a null workoutType throws on equals.
     */
    public long insertTrainingPlanWorkout(long userId, String genericId, String workoutType, String workoutVariant, int level, int week, int day, int dayIndex, long startTimestamp, int workoutMode) {
        Workout.Row createdWorkout = createWorkout(userId, genericId, workoutType, workoutVariant, startTimestamp, workoutMode);
        if (workoutType.equals("training_plan")) {
            createdWorkout.trainingPlanStatusId = TrainingPlanModel.getActiveTrainingPlanStatusId();
            createdWorkout.trainingPlanLevel = level;
            createdWorkout.trainingPlanWeek = week;
            createdWorkout.trainingPlanDay = day;
            createdWorkout.trainingPlanDayIndex = dayIndex;
        }
        return insertNewWorkout(createdWorkout);
    }

    /**
     * Inserts the exercise and pause durations as a scheme row pointing at workoutId; returns the
     * new id or -1.
     */
    public long insertWorkoutSchemeToWorkout(int exerciseDuration, int exercisePauseDuration, long workoutId, String type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("workoutId", workoutId);
        contentValues.put("type", type);
        contentValues.put("exerciseDuration", exerciseDuration);
        contentValues.put("exercisePauseDuration", exercisePauseDuration);
        return insert(WorkoutFacade.CONTENT_URI_WORKOUT_SCHEME, contentValues);
    }

    /**
     * True when any completed-exercise row exists for the exercise id, for any user or workout.
     */
    public boolean isExerciseAlreadyDone(String exerciseId) {
        Cursor query = this.contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, new String[]{"_id"}, "exerciseId=?", new String[]{exerciseId}, null);
        boolean done = false;
        if (query != null) {
            try {
                if (query.getCount() > 0) {
                    done = true;
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return done;
    }

    /**
     * Marks the workout deleted with a timestamp instead of removing the row, and stamps
     * updatedAtLocal so getWorkoutsToUpload picks it up again. Returns true when at least one row
     * changed.
     */
    public boolean setDeletedAt(long workoutId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deletedAt", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Marks photos as uploaded by matching their timestamp column and stores the server photo id;
     * getAllOfflinePhotos then no longer lists them.
     */
    public void setPhotoOnline(long timestamp, int photoId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isUploaded", Integer.valueOf(1));
        contentValues.put("photoId", Integer.valueOf(photoId));
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_PHOTO, contentValues, "timestamp=?", new String[]{String.valueOf(timestamp)});
    }

    /**
     * Writes back every column of the given row plus the new stretching duration, so the row
     * passed in must hold current values. Matching both _id and user id leaves another user's row
     * unchanged.
     */
    public boolean setStretchingDuration(Workout.Row workoutRow, int stretchingDuration, long userId) {
        ContentValues contentValues = workoutRow.toContentValues();
        contentValues.put("stretchingDuration", Integer.valueOf(stretchingDuration));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=? AND user_id=?", new String[]{String.valueOf(workoutRow.rowId), String.valueOf(userId)}) >= 1;
    }

    /**
     * Marks the listed run sessions as uploaded by setting updatedAtLocal to -1, which keeps them
     * out of getWorkoutsToUpload until a later change stamps a new time. Photo and application
     * infos in the list are ignored.
     */
    public void setSuccessfullUploaded(List<SampleInfo> list) {
        StringBuilder selection = StringConcat.startBuilder("sampleId", " in (");
        LinkedList<String> selectionArgs = new LinkedList<>();
        boolean first = true;
        for (SampleInfo sampleInfo : list) {
            // One placeholder per run session, in order: two run sessions give "sampleId in
            // (?,?)".
            if (sampleInfo.type == SampleType.RUN_SESSION) {
                if (first) {
                    first = false;
                } else {
                    selection.append(",");
                }
                selection.append("?");
                selectionArgs.add(sampleInfo.sampleId);
            }
        }
        selection.append(")");
        ContentValues contentValues = new ContentValues();
        contentValues.put("updatedAtLocal", Integer.valueOf(-1));
        try {
            begin();
            this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, selection.toString(), selectionArgs.toArray(new String[selectionArgs.size()]));
            commit();
        } catch (Exception e) {
            rollback();
            Log.e(TAG, "setSuccessfullUploaded", e);
        }
    }

    /**
     * Applies to the workout held in the currentWorkoutId setting.
     */
    public boolean setWarmupDuration(int warmupDuration) {
        return setWarmupDuration(SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue(), warmupDuration);
    }

    /**
     * Sets only warmupDuration and, unlike setWorkoutEnd, leaves updatedAtLocal as it is; returns
     * true when a row changed.
     */
    public boolean setWarmupDuration(long workoutId, int warmupDuration) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("warmupDuration", Integer.valueOf(warmupDuration));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Loads the workout and writes all its columns back with the location context, feeling, note
     * and a fresh updatedAtLocal. Returns false when the workout does not exist or no row changed.
     */
    public boolean setWorkoutAdditionalInfo(long workoutId, String locationContext, int subjectiveFeeling, String note) {
        Workout.Row workoutRow = getWorkout(workoutId);
        if (workoutRow != null) {
            ContentValues contentValues = workoutRow.toContentValues();
            contentValues.put("location_context", locationContext);
            contentValues.put("subjective_feeling", Integer.valueOf(subjectiveFeeling));
            contentValues.put("note", note);
            contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
            // The note text goes to the debug log together with the workout id.
            Log.d(TAG, "Save workout note. id" + workoutId + " note: " + note);
            return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
        }
        return false;
    }

    /**
     * Applies to the workout held in the currentWorkoutId setting.
     */
    public boolean setWorkoutCalories(int calories) {
        return setWorkoutCalories(SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue(), calories);
    }

    /**
     * Sets only calories; updatedAtLocal is left unchanged.
     */
    public boolean setWorkoutCalories(long workoutId, int calories) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("calories", Integer.valueOf(calories));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Finishes a workout: the real duration replaces the -1 marker from createWorkout, the end
     * time and its zone offset come from the current moment, and updatedAtLocal is stamped so the
     * workout becomes pending upload. Returns true when a row changed.
     */
    public boolean setWorkoutEnd(long workoutId, long workoutDuration, long totalManualPause, boolean incomplete) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("workoutDuration", Long.valueOf(workoutDuration));
        contentValues.put("updatedAtLocal", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("endTimestamp", Long.valueOf(System.currentTimeMillis()));
        TimeZone timeZone = TimeZone.getDefault();
        contentValues.put("endTimestampZoneOffset", Integer.valueOf(timeZone.getOffset(GregorianCalendar.getInstance(timeZone).getTimeInMillis())));
        contentValues.put("total_manual_pause", Long.valueOf(totalManualPause));
        // This flag is what getPersonalBestWorkoutsByType filters on, with NULL treated as
        // complete.
        contentValues.put("workout_incomplete", Boolean.valueOf(incomplete));
        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Ends the workout held in the currentWorkoutId setting.
     */
    public boolean setWorkoutEnd(long workoutDuration, long totalManualPause, boolean incomplete) {
        return setWorkoutEnd(SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue(), workoutDuration, totalManualPause, incomplete);
    }

    /**
     * Stores only the subjective intensity text; updatedAtLocal is not touched.
     */
    public boolean setWorkoutFeedback(long workoutId, String subjectiveIntensity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("subjective_intensity", subjectiveIntensity);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Applies to the workout held in the currentWorkoutId setting.
     */
    public boolean setWorkoutFeedback(String subjectiveIntensity) {
        return setWorkoutFeedback(SevenDayTrialRuleset.getAppSettings().currentWorkoutId.get().longValue(), subjectiveIntensity);
    }

    /**
     * Stores only the note and, unlike setWorkoutAdditionalInfo, leaves updatedAtLocal unchanged.
     */
    public boolean setWorkoutNote(long workoutId, String note) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("note", note);

        return this.contentResolver.update(WorkoutFacade.CONTENT_URI_WORKOUT, contentValues, "_id=?", new String[]{String.valueOf(workoutId)}) >= 1;
    }

    /**
     * Applies one batch of server resources inside a single outer transaction, in the order
     * insert, update, delete. Any exception that reaches this method is rolled back, logged and
     * rethrown to the caller.
     */
    public void store(long workoutId, List<Resource<?>> toInsert, List<Resource<?>> toUpdate, List<Resource<?>> toDelete) throws Exception {
        // Removes application resources from the update and delete lists, changing the caller's
        // lists. Both lists must be non-null and modifiable, and a failure here happens before
        // begin, so no rollback is sent.
        toUpdate.removeAll(SevenDayTrialRuleset.filterResourcesByType(toUpdate, SampleType.APPLICATION));
        toDelete.removeAll(SevenDayTrialRuleset.filterResourcesByType(toDelete, SampleType.APPLICATION));
        try {
            begin();
            this.insert(workoutId, toInsert);
            this.update(workoutId, toUpdate);
            this.delete(workoutId, toDelete);
            commit();
        } catch (Exception e) {
            rollback();
            Log.e("WorkoutContentProviderManager", "store", e);
            throw e;
        }
    }

    /**
     * Overwrites only the actual duration of one completed-exercise row, found by its _id.
     */
    public void updateCompletedExercise(long completedExerciseId, long actualDuration) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("actualDuration", Long.valueOf(actualDuration));
        this.contentResolver.update(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, contentValues, "_id=?", new String[]{String.valueOf(completedExerciseId)});
    }

    /**
     * Passed to crudApplication to choose between inserting, updating by appId and deleting by
     * appId.
     */
    public enum CRUD {
        CREATE,
        UPDATE,
        DELETE
    }
}
