/*
 * Process-wide singleton that reads and writes exercise rows through a ContentResolver, and reads
 * completed-exercise rows for personal bests. The import path loads exercise JSON from assets or a
 * URL and compares its version with the stored exercisesVersion. It then turns every exercise into
 * an insert or an update in one batch, applied between begin and commit; those two signal the
 * provider by querying its transaction URI with a command word. The stored version moves forward
 * only after the batch succeeds, so a failed import runs again on the next call. Several readers
 * log failures through AppLinks.M and return an empty or default value instead of throwing.
 */
package com.dradatro.android.results.features.exercises.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import bolts.AppLinks;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.exercises.data.ExerciseBean;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.workout.db.WorkoutFacade;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public class ExerciseContentProviderManager extends BaseContentProviderManager {
    public static final String TAG = "ExerciseContentProviderManager";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    public static volatile ExerciseContentProviderManager instance;
    public final Context context;
    public ContentResolver contentResolver;

    /**
     * The application context is stored, so the manager does not keep the caller's Context; the
     * resolver is taken from the context passed in.
     */
    public ExerciseContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two racing threads from each constructing one. The context matters only to the call
     * that creates the instance.
     */
    public static ExerciseContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExerciseContentProviderManager.class) {
                if (instance == null) {
                    instance = new ExerciseContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Projection used by getExerciseCategoriesCursor.
     */
    public static String[] getColumnNamesForExercisesCategoriesCursor() {
        return new String[]{"id", "category"};
    }

    @Override
    public void begin() {
        // The command travels as the selection argument, with no selection; the returned cursor
        // holds nothing used here and is closed at once. commit and rollback follow the same
        // pattern.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null));
    }

    @Override
    public void commit() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null));
    }

    @Override
    public void rollback() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null));
    }

    /**
     * Runs only when the incoming version is strictly higher than the stored one: with stored 3,
     * an incoming 4 imports and an incoming 3 does nothing. synchronized keeps two imports on this
     * instance from interleaving their reads and batches.
     */
    private synchronized void initExercisesFromJSON(int i, String str) {
        if (i > SevenDayTrialRuleset.getAppSettings().exercisesVersion.get().intValue()) {
            // Existing rows are keyed by id, so each incoming exercise becomes an update when its
            // id is known and an insert otherwise.
            // Parsing happens outside the try, so malformed JSON propagates to the caller and no
            // rollback is issued.
            ExerciseBean exerciseBean = (ExerciseBean) GsonInstrumentation.fromJson(new Gson(), str, ExerciseBean.class);
            // Only rows of the bean's topic are looked up, so an id stored under another topic is
            // treated as new and gets an insert.
            List<Exercise.Row> allExercises = getAllExercises(exerciseBean.getTopicId());
            HashMap hashMap = new HashMap();
            for (Exercise.Row row : allExercises) {
                hashMap.put(row.id, row);
            }
            try {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                Iterator it = exerciseBean.getExercises().iterator();
                while (it.hasNext()) {
                    Exercise.Row row2 = (Exercise.Row) it.next();
                    // Every incoming row is forced onto the bean's topic before its values are
                    // built.
                    row2.topicId = exerciseBean.getTopicId();
                    if (hashMap.get(row2.id) == null) {
                        arrayList.add(ContentProviderOperation.newInsert(ExerciseFacade.CONTENT_URI_EXERCISE).withValues(row2.toContentValues()).build());
                    } else {
                        // Keep the locally stored state of exercises that already exist
                        row2.alreadyDone = ((Exercise.Row) hashMap.get(row2.id)).alreadyDone;
                        row2.imagePath = ((Exercise.Row) hashMap.get(row2.id)).imagePath;
                        row2.imageUrl = ((Exercise.Row) hashMap.get(row2.id)).imageUrl;
                        arrayList.add(ContentProviderOperation.newUpdate(ExerciseFacade.CONTENT_URI_EXERCISE).withValues(row2.toContentValues()).withSelection("id=?", new String[]{row2.id}).build());
                    }
                }
                // An empty exercise list skips the transaction but still advances the stored
                // version below.
                if (!arrayList.isEmpty()) {
                    begin();
                    this.contentResolver.applyBatch(ExerciseFacade.AUTHORITY, arrayList);
                    commit();
                }
                // Reached only if the batch did not throw. On failure the catch rolls back and the
                // version stays, so the same JSON qualifies again.
                SevenDayTrialRuleset.getAppSettings().exercisesVersion.set(Integer.valueOf(exerciseBean.getVersion()));
            } catch (Exception e) {
                rollback();
                AppLinks.M("ExerciseContentProviderManager", "initExercisesFromJSON", e);
            }
        }
    }

    public Exercise.Row getExerciseById(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Exercise.Table.COLUMNS, "id=?", new String[]{str}, null);
                if (query != null) {
                    // Only the first matching row is read. Null comes back for an empty or null
                    // id, a null cursor, no match, or any exception.
                    Exercise.Row row = query.moveToNext() ? Exercise.Row.fromCursor(query) : null;
                    CursorHelper.closeCursor(query);
                    return row;
                }
            }
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getExerciseById", e);
        }
        return null;
    }

    public String getExerciseName(String str) {
        Cursor query = null;
        try {
            query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, new String[]{"name"}, "id = ? ", new String[]{str}, null);
            // Returns an empty string when no row matches. Query errors are not caught here and
            // reach the caller, while the finally still closes the cursor.
            return query != null && query.moveToFirst() ? query.getString(0) : "";
        } finally {
            CursorHelper.closeCursor(query);
        }
    }

    public int getExerciseDifficulty(String str) {
        // Difficulty 1 is returned when no row matches or the query fails.
        int difficulty = 1;
        try {
            Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, new String[]{"difficulty"}, "id = ?", new String[]{str}, null);
            if (cursor != null && cursor.moveToFirst()) {
                difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
            }
            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getExerciseDifficulty", e);
        }
        return difficulty;
    }

    public void reloadDb() {
        // A reload is requested by querying the reload URI, and the cursor is closed straight
        // away.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_RELOAD_DB, null, null, null, null));
    }

    public void initExercisesFromJSON(URL url) {
        String str = "version";
        try {
            // The URL is opened twice: the first stream is read for the "version" value, the
            // second for the whole text handed to the private import. An IOException on either is
            // only printed, and nothing is imported.
            initExercisesFromJSON(((Integer) SevenDayTrialRuleset.readJsonValue(url.openStream(), str, Integer.class)).intValue(), SevenDayTrialRuleset.readStreamToString(url.openStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initExercisesFromJSON() {
        // Uses the bundled asset of this name as the default source.
        initExercisesFromJSON("strength_training_12_weeks_exercises");
    }

    public void initExercisesFromJSON(String str) {
        // The version and the JSON text are read separately from the same asset name.
        initExercisesFromJSON(SevenDayTrialRuleset.getJsonVersion(this.context, str), SevenDayTrialRuleset.readJsonFromAssets(this.context, str));
    }

    /**
     * Example: 3 ids produce "id IN (?,?,?)"; an empty array matches no rows.
     */
    public List<Exercise.Row> getExercisesByIds(String[] strArr) {
        List<Exercise.Row> arrayList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id").append(" IN (");
        appendPlaceholders(stringBuilder, strArr.length);
        stringBuilder.append(")");
        try {
            // Ids are bound as arguments to the placeholders rather than written into the SQL
            // text.
            Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Exercise.Table.COLUMNS, stringBuilder.toString(), strArr, null);
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Exercise.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getExercisesByIds", e);
        }
        return arrayList;
    }

    public List<Exercise.Row> getExercisesByNumericIds(Integer[] numArr) {
        List<Exercise.Row> arrayList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Numeric ids are inlined as quoted literals with no bound arguments: [3, 7] gives
        // "numericId IN ('3','7') GROUP BY numericId ".
        stringBuilder.append("numericId").append(" IN (").append("'");
        stringBuilder.append(TextUtils.join("','", numArr)).append("'");
        stringBuilder.append(")").append(" GROUP BY ").append("numericId").append(" ");
        try {
            Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Exercise.Table.COLUMNS, stringBuilder.toString(), null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Exercise.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getExercisesByNumericIds", e);
        }
        return arrayList;
    }

    public Map<Integer, Integer> getPersonalBestExercise(String str) {
        Map<Integer, Integer> hashMap = new HashMap<>();
        Cursor query = null;
        try {
            String[] strArr = new String[]{str};
            ContentResolver contentResolver = this.context.getContentResolver();
            // The zero filter, GROUP BY and HAVING are all packed into the selection string. Only
            // completed rows for this exercise with actualDuration above zero are considered, and
            // the results are sorted by targetQuantity.
            String str2 = "actualDuration > 0 AND exerciseId =?  GROUP BY targetQuantity HAVING MIN(actualDuration)";
            query = contentResolver.query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, str2, strArr, "targetQuantity");
            if (query != null) {
                int columnIndex = query.getColumnIndex("targetQuantity");
                int columnIndex2 = query.getColumnIndex("actualDuration");
                while (query.moveToNext()) {
                    // Maps targetQuantity to actualDuration; a repeated targetQuantity keeps the
                    // value of the last row read.
                    hashMap.put(Integer.valueOf(query.getInt(columnIndex)), Integer.valueOf(query.getInt(columnIndex2)));
                }
            }
        } finally {
            CursorHelper.closeCursor(query);
        }
        return hashMap;
    }

    public Cursor getExerciseCategoriesCursor() {
        Uri uri = ExerciseFacade.CONTENT_URI_EXERCISE;
        String[] columnNamesForExercisesCategoriesCursor = getColumnNamesForExercisesCategoriesCursor();
        ContentResolver contentResolver = this.contentResolver;
        // The ordering rides in the selection after the always-true 1=1. The cursor is returned
        // open, so the caller must close it.
        return contentResolver.query(uri, columnNamesForExercisesCategoriesCursor, "1=1 ORDER BY id", new String[0], null);
    }

    public List<String> getAllExerciseIdsHavingRegressionId(String str) {
        List<String> arrayList = new ArrayList<>();
        // Every column is fetched only to build a Row and take its id. Query errors propagate, and
        // the cursor is closed on both the normal and the failing path.
        Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, null, "regressionId=?", new String[]{str}, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Exercise.Row.fromCursor(query).id);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    public List<Exercise.Row> getAllExercisesForBodyParts(Set<String> set) {
        List<Exercise.Row> arrayList = new ArrayList<>();
        // Builds an OR of flag checks with each set entry inlined as a column name: {"chest",
        // "legs"} gives "chest == 1 OR legs == 1 ", in the set's iteration order. An empty set
        // leaves the selection empty.
        int size = set.size() - 1;
        String str = "";
        int i = 0;
        // Selects exercises flagged for any of the given body part columns
        for (String str2 : set) {
            StringBuilder selection = new StringBuilder();
            selection.append(str);
            StringBuilder condition = new StringBuilder();
            condition.append(str2);
            condition.append(i < size ? " == 1 OR " : " == 1 ");
            selection.append(condition.toString());
            str = selection.toString();
            i++;
        }
        Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, null, str, null, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Exercise.Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    public List<Exercise.Row> getAllExercises(String str) {
        List<Exercise.Row> arrayList = new ArrayList<>();
        try {
            // Returns the rows of one topic sorted by name, and an empty list on any failure.
            Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Exercise.Table.COLUMNS, "topicId=?", new String[]{str}, "name");
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Exercise.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getAllExercises", e);
        }
        return arrayList;
    }

    public int getExerciseCount(String str, boolean z) {
        StringBuilder stringBuilder = new StringBuilder("topicId=?");
        if (z) {
            stringBuilder.append(" AND id NOT LIKE '%_l'");
        }
        // COUNT(*) in the projection gives a cursor with one row and one column.
        Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, new String[]{"COUNT(*)"}, stringBuilder.toString(), new String[]{str}, null);
        // 0 is returned when the cursor is null or has no row; errors while reading are logged and
        // also leave 0.
        int i = 0;
        if (query != null) {
            try {
                try {
                    if (query.moveToFirst()) {
                        i = query.getInt(0);
                    }
                } catch (Exception e) {
                    AppLinks.M("ExerciseContentProviderManager", "getExerciseCount", e);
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
     * Appends count comma-separated placeholders: 3 gives "?,?,?", while 0 appends nothing and
     * leaves "id IN ()".
     */
    private static void appendPlaceholders(StringBuilder stringBuilder, int count) {
        for (int i = 0; i < count; i++) {
            stringBuilder.append(i == 0 ? "?" : ",?");
        }
    }

    /**
     * Ids with no row are absent from the map, and duplicate ids collapse into one entry.
     */
    public HashMap<String, Exercise.Row> getIdExerciseRowMapByIds(String[] strArr) {
        HashMap hashMap = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id").append(" IN (");
        appendPlaceholders(stringBuilder, strArr.length);
        stringBuilder.append(")");
        try {
            // Same bound IN query as getExercisesByIds, but the rows are keyed by id instead of
            // listed.
            Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Exercise.Table.COLUMNS, stringBuilder.toString(), strArr, null);
            if (query != null) {
                while (query.moveToNext()) {
                    Exercise.Row fromCursor = Exercise.Row.fromCursor(query);
                    hashMap.put(fromCursor.id, fromCursor);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            AppLinks.M("ExerciseContentProviderManager", "getIdExerciseRowMapByIds", e);
        }
        return hashMap;
    }
}
