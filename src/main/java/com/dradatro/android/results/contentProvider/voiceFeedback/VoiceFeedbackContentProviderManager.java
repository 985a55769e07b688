/*
 * Reads and writes voice-feedback language rows through the Android content resolver, using the
 * URI that VoiceFeedbackFacade sets. Each public query wraps its resolver call in an anonymous
 * operation, passes it to the inherited execute, and then returns what the operation stored with
 * setResult. Every query closes its cursor in a finally block. Rows become language info objects
 * through readLanguageInfo, which readLanguageInfoList calls once per row. The constructor builds
 * a facade, which sets the static content URIs that every query reads.
 */
package com.dradatro.android.results.contentProvider.voicefeedback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.common.util.debug.Log;

import java.util.LinkedList;
import java.util.List;

public class VoiceFeedbackContentProviderManager extends BaseContentProviderManager {

    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    private static VoiceFeedbackContentProviderManager instance;
    /**
     * Used for every resolver call; when built through getInstance this is the application
     * context.
     */
    Context context;

    public VoiceFeedbackContentProviderManager(Context context) {
        this.context = context;
        // The facade is built only for its constructor's side effect of setting the static
        // CONTENT_URI fields; the object is not kept.
        new VoiceFeedbackFacade(context);
    }

    /**
     * Reads the row the cursor is currently on. Returns null for a null cursor, or when any column
     * lookup or read throws, for example after moveToFirst on an empty result; the exception
     * message is logged at debug level.
     */
    private VoiceFeedbackLanguageInfo readLanguageInfo(Cursor c) {
        VoiceFeedbackLanguageInfo vi = null;
        if (c != null) {
            try {
                VoiceFeedbackLanguageInfo info = new VoiceFeedbackLanguageInfo(c.getString(c.getColumnIndexOrThrow("languageId")), c.getString(c.getColumnIndexOrThrow("version")), c.getString(c.getColumnIndexOrThrow("languageSystemId")));
                // Flag columns are stored as integers, and only the value 1 counts as true.
                info.primary.set(c.getInt(c.getColumnIndex("isBuiltIn")) == 1);
                info.available.set(c.getInt(c.getColumnIndexOrThrow("isAvailable")) == 1);
                // The row's _id is kept as the priority, and save uses getPriority as the _id to
                // update, which ties the object back to its row.
                info.setPriority(c.getInt(c.getColumnIndexOrThrow("_id")));
                // only hand out fully read entries
                vi = info;
            } catch (Exception e) {
                Log.debug("ContentValuesAndCursorHelper", "ContentValuesAndCursorHelper::getVoiceFeedback: " + e.getMessage());
            }
        }
        return vi;
    }

    /**
     * Access method to get a singleton of this ContentProviderManager
     */
    public static VoiceFeedbackContentProviderManager getInstance(Context context) {
        // Later calls ignore their context argument. Taking the application context keeps the
        // shared instance from holding a shorter-lived context.
        if (instance == null) {
            instance = new VoiceFeedbackContentProviderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Walks every row from the first one. Rows that fail to read are skipped, so the list can be
     * shorter than the cursor. A null or empty cursor gives an empty list.
     */
    final List<VoiceFeedbackLanguageInfo> readLanguageInfoList(Cursor c) {
        List<VoiceFeedbackLanguageInfo> result = new LinkedList<VoiceFeedbackLanguageInfo>();
        if (c != null) {
            for (boolean itemFound = c.moveToFirst(); itemFound; itemFound = c.moveToNext()) {
                VoiceFeedbackLanguageInfo p = readLanguageInfo(c);
                if (p != null) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    /**
     * Returns the row whose _id equals id, or null if none can be read. A null id becomes the text
     * "null", and "_id=null" matches no row in SQL.
     */
    public VoiceFeedbackLanguageInfo getById(final Integer id) {
        ContentProviderManagerOperation<VoiceFeedbackLanguageInfo> cpm = new ContentProviderManagerOperation<VoiceFeedbackLanguageInfo>() {

            @Override
            public void execute() {
                final Cursor c = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, "_id=" + String.valueOf(id), null, "version DESC");
                try {
                    // On an empty result this returns false, and the read below then fails inside
                    // readLanguageInfo and gives null.
                    c.moveToFirst();
                    setResult(readLanguageInfo(c));
                } finally {
                    CursorHelper.closeCursor(c);
                }
            }
        };
        // The result is read only after execute(cpm) returns.
        execute(cpm);
        return cpm.getResult();
    }

    /**
     * Returns the highest version for the language. The order strips "_v" and casts the rest to an
     * integer, so "_v10" (10) sorts above "_v9" (9), where plain text order would put "_v9" first.
     * Ties fall back to text order. A null languageId becomes the literal 'null'.
     */
    public VoiceFeedbackLanguageInfo getByLanguageId(final String languageId) {
        ContentProviderManagerOperation<VoiceFeedbackLanguageInfo> cpm = new ContentProviderManagerOperation<VoiceFeedbackLanguageInfo>() {

            @Override
            public void execute() {
                // quotes are doubled so the id stays inside the SQL string literal
                final Cursor c = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, "languageId='" + String.valueOf(languageId).replace("'", "''") + "'", null, "CAST(REPLACE(version, '_v', '') AS INTEGER) DESC, version DESC");
                try {
                    c.moveToFirst();
                    setResult(readLanguageInfo(c));
                } finally {
                    CursorHelper.closeCursor(c);
                }
            }
        };
        execute(cpm);
        return cpm.getResult();
    }

    /**
     * Returns every readable row, sorted by languageId in ascending order.
     */
    public List<VoiceFeedbackLanguageInfo> getAll() {
        ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>> cpm = new ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>>() {

            @Override
            public void execute() {
                final Cursor c = context.getContentResolver().query(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, null, null, null, "languageId ASC");
                try {
                    setResult(readLanguageInfoList(c));
                } finally {
                    CursorHelper.closeCursor(c);
                }
            }
        };
        execute(cpm);
        return cpm.getResult();
    }

    /**
     * Writes the object as an upsert keyed on its priority, used as the row _id. If no row
     * matches, a new row is inserted and the _id the provider assigns is not written back to vi.
     */
    public void save(final VoiceFeedbackLanguageInfo vi) {

        final ContentValues values = new ContentValues();
        values.put("languageId", vi.language.get());
        values.put("version", vi.version.get());
        // Stored as 1 or 0, which matches the == 1 check in readLanguageInfo.
        values.put("isAvailable", vi.available.get() ? 1 : 0);
        values.put("isBuiltIn", vi.primary.get() ? 1 : 0);
        // Goes to languageSystemId, the column that readLanguageInfo passes as the third
        // constructor argument.
        values.put("languageSystemId", vi.getConfigId());

        execute(new ContentProviderManagerOperation<Void>() {

            @Override
            public void execute() {
                // update returns the number of rows changed, not a row id.
                int rowid = context.getContentResolver().update(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, values, "_id=" + vi.getPriority(), null);
                Log.debug("rowid", "rowid" + rowid);
                // Zero rows matched, for example when the priority is not an existing _id, so the
                // values are inserted as a new row.
                if (rowid < 1) {
                    context.getContentResolver().insert(VoiceFeedbackFacade.CONTENT_URI_VOICE_FEEDBACK, values);
                }
            }
        });
    }


}
