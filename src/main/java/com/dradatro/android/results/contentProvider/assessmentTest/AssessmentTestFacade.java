/*
 * Describes the assessment-test part of the SQLite content provider to the shared facade
 * framework. It maps three URI paths to numeric codes and table names and supplies the table and
 * index creation statements. It reports schema version 1 with no upgrade steps. The constructor
 * fills the static content URIs and AUTHORITY, which stay null until an instance exists, and
 * AssessmentTestContentProviderManager relies on them.
 */
package com.dradatro.android.results.contentProvider.assessmentTest;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.assessmentTest.tables.AssessmentTest;
import com.dradatro.android.results.contentProvider.assessmentTest.tables.CompletedAssessmentTest;

import java.util.LinkedList;
import java.util.List;

public class AssessmentTestFacade extends ContentProviderFacade
{
    public static final int CODE_RAW_SQL = 1;
    public static final String PATH_RAW_SQL = "rawSql";
    public static Uri CONTENT_URI_RAW_SQL;

    public static final int CODE_ASSESSMENT_TEST = 2;
    public static final String PATH_ASSESSMENT_TEST = "assessmentTest";
    public static Uri CONTENT_URI_ASSESSMENT_TEST;

    public static final int CODE_COMPLETED_ASSESSMENT = 3;
    public static final String PATH_COMPLETED_ASSESSMENT = "completedAssessmentTest";
    public static Uri CONTENT_URI_COMPLETED_ASSESSMENT;

    public static String AUTHORITY;
    /**
     * The flag is per instance while AUTHORITY is static, so each new facade rewrites the same
     * value once.
     */
    private boolean authorityWritten = false;

    public AssessmentTestFacade(Context context)
    {
        super(context);
        // getAuthority is called first here, so AUTHORITY is set before any URI is built.
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_ASSESSMENT_TEST = Uri.parse("content://" + getAuthority(context) + "/" + PATH_ASSESSMENT_TEST);
        CONTENT_URI_COMPLETED_ASSESSMENT = Uri.parse("content://" + getAuthority(context) + "/" + PATH_COMPLETED_ASSESSMENT);

        // Registering the paths lets matchesUri return these codes for the URIs above.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_ASSESSMENT_TEST, CODE_ASSESSMENT_TEST);
        addUri(PATH_COMPLETED_ASSESSMENT, CODE_COMPLETED_ASSESSMENT);

    }

    @Override
    public String getAuthority(Context context)
    {
        if (!authorityWritten)
        {
            // The authority comes from the app package, e.g. package "a.b" gives
            // "a.b.contentProvider.SQLite".
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            authorityWritten = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateTableStatements()
    {
        List<String> tables = new LinkedList<String>();
        tables.add(AssessmentTest.Table.createTable());
        tables.add(CompletedAssessmentTest.Table.createTable());
        return tables;
    }

    @Override
    public List<String> getCreateIndexStatements()
    {
        List<String> indexes = new LinkedList<String>();

        indexes.addAll(AssessmentTest.Table.createIndexes());
        indexes.addAll(CompletedAssessmentTest.Table.createIndexes());

        return indexes;
    }

    @Override
    public List<String> getCreateInitialDataStatements()
    {
        // No seed rows are inserted; the definitions come from the asset loaded by the manager
        // instead.
        return new LinkedList<String>();
    }

    @Override
    public String getType(Uri uri)
    {
        // The type returned is the path name, not a MIME type, and an unknown URI throws.
        switch (matchesUri(uri))
        {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_ASSESSMENT_TEST:
                return PATH_ASSESSMENT_TEST;
            case CODE_COMPLETED_ASSESSMENT:
                return PATH_COMPLETED_ASSESSMENT;
            default:
                throw new IllegalArgumentException("uri does not match");
        }
    }

    @Override
    public String getTable(int code)
    {
        switch (code)
        {
            case CODE_RAW_SQL:
                // The raw SQL code maps to an empty table name, and unknown codes return null.
                return "";
            case CODE_ASSESSMENT_TEST:
                return "AssessmentTest";
            case CODE_COMPLETED_ASSESSMENT:
                return "CompletedAssessmentTest";
            default:
                return null;
        }
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion)
    {
        // At schema version 1 there are no upgrade steps, so an empty list is returned.
        List<String> upgradeStatements = new LinkedList<String>();

        return upgradeStatements;
    }

    @Override
    public int getCurrentVersion()
    {
        return 1;
    }

    @Override
    public String getName()
    {
        return "AssessmentTestFacade";
    }


}
