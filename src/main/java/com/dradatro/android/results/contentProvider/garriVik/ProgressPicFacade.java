/*
 * Describes the progress-picture table to the shared content-provider base. It builds content URIs
 * for the raw-SQL and progress-picture paths, registers each path with a match code, and supplies
 * the create-table and index statements from ProgressPic.Table. The URIs and the authority are
 * static and are set only when a facade is constructed, so ProgressPicContentProviderManager's
 * queries depend on one having been built first. getType turns the codes from matchesUri into a
 * type string, and getTable turns them into a table name.
 */
package com.dradatro.android.results.contentProvider.garriVik;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.LinkedList;
import java.util.List;

public class ProgressPicFacade extends ContentProviderFacade {

    public static final int CODE_RAW_SQL = 1;
    public static final String PATH_RAW_SQL = "rawSql";
    public static Uri CONTENT_URI_RAW_SQL;

    public static final int CODE_PROGRESS_PICTURE = 2;
    public static final String PATH_PROGRESS_PIC = "progressPic";
    public static Uri CONTENT_URI_PROGRESS_PIC;

    public static String AUTHORITY;

    /**
     * The flag belongs to each instance, while AUTHORITY is static, so each new facade recomputes
     * the shared value once.
     */
    private boolean authorityResolved = false;

    public ProgressPicFacade(Context context) {
        super(context);
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_PROGRESS_PIC = Uri.parse("content://" + getAuthority(context) + "/" + PATH_PROGRESS_PIC);

        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_PROGRESS_PIC, CODE_PROGRESS_PICTURE);
    }

    @Override
    public String getName() {
        return "ProgressPicFacade";
    }

    @Override
    public String getAuthority(Context context) {
        if (!authorityResolved) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityResolved = true;
        }
        return AUTHORITY;
    }

    @Override
    public int getCurrentVersion() {
        // Schema version 1; onUpgrade returns no statements, so any version change runs no
        // migration SQL from this facade.
        return 1;
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> createTableStatements = new LinkedList<>();
        createTableStatements.add(ProgressPic.Table.createTableStatement());
        return createTableStatements;
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new LinkedList<>();
    }

    @Override
    public List<String> getCreateIndexStatements() {
        List<String> list = new LinkedList<>();
        list.addAll(ProgressPic.Table.createIndexStatements());
        return list;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        return new LinkedList<>();
    }

    @Override
    public String getType(Uri uri) {
        int code = matchesUri(uri);
        String type;

        switch (code) {
            case CODE_RAW_SQL:
                // The path name itself is returned as the type string.
                type = PATH_RAW_SQL;
                break;
            case CODE_PROGRESS_PICTURE:
                type = PATH_PROGRESS_PIC;
                break;
            default:
                throw new IllegalArgumentException("uri does not match");
        }
        return type;
    }

    @Override
    public String getTable(int code) {
        String table;
        switch (code) {
            case CODE_RAW_SQL:
                // The raw-SQL code maps to an empty table name, and unknown codes give null here,
                // whereas getType throws for them.
                table = "";
                break;
            case CODE_PROGRESS_PICTURE:
                table = "ProgressPic";
                break;
            default:
                table = null;
                break;
        }
        return table;
    }
}
