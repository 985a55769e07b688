/*
 * Keeps the standalone workout table in the results content provider in step with a versioned JSON
 * workout list, and answers read queries on that table. A list arrives from a URL or a named
 * asset, with its version read separately, and is applied only when that version is above the one
 * stored in app settings. Each workout bean becomes a row: ids already present become updates and
 * new ids become inserts, all sent as one batch. Writes are wrapped in a provider transaction that
 * is begun, committed or rolled back through command queries on the transaction URI. The instance
 * is a lazily created, process-wide singleton.
 */
package com.dradatro.android.results.features.standaloneworkouts.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;


import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.standaloneworkouts.data.Promotions;
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutBean;
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutListBean;
import com.dradatro.android.results.features.standaloneworkouts.db.tables.StandaloneWorkout;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
@Instrumented
public class StandaloneWorkoutContentProviderManager extends BaseContentProviderManager {
    private static final String TAG = "StandaloneWorkoutContentProviderManager";
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile StandaloneWorkoutContentProviderManager instance = null;

    /**
     * Application context, so the singleton holds no reference to a short-lived caller context.
     */
    private final Context context;
    private ContentResolver contentResolver;
    /**
     * One Gson shared by all JSON parsing and serialising in this manager.
     */
    private final Gson gson = new Gson();

    private StandaloneWorkoutContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Chooses insert or update by whether row.id maps to a non-null entry among the existing rows;
     * an update targets the matching id. For example, with "w1" in the map, row "w1" becomes an
     * update with selection id=? and row "w2" becomes an insert.
     */
    private ContentProviderOperation getInsertOrUpdateOperationForStandaloneWorkout(HashMap<String, StandaloneWorkout.Row> hashMap, StandaloneWorkout.Row row) {
        if (hashMap.get(row.id) == null) {
            return ContentProviderOperation.newInsert(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT).withValues(row.toContentValues()).build();
        }
        return ContentProviderOperation.newUpdate(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT).withValues(row.toContentValues()).withSelection("id=?", new String[]{row.id}).build();
    }

    /**
     * The first caller's context creates the instance, and contexts passed later are ignored. The
     * second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static StandaloneWorkoutContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StandaloneWorkoutContentProviderManager.class) {
                if (instance == null) {
                    instance = new StandaloneWorkoutContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the bean fields onto a new row and stores workoutData and promotions as JSON strings.
     * row.version comes from the argument, not from the bean, so every row from one list shares
     * that list's version.
     */
    private StandaloneWorkout.Row getStandaloneWorkoutRow(StandaloneWorkoutBean standaloneWorkoutBean, int version) {
        StandaloneWorkout.Row row = new StandaloneWorkout.Row();
        row.id = standaloneWorkoutBean.getWorkoutId();
        row.name = standaloneWorkoutBean.getWorkoutName();
        row.version = version;
        row.description = standaloneWorkoutBean.getWorkoutDescription();
        row.descriptionId = standaloneWorkoutBean.getWorkoutDescriptionId();
        row.category = standaloneWorkoutBean.getCategory();
        row.premiumOnly = standaloneWorkoutBean.getPremiumOnly();
        row.appropriateAtHome = standaloneWorkoutBean.getAppropriateAtHome();
        row.durationFrom = standaloneWorkoutBean.getDurationFrom();
        row.durationTo = standaloneWorkoutBean.getDurationTo();
        row.topicId = standaloneWorkoutBean.getTopicId();
        Gson gson = this.gson;
        TrainingDay workoutData = standaloneWorkoutBean.getWorkoutData();
        row.workoutData = !(gson instanceof Gson) ? gson.toJson((Object) workoutData) : GsonInstrumentation.toJson(gson, (Object) workoutData);
        row.bannerImage = standaloneWorkoutBean.getBannerImage();
        gson = this.gson;
        Promotions promotions = standaloneWorkoutBean.getPromotions();
        row.promotions = !(gson instanceof Gson) ? gson.toJson((Object) promotions) : GsonInstrumentation.toJson(gson, (Object) promotions);
        row.sharingImage = standaloneWorkoutBean.getSharingImage();
        row.stream = standaloneWorkoutBean.getStream();
        row.previewFrom = standaloneWorkoutBean.getPreviewFrom();
        row.previewTo = standaloneWorkoutBean.getPreviewTo();
        return row;
    }

    /**
     * synchronized on the singleton, so imports cannot interleave with each other or with
     * insertOrUpdateStandaloneWorkout. The version argument is checked before parsing, but the
     * version saved afterwards is the one inside the parsed list. For example, with 3 stored and 4
     * incoming, the list is applied and 4 is saved; an incoming 3 or lower does nothing.
     */
    private synchronized void initStandaloneWorkoutFromJSON(int version, String jsonString) {
        if (version > ResultsSettings.getAppSettings().standaloneWorkoutVersion.get().intValue()) {
            int i = 0;
            // Only rows outside category random_warm_up go into the map, so only their ids lead to
            // update operations.
            List<StandaloneWorkout.Row> allStandaloneWorkouts = getAllStandaloneWorkouts();
            HashMap<String, StandaloneWorkout.Row> hashMap = new HashMap<>();
            for (StandaloneWorkout.Row row : allStandaloneWorkouts) {
                hashMap.put(row.id, row);
            }
            Gson gson = this.gson;
            // Parsing happens outside the transaction; malformed JSON is logged and nothing is stored.
            StandaloneWorkoutListBean standaloneWorkoutListBean;
            try {
                standaloneWorkoutListBean = (StandaloneWorkoutListBean) (!(gson instanceof Gson) ? gson.fromJson(jsonString, StandaloneWorkoutListBean.class) : GsonInstrumentation.fromJson(gson, jsonString, StandaloneWorkoutListBean.class));
            } catch (JsonParseException e) {
                Log.e(TAG, "initStandaloneWorkoutFromJSON", e);
                return;
            }
            try {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                while (i < standaloneWorkoutListBean.getWorkouts().size()) {
                    // One operation per workout, in list order, and each row carries the list's
                    // version.
                    arrayList.add(getInsertOrUpdateOperationForStandaloneWorkout(hashMap, getStandaloneWorkoutRow(standaloneWorkoutListBean.getWorkouts().get(i), standaloneWorkoutListBean.getVersion())));
                    i++;
                }
                // An empty list skips the batch and the transaction but still saves the new
                // version below, so that version is not parsed again.
                if (arrayList.size() > 0) {
                    // If applyBatch throws, commit is skipped and the catch rolls the transaction
                    // back.
                    begin();
                    this.contentResolver.applyBatch(StandaloneWorkoutFacade.AUTHORITY, arrayList);
                    commit();
                }
                // Saved only after the batch commits. A failure before this point leaves the
                // stored version unchanged, so the same list is tried again on the next import.
                ResultsSettings.getAppSettings().standaloneWorkoutVersion.set(Integer.valueOf(standaloneWorkoutListBean.getVersion()));
            } catch (Exception e) {
                rollback();
                Log.e(TAG, "initStandaloneWorkoutFromJSON", e);
            }
        }
    }

    @Override
    public void begin() {
        // Sends a transaction command as a query, with the command name in the selection-args slot
        // on TRANSACTION_URI; the returned cursor goes straight to CursorHelper.closeCursor.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null));
    }

    @Override
    public void commit() {
        // Same command query as begin, naming commitTransaction.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null));
    }

    /**
     * Returns every row outside category random_warm_up, in cursor order. On an error it logs a
     * warning and returns the rows read so far, which may be none; it never returns null.
     */
    public List<StandaloneWorkout.Row> getAllStandaloneWorkouts() {
        List<StandaloneWorkout.Row> arrayList = new ArrayList<>();
        try {
            Cursor query = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.COLUMNS, "category!=?", new String[]{"random_warm_up"}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(StandaloneWorkout.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workouts", e);
        }
        return arrayList;
    }

    /**
     * If several rows share the id, the last one read wins. Returns null when nothing matches or
     * the query fails.
     */
    @Deprecated
    public StandaloneWorkout.Row getStandaloneWorkoutById(String str) {
        StandaloneWorkout.Row standaloneWorkout$Row = null;
        try {
            Cursor query = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.COLUMNS, "id=?", new String[]{str}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    standaloneWorkout$Row = StandaloneWorkout.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workout", e);
        }
        return standaloneWorkout$Row;
    }

    /**
     * Queries only the id column for one category. Returns an empty list when nothing matches or
     * on an error.
     */
    public List<String> getStandaloneWorkoutIdsByCategory(String str) {
        List<String> arrayList = new ArrayList<>();
        try {
            Cursor query = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, new String[]{"id"}, "category=?", new String[]{str}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(query.getString(query.getColumnIndex("id")));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workout", e);
        }
        return arrayList;
    }

    /**
     * Full rows for one exact category, such as featured_workout; the result is empty when nothing
     * matches or on an error.
     */
    public List<StandaloneWorkout.Row> getStandaloneWorkoutsByCategory(String str) {
        List<StandaloneWorkout.Row> arrayList = new ArrayList<>();
        try {
            Cursor query = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.COLUMNS, "category=?", new String[]{str}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(StandaloneWorkout.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workout", e);
        }
        return arrayList;
    }

    public List<StandaloneWorkout.Row> getStandaloneWorkoutsWithoutFeatured() {
        List<StandaloneWorkout.Row> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Leaves out three categories: random_warm_up, featured_workout and video_workout.
            cursor = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, StandaloneWorkout.Table.COLUMNS, "category!=? AND category!=? AND category!=?", new String[]{"random_warm_up", "featured_workout", "video_workout"}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(StandaloneWorkout.Row.fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workouts w/o featured", e);
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            CursorHelper.closeCursor(cursor);
        }
        return arrayList;
    }

    /**
     * Returns the version column of the first row read, or -1 when the table is empty, the cursor
     * is null, or the query fails.
     */
    public int getVersion() {
        int i = -1;
        try {
            Cursor query = this.context.getContentResolver().query(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, new String[]{"version"}, "", new String[0], null);
            if (query != null) {
                if (query.moveToNext()) {
                    i = query.getInt(query.getColumnIndexOrThrow("version"));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to retrieve standalone workouts version", e);
        }
        return i;
    }

    /**
     * Opens the URL twice: the first stream is read only for the top-level version value, and the
     * second for the full text, which is passed on as JSON. An IOException prints its stack trace
     * and nothing is imported.
     */
    public void initStandaloneWorkout(URL jsonURL) {
        try {
            InputStream inputStream = jsonURL.openStream();
            String version = "version";
            int versionNumber = ((Integer) SevenDayTrialRuleset.INSTANCE.readJsonValue(inputStream, version, Integer.class)).intValue();
            inputStream = jsonURL.openStream();
            initStandaloneWorkoutFromJSON(versionNumber, SevenDayTrialRuleset.INSTANCE.readStreamToString(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports the bundled strength_training_12_weeks_standalone_workouts collection.
     */
    public void initStandaloneWorkoutFromJSON() {
        initStandaloneWorkoutFromJSON("strength_training_12_weeks_standalone_workouts");
    }

    /**
     * Reads the collection's version and its JSON text from the app assets by name, then applies
     * them with the same version check as the URL path.
     */
    public void initStandaloneWorkoutFromJSON(String collectionName) {
        initStandaloneWorkoutFromJSON(AssetUtil.readJsonVersion(this.context, collectionName), AssetUtil.readJsonAsset(this.context, collectionName));
    }

    /**
     * Returns the result of the row overload, or false when building the row fails.
     */
    public synchronized boolean insertOrUpdateStandaloneWorkout(StandaloneWorkoutBean standaloneWorkoutBean, int version) {
        try {
            // Java monitors are reentrant, so calling the synchronized row overload while holding
            // this object's lock does not block.
            return insertOrUpdateStandaloneWorkout(getStandaloneWorkoutRow(standaloneWorkoutBean, version));
        } catch (Exception e) {
            Log.e(TAG, "insertOrUpdateStandaloneWorkout", e);
        }
        return false;
    }

    /**
     * Upsert by id: it updates first and inserts only when no row changed, with both steps between
     * begin and commit. Any exception rolls back and returns false. For example, a stored id
     * updates 1 row and skips the insert, while a new id updates 0 rows and is inserted.
     */
    public synchronized boolean insertOrUpdateStandaloneWorkout(StandaloneWorkout.Row standaloneWorkout$Row) {
        try {
            begin();
            ContentValues values = standaloneWorkout$Row.toContentValues();
            if (this.contentResolver.update(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, values, "id=?", new String[]{standaloneWorkout$Row.id}) == 0) {
                this.contentResolver.insert(StandaloneWorkoutFacade.CONTENT_URI_STANDALONE_WORKOUT, values);
            }
            commit();
            return true;
        } catch (Exception e) {
            rollback();
            Log.e(TAG, "insertOrUpdateStandaloneWorkout", e);
            return false;
        }
    }

    /**
     * True only for a stored row whose category is featured_workout; an unknown id gives false.
     */
    public boolean isFeaturedWorkout(String workoutId) {
        StandaloneWorkout.Row standaloneWorkout$Row = getStandaloneWorkoutById(workoutId);
        return standaloneWorkout$Row != null && "featured_workout".equals(standaloneWorkout$Row.category);
    }

    /**
     * False when no row has the id; otherwise returns the row's own isSoldaVik result.
     */
    public boolean isSoldaVik(String workoutId) {
        StandaloneWorkout.Row standaloneWorkout$Row = getStandaloneWorkoutById(workoutId);
        return standaloneWorkout$Row != null && standaloneWorkout$Row.isSoldaVik();
    }

    @Override
    public void rollback() {
        // Same command query as begin, naming rollbackTransaction; it is called from the catch
        // blocks of the write methods.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null));
    }
}
