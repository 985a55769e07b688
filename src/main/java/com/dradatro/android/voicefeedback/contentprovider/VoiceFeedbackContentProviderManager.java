/*
 * Reads and writes voice feedback language records through the content resolver at
 * VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK and converts them to and from
 * VoiceFeedbackLanguageInfo. Each public method wraps its resolver work in a
 * ContentProviderManagerOperation, hands it to the inherited execute, and returns what the
 * operation stored with setResult. Every cursor row goes through getVoiceFeedbackLanguageInfo,
 * which turns any read failure into null. The lookups by language take the row with the highest
 * version, and updateVoiceFeedbackLanguage updates by ID and inserts when no row matched.
 */
package com.dradatro.android.voicefeedback.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;

import java.util.LinkedList;
import java.util.List;

public class VoiceFeedbackContentProviderManager extends BaseContentProviderManager {

    private static final String TAG = "VoiceFeedbackContentProviderManager";

    /**
     * Created on the first getInstance call with that caller's application context; later calls
     * return it and ignore their own context.
     */
    private static VoiceFeedbackContentProviderManager instance = null;

    private Context context;

    /**
     * Unlike getInstance, this stores the given context unchanged and does not touch the shared
     * instance.
     */
    public VoiceFeedbackContentProviderManager(Context context) {
        this.context = context;
    }

    public static VoiceFeedbackContentProviderManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceFeedbackContentProviderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Get all {@link VoiceFeedbackLanguageInfo} stored in the db. Parse the values stored in the cursor and creates a {@link VoiceFeedbackLanguageInfo}
     *
     * @param cursor
     * @return a List of {@link VoiceFeedbackLanguageInfo} or an empty List of the cursor is null
     */
    private List<VoiceFeedbackLanguageInfo> getAllVoiceFeedbackLanguageInfos(Cursor cursor) {
        // A null cursor gives an empty list, and rows that getVoiceFeedbackLanguageInfo cannot
        // read are skipped rather than ending the loop.
        List<VoiceFeedbackLanguageInfo> list = new LinkedList<>();
        if (cursor == null) {
            return list;
        }
        // moveToFirst returns false for an empty cursor, so no row is read and the list stays
        // empty.
        for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
            VoiceFeedbackLanguageInfo languageInfo = getVoiceFeedbackLanguageInfo(cursor);
            if (languageInfo != null) {
                list.add(languageInfo);
            }
        }
        return list;
    }

    /**
     * Returns a {@link VoiceFeedbackLanguageInfo} stored in the db with the highest version for the given language and gender.
     *
     * @param language the language
     * @param gender   the gender of the speaker
     * @return a {@link VoiceFeedbackLanguageInfo} or null if no matching entry could be read
     */
    public VoiceFeedbackLanguageInfo getLanguageInfo(final String language, final int gender) {
        // The language is bound as a selection argument, while gender is an int appended straight
        // into the selection text.
        ContentProviderManagerOperation<VoiceFeedbackLanguageInfo> op = new ContentProviderManagerOperation<VoiceFeedbackLanguageInfo>() {
            @Override
            public void execute() {
                // Ordering by VERSION's number after "_v", then as text, and taking the first row picks the
                // highest version. When nothing matches, the read in getVoiceFeedbackLanguageInfo throws
                // and is turned into null.
                Cursor cursor = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, VoiceFeedback.Table.LANGUAGE_ID + "=? AND " + VoiceFeedback.Table.GENDER + "=" + gender, new String[]{String.valueOf(language)}, "CAST(REPLACE(" + VoiceFeedback.Table.VERSION + ", '" + VoiceFeedbackLanguageInfo.VERSION_PREFIX + "', '') AS INTEGER) DESC, " + VoiceFeedback.Table.VERSION + " DESC");
                try {
                    cursor.moveToFirst();
                    setResult(getVoiceFeedbackLanguageInfo(cursor));
                } finally {
                    CursorHelper.closeCursor(cursor);
                }
            }
        };
        execute(op);
        return op.getResult();
    }

    /**
     * Returns all {@link VoiceFeedbackLanguageInfo} stored in the db.
     *
     * @return a list<VoiceFeedbackLanguageInfo>
     */
    public List<VoiceFeedbackLanguageInfo> getLanguageInfos() {
        ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>> op = new ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>>() {
            @Override
            public void execute() {
                // Returns all rows, ordered by language ID ascending; a null cursor gives an empty
                // list.
                final Cursor cursor = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, null, null, VoiceFeedback.Table.LANGUAGE_ID + " ASC");
                try {
                    List<VoiceFeedbackLanguageInfo> allVoiceFeedbackLanguageInfos = getAllVoiceFeedbackLanguageInfos(cursor);
                    setResult(allVoiceFeedbackLanguageInfos);
                } finally {
                    CursorHelper.closeCursor(cursor);
                }
            }
        };
        execute(op);
        Object result = op.getResult();
        // Unchecked cast of the value stored by setResult in the operation above.
        return (List<VoiceFeedbackLanguageInfo>) result;
    }

    /**
     * Maps the cursor's current row. getColumnIndexOrThrow throws for a missing column, and
     * reading while the cursor sits on no row also throws; both cases end in null through the
     * catch.
     */
    private VoiceFeedbackLanguageInfo getVoiceFeedbackLanguageInfo(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            final String artifactId = cursor.getString(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.LANGUAGE_ID));
            final String versionId = cursor.getString(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.VERSION));
            final String globalPlayerId = cursor.getString(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.LANGUAGE_SYSTEM_ID));
            // A stored 1 means true; any other value, including 0, means false.
            boolean isBuiltIn = cursor.getInt(cursor.getColumnIndex(VoiceFeedback.Table.IS_BUILT_IN)) == 1;
            boolean isAvailable = cursor.getInt(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.IS_AVAILABLE)) == 1;
            int gender = cursor.getInt(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.GENDER));

            // The arguments are language ID, version and system name, in that order; speaker name,
            // ID and gender are set afterwards.
            VoiceFeedbackLanguageInfo languageInfo = new VoiceFeedbackLanguageInfo(artifactId, versionId, globalPlayerId);
            languageInfo.isBuiltIn.set(isBuiltIn);
            languageInfo.isAvailable.set(isAvailable);
            languageInfo.setNameOfSpeaker(cursor.getString(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.NAME)));
            languageInfo.setId(cursor.getInt(cursor.getColumnIndexOrThrow(VoiceFeedback.Table.ID)));
            languageInfo.setGender(gender);
            return languageInfo;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * The values are built without the ID column, so an inserted row's ID is left to the provider
     * and languageInfo's own ID is not changed here.
     */
    public void updateVoiceFeedbackLanguage(VoiceFeedbackLanguageInfo languageInfo) {
        final ContentValues values = new ContentValues();
        values.put(VoiceFeedback.Table.LANGUAGE_ID, languageInfo.language.get());
        values.put(VoiceFeedback.Table.VERSION, languageInfo.version.get());
        values.put(VoiceFeedback.Table.IS_AVAILABLE, languageInfo.isAvailable.get() ? 1 : 0);
        values.put(VoiceFeedback.Table.IS_BUILT_IN, languageInfo.isBuiltIn.get() ? 1 : 0);
        values.put(VoiceFeedback.Table.LANGUAGE_SYSTEM_ID, languageInfo.getSystemName());
        values.put(VoiceFeedback.Table.NAME, languageInfo.getNameOfSpeaker());
        values.put(VoiceFeedback.Table.GENDER, languageInfo.getGender());

        // The final copy gives the anonymous operation a reference it can capture.
        final VoiceFeedbackLanguageInfo languageInf = languageInfo;
        execute(new ContentProviderManagerOperation<Void>() {
            @Override
            public void execute() {
                int count = context.getContentResolver().update(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, values, VoiceFeedback.Table.ID + "=" + languageInf.getId(), null);
                // If no row has this ID, for example for a language whose ID was never stored, the
                // same values are inserted as a new row.
                if (count < 1) {
                    context.getContentResolver().insert(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, values);
                }
            }
        });
    }

    public VoiceFeedbackLanguageInfo getLanguageInfo(final String language) {
        ContentProviderManagerOperation<VoiceFeedbackLanguageInfo> op = new ContentProviderManagerOperation<VoiceFeedbackLanguageInfo>() {
            @Override
            public void execute() {
                // Uses the same ordering as the gender lookup, but over every gender. With a
                // prefix P, versions P10 and P9 cast to 10 and 9, so P10 comes first even though
                // P9 sorts higher as text; equal numbers fall back to text order.
                Cursor cursor = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, VoiceFeedback.Table.LANGUAGE_ID + "=?", new String[]{String.valueOf(language)}, "CAST(REPLACE(" + VoiceFeedback.Table.VERSION + ", '" + VoiceFeedbackLanguageInfo.VERSION_PREFIX + "', '') AS INTEGER) DESC, " + VoiceFeedback.Table.VERSION + " DESC");
                try {
                    // An empty result leaves the cursor on no row, so the read below fails and the
                    // result is null.
                    cursor.moveToFirst();
                    setResult(getVoiceFeedbackLanguageInfo(cursor));
                } finally {
                    CursorHelper.closeCursor(cursor);
                }
            }
        };
        execute(op);
        return op.getResult();
    }

    public VoiceFeedbackLanguageInfo getLanguageInfo(final Integer globalPlayerId) {
        ContentProviderManagerOperation<VoiceFeedbackLanguageInfo> op = new ContentProviderManagerOperation<VoiceFeedbackLanguageInfo>() {
            @Override
            public void execute() {
                // The ID is appended as text, so a null argument becomes "_ID=null", which matches
                // no row and yields null. Here the ordering is plain text on VERSION.
                Cursor cursor = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, VoiceFeedback.Table.ID + "=" + String.valueOf(globalPlayerId), null, VoiceFeedback.Table.VERSION + " DESC");
                try {
                    cursor.moveToFirst();
                    setResult(getVoiceFeedbackLanguageInfo(cursor));
                } finally {
                    CursorHelper.closeCursor(cursor);
                }
            }
        };
        execute(op);
        return op.getResult();
    }
}
