package com.dradatro.android.voicefeedback.contentprovider;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.LinkedList;
import java.util.List;

/**
 * Describes the voice feedback table and the URIs that route to it; the app's facade supplies the
 * seed rows through {@link #provideInitialData()}. Written from its callers (ResultsVoiceFeedbackFacade,
 * VoiceFeedbackContentProviderManager) after the older results.contentProvider.voicefeedback copy.
 */
public abstract class VoiceFeedbackFacade extends ContentProviderFacade {

    public static final int CODE_RAW_SQL = 1;
    public static final int CODE_VOICE_FEEDBACK = 2;
    public static final String PATH_RAW_SQL = "rawSql";
    public static final String PATH_VOICE_FEEDBACK = "voiceFeedback";
    public static Uri CONTENT_URI_RAW_SQL;
    public static Uri CONTENT_URI_VOICE_FEEDBACK;

    public VoiceFeedbackFacade(Context context) {
        super(context);
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + '/' + PATH_RAW_SQL);
        CONTENT_URI_VOICE_FEEDBACK = Uri.parse("content://" + getAuthority(context) + '/' + PATH_VOICE_FEEDBACK);
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_VOICE_FEEDBACK, CODE_VOICE_FEEDBACK);
    }

    public abstract VoiceFeedback.Row[] provideInitialData();

    @Override
    public List<String> getCreateTableStatements() {
        List<String> result = new LinkedList<String>();
        result.add(VoiceFeedback.Table.getCreateStatement());
        return result;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        return new LinkedList<String>(VoiceFeedback.Table.getCreateIndexStatements());
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        // The facade hands the database statements only, so the texts are quoted by sqlEscapeString.
        List<String> result = new LinkedList<String>();
        for (VoiceFeedback.Row row : provideInitialData()) {
            result.add("INSERT INTO " + VoiceFeedback.Table.TABLE_NAME + " ("
                    + VoiceFeedback.Table.IS_BUILT_IN + ", " + VoiceFeedback.Table.IS_AVAILABLE + ", "
                    + VoiceFeedback.Table.VERSION + ", " + VoiceFeedback.Table.LANGUAGE_ID + ", "
                    + VoiceFeedback.Table.LANGUAGE_SYSTEM_ID + ", " + VoiceFeedback.Table.NAME + ", "
                    + VoiceFeedback.Table.GENDER + ") VALUES (" + row.isBuiltIn + ", " + row.isAvailable + ", "
                    + DatabaseUtils.sqlEscapeString(row.version) + ", " + DatabaseUtils.sqlEscapeString(row.languageId) + ", "
                    + DatabaseUtils.sqlEscapeString(row.languageSystemId) + ", " + DatabaseUtils.sqlEscapeString(row.name) + ", "
                    + row.gender + ");");
        }
        return result;
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new LinkedList<String>();
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "VoiceFeedbackFacade";
    }

    @Override
    public String getTable(int code) {
        switch (code) {
            case CODE_RAW_SQL:
                return "";
            case CODE_VOICE_FEEDBACK:
                return VoiceFeedback.Table.TABLE_NAME;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (matchesUri(uri)) {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_VOICE_FEEDBACK:
                return PATH_VOICE_FEEDBACK;
        }
        throw new IllegalArgumentException("uri does not match");
    }
}
