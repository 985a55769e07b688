/*
 * Configures the SQLite-backed provider that stores voice-feedback languages. It builds the
 * authority from the app package name, sets the static content URIs, and registers two paths with
 * their match codes. It also supplies the schema, index, seed-data and upgrade SQL, and maps match
 * codes to table names and types. Each constructor call rewrites the static URI fields that
 * VoiceFeedbackContentProviderManager reads. For the same package it writes the same values each
 * time.
 */
package com.dradatro.android.results.contentProvider.voicefeedback;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.voicefeedback.tables.VoiceFeedback;

import java.util.LinkedList;
import java.util.List;

public class VoiceFeedbackFacade extends ContentProviderFacade {

    /**
     * Codes for the paths registered in the constructor; getTable and getType switch on these
     * values.
     */
    public static final int CODE_RAW_SQL = 1;
    public static final int CODE_VOICE_FEEDBACK = 2;
    public static final String PATH_RAW_SQL = "rawSql";
    public static final String PATH_VOICE_FEEDBACK = "voiceFeedback";
    /**
     * Static and shared. For a package named "a.b", getAuthority sets this to
     * "a.b.contentProvider.SQLite".
     */
    public static String AUTHORITY;
    public static Uri CONTENT_URI_RAW_SQL;
    public static Uri CONTENT_URI_VOICE_FEEDBACK;
    private final Context context;
    /**
     * Tracked per instance while AUTHORITY is static, so each new facade computes the authority
     * once more on its first getAuthority call.
     */
    private boolean authorityInitialized = false;

    public VoiceFeedbackFacade(Context context) {
        super(context);
        this.context = context;

        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + '/' + PATH_RAW_SQL);
        CONTENT_URI_VOICE_FEEDBACK = Uri.parse("content://" + getAuthority(context) + '/' + PATH_VOICE_FEEDBACK);

        // Pairs each path with its code; getType and getTable depend on these exact codes.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_VOICE_FEEDBACK, CODE_VOICE_FEEDBACK);
    }

    @Override
    public String getAuthority(Context context) {
        // The first call on this instance computes the value, and later calls return the cached
        // static field.
        if (!authorityInitialized) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityInitialized = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        List<String> result = new LinkedList<String>();
        // Copied into a new list so the returned list is separate from whatever getIndexes
        // returns.
        result.addAll(VoiceFeedback.Table.getIndexes());
        return result;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        List<String> result = new LinkedList<String>();
        // Only en and de (this statement and the next) are marked built in with isBuiltIn 1.
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (1, 1, '_v0', 'en', 'en1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (1, 1, '_v0', 'de', 'de1')" +
                ";");
        // From fr onward, isBuiltIn is 0.
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'fr', 'fr1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'it', 'it1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'es', 'es1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'ja', 'ja1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'pt', 'pt1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'zh', 'zh1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'ru', 'ru1')" +
                ";");
        result.add("INSERT INTO VoiceFeedback (" +
                "isBuiltIn, " +
                "isAvailable, " +
                "version, " +
                "languageId, " +
                "languageSystemId) " +
                "VALUES (0, 1, '_v0', 'tr', 'tr1')" +
                ";");
        // Statements come back in insertion order: en, de, fr, it, es, ja, pt, zh, ru, tr.
        return result;
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> result = new LinkedList<String>();
        // One table, so the list holds a single create statement.
        result.add(VoiceFeedback.Table.getCreateStatement());
        return result;
    }

    @Override
    public int getCurrentVersion() {
        // Schema version 1; onUpgrade supplies no statements for any version change.
        return 1;
    }

    @Override
    public String getName() {
        return "VoiceFeedbackFacade";
    }

    /**
     * Returns null for any code that was not registered.
     */
    @Override
    public String getTable(int code) {
        String table = null;
        switch (code) {
            case CODE_RAW_SQL:
                // The rawSql code maps to an empty name rather than null, which keeps it distinct
                // from an unknown code.
                table = "";
                break;
            case CODE_VOICE_FEEDBACK:
                table = "VoiceFeedback";
                break;
            default:
                break;
        }
        return table;
    }

    @Override
    public String getType(Uri uri) {
        switch (matchesUri(uri)) {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_VOICE_FEEDBACK:
                return PATH_VOICE_FEEDBACK;
        }
        // Any URI matching neither registered path ends here.
        throw new IllegalArgumentException("uri does not match");
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new LinkedList<String>();
    }

}
