package com.dradatro.android.results.contentProvider.exercise;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise.Row;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise.Table;
import com.dradatro.android.results.contentProvider.workout.WorkoutFacade;
import com.dradatro.android.results.data.ExerciseBean;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExerciseContentProviderManager extends BaseContentProviderManager {
    private static final String TAG = "ExerciseContentProviderManager";
    private ContentResolver contentResolver;
    private final Context context;
    private static volatile ExerciseContentProviderManager instance = null;
    // Branch counters; they are updated along several paths but never change any result.
    private static int flowCounter = 0;
    private static int flowState = 1;
    private static char[] encodedChars;

    static void initEncodedChars() {
        encodedChars = new char[]{'7', 'n', 'l', 'n', 'j', 'g', 'o', 'p', 'j', 'l', 'p', 'g', 'i', 's', 'i', 'l', 'n', 'i', 'h'};
    }

    // Decodes a slice of encodedChars: optional bit-driven unfolding, left rotation, reversal and key subtraction.
    private static String decodeString(int[] params, boolean reverse, byte[] bits) {
        int offset = params[0];
        int length = params[1];
        int key = params[2];
        int rotation = params[3];
        char[] cArr = new char[length];
        System.arraycopy(encodedChars, offset, cArr, 0, length);
        int counter;
        if (bits != null) {
            counter = flowCounter + 45;
            flowState = counter % 128;
            char[] decoded = new char[length];
            char previous = '\u0000';
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    decoded[i] = (char) ((cArr[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((cArr[i] << 1) - previous);
                    counter = flowCounter + 17;
                    flowState = counter % 128;
                }
                previous = decoded[i];
            }
            cArr = decoded;
        }
        if (rotation > 0) {
            counter = flowState + 61;
            flowCounter = counter % 128;
            char[] copy = new char[length];
            System.arraycopy(cArr, 0, copy, 0, length);
            System.arraycopy(copy, 0, cArr, length - rotation, rotation);
            System.arraycopy(copy, rotation, cArr, 0, length - rotation);
            counter = flowState + 39;
            flowCounter = counter % 128;
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                counter = flowState + 45;
                flowCounter = counter % 128;
                reversed[i] = cArr[length - i - 1];
                counter = flowState + 117;
                flowCounter = counter % 128;
            }
            cArr = reversed;
            counter = flowCounter + 101;
            flowState = counter % 128;
        }
        if (key > 0) {
            counter = flowState + 123;
            flowCounter = counter % 128;
            for (int i = 0; i < length; i++) {
                counter = flowCounter + 31;
                flowState = counter % 128;
                cArr[i] -= key;
            }
        }
        return new String(cArr);
    }

    private ExerciseContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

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

    @Override
    protected void begin() {
        this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
    }

    @Override
    protected void commit() {
        this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null);
    }

    public List<String> getAllExerciseIdsHavingRegressionId(String regressionId) {
        List<String> arrayList = new ArrayList();
        Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, null, "regressionId=?", new String[]{regressionId}, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Row.fromCursor(query).id);
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    public List<Row> getAllExercises(String topicId) {
        List<Row> arrayList = new ArrayList();
        try {
            Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Table.columnsWithMuscles, "topicId=?", new String[]{topicId}, "name");
            if (query != null) {
                while (query.moveToNext()) {
                    arrayList.add(Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getAllExercises", e);
        }
        return arrayList;
    }

    public List<Row> getAllExercisesForBodyParts(Set<String> set) {
        String clause = "";
        List<Row> arrayList = new ArrayList();
        String selection = clause;
        int size = set.size() - 1;
        int i = 0;
        for (String bodyPart : set) {
            String valueOf = String.valueOf(selection);
            if (i < size) {
                clause = bodyPart + " == 1 OR ";
            } else {
                clause = bodyPart + " == 1 ";
            }
            int i2 = i + 1;
            selection = valueOf + clause;
            i = i2;
        }
        Cursor query = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, null, selection, null, null);
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    arrayList.add(Row.fromCursor(query));
                }
            } catch (Throwable th) {
                CursorHelper.closeCursor(query);
                throw th;
            }
        }
        CursorHelper.closeCursor(query);
        return arrayList;
    }

    public Row getExerciseById(String exerciseId) {
        Row row = null;
        try {
            if (!TextUtils.isEmpty(exerciseId)) {
                Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Table.columnsWithMuscles, "id=?", new String[]{exerciseId}, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        row = Row.fromCursor(cursor);
                    }
                    CursorHelper.closeCursor(cursor);
                }
            }
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getExerciseById", e);
        }
        return row;
    }

    public void reloadDb() {
        this.context.getContentResolver().query(ResultsContentProvider.RELOAD_DB_URI, null, null, null, null);
    }

    public void initExercisesFromJSON() {
        if (AssetUtil.getJsonVersion(this.context, "strength_training_12_weeks_exercises") > ResultsSettings.getInstance().exercisesVersion.get().intValue()) {
            List<Row> allExercises = getAllExercises(decodeString(new int[]{0, 19, 0, 0}, true,
                    new byte[]{0, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1}).intern());
            Map hashMap = new HashMap();
            for (Row row : allExercises) {
                int i2 = flowCounter + 89;
                flowState = i2 % 128;
                hashMap.put(row.id, row);
            }
            String json = AssetUtil.readJson(this.context, "strength_training_12_weeks_exercises");
            ExerciseBean exerciseBean = GsonInstrumentation.fromJson(new Gson(), json, ExerciseBean.class);
            try {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                int i3 = flowState + 37;
                flowCounter = i3 % 128;
                for (Row row2 : exerciseBean.getExercises()) {
                    row2.topicId = exerciseBean.getTopicId();
                    if (hashMap.get(row2.id) != null) {
                        Row row3 = (Row) hashMap.get(row2.id);
                        row2.alreadyDone = row3.alreadyDone;
                        row2.imagePath = row3.imagePath;
                        row2.imageUrl = row3.imageUrl;
                        arrayList.add(ContentProviderOperation.newUpdate(ExerciseFacade.CONTENT_URI_EXERCISE).withValues(row2.toContentValues()).withSelection("id=?", new String[]{row2.id}).build());
                    } else {
                        arrayList.add(ContentProviderOperation.newInsert(ExerciseFacade.CONTENT_URI_EXERCISE).withValues(row2.toContentValues()).build());
                    }
                    i3 = flowState + 99;
                    flowCounter = i3 % 128;
                }
                if (arrayList.size() > 0) {
                    int i4 = flowCounter + 91;
                    flowState = i4 % 128;
                    begin();
                    this.contentResolver.applyBatch(ExerciseFacade.AUTHORITY, arrayList);
                    commit();
                    ResultsSettings.getInstance().exercisesVersion.set(Integer.valueOf(exerciseBean.getVersion()));
                }
            } catch (Exception e) {
                rollback();
                Logger.error("ExerciseContentProviderManager", "initExercisesFromJSON", e);
            }
        }
    }

    public HashMap<String, Row> getIdExerciseRowMapByIds(String[] strArr) {
        HashMap<String, Row> hashMap = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id IN ('").append(TextUtils.join("','", strArr)).append("')");
        try {
            Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Table.columnsWithMuscles, stringBuilder.toString(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Row fromCursor = Row.fromCursor(cursor);
                    hashMap.put(fromCursor.id, fromCursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getIdExerciseRowMapByIds", e);
        }
        return hashMap;
    }

    public List<Row> getExercisesByIds(String[] strArr) {
        List<Row> arrayList = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id IN ('").append(TextUtils.join("','", strArr)).append("')");
        try {
            Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Table.columnsWithMuscles, stringBuilder.toString(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getExercisesByIds", e);
        }
        return arrayList;
    }

    public List<Row> getExercisesByNumericIds(Integer[] numArr) {
        List<Row> arrayList = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("numericId IN ('").append(TextUtils.join("','", numArr)).append("') GROUP BY numericId ");
        try {
            Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, Table.columnsWithMuscles, stringBuilder.toString(), null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    arrayList.add(Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getExercisesByNumericIds", e);
        }
        return arrayList;
    }

    public Map<Integer, Integer> getPersonalBestExercise(String exerciseId) {
        Map<Integer, Integer> hashMap = new HashMap();
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE, null, "actualDuration > 0 AND exerciseId =?  GROUP BY targetQuantity HAVING MIN(actualDuration)", new String[]{exerciseId}, "targetQuantity");
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("targetQuantity");
                int columnIndex2 = cursor.getColumnIndex("actualDuration");
                while (cursor.moveToNext()) {
                    hashMap.put(Integer.valueOf(cursor.getInt(columnIndex)), Integer.valueOf(cursor.getInt(columnIndex2)));
                }
            }
        } finally {
            CursorHelper.closeCursor(cursor);
        }
        return hashMap;
    }

    public int getExerciseDifficulty(String exerciseId) {
        int difficulty = 1;
        try {
            Cursor cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, new String[]{"difficulty"}, "id = ?", new String[]{exerciseId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
            }
            CursorHelper.closeCursor(cursor);
        } catch (Exception e) {
            Logger.error("ExerciseContentProviderManager", "getExerciseDifficulty", e);
        }
        return difficulty;
    }

    public String getExerciseName(String exerciseId) {
        String str2 = "";
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(ExerciseFacade.CONTENT_URI_EXERCISE, new String[]{"name"}, "id = ? ", new String[]{exerciseId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return str2;
        } finally {
            CursorHelper.closeCursor(cursor);
        }
    }

    @Override
    protected void rollback() {
        this.context.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
    }

    static {
        initEncodedChars();
        flowCounter = 0;
        flowState = 1;
    }
}
