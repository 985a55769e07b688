/*
 * Describes one SQLite-backed content provider database to the ContentProviderFacade base class:
 * which tables and indexes to create, the schema version, and how provider URIs map to tables. The
 * constructor works out the authority from the app package name. It then builds three content URIs
 * from that authority and registers each path with an integer code. Later, matchesUri turns an
 * incoming Uri into one of those codes, and getTable and getType translate the code into a table
 * name or a path string. The table and index SQL comes from the FitnessTest and
 * CompletedFitnessTest table classes.
 */
package com.dradatro.android.results.contentProvider.fitnessTest;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.FitnessTest;

import java.util.LinkedList;
import java.util.List;

public class FitnessTestFacade extends ContentProviderFacade
{
    /**
     * This field is static, so the value worked out by the most recent instance is shared by every
     * instance and by the static URI fields below.
     */
    public static String AUTHORITY;
    public static final String PATH_RAW_SQL = "rawSql";
    public static Uri CONTENT_URI_RAW_SQL;
    public static final String PATH_ASSESSMENT_TEST = "assessmentTest";
    public static Uri CONTENT_URI_ASSESSMENT_TEST;
    public static final String PATH_COMPLETED_ASSESSMENT = "completedAssessmentTest";
    public static Uri CONTENT_URI_COMPLETED_ASSESSMENT;
    public static final int CODE_RAW_SQL = 1;
    /**
     * The codes are consecutive: raw SQL is 1, assessment test is 2 and completed assessment is 3.
     * getTable and getType switch on these same values.
     */
    public static final int CODE_ASSESSMENT_TEST = CODE_RAW_SQL + 1;
    public static final int CODE_COMPLETED_ASSESSMENT = CODE_ASSESSMENT_TEST + 1;
    private boolean authorityResolved;
    
    public FitnessTestFacade(Context context)
    {
        super(context);
        authorityResolved = false;
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_ASSESSMENT_TEST = Uri.parse("content://" + getAuthority(context) + "/" + PATH_ASSESSMENT_TEST);
        CONTENT_URI_COMPLETED_ASSESSMENT = Uri.parse("content://" + getAuthority(context) + "/" + PATH_COMPLETED_ASSESSMENT);
        // Registering each path with its code is what lets matchesUri in getType resolve a Uri to
        // the codes handled below.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_ASSESSMENT_TEST, CODE_ASSESSMENT_TEST);
        addUri(PATH_COMPLETED_ASSESSMENT, CODE_COMPLETED_ASSESSMENT);
    }
    
    @Override
    public String getAuthority(Context context)
    {
        // The authority is worked out once per instance; after the first call the context argument
        // is ignored and the cached value is returned.
        if (!authorityResolved)
        {
            this.AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            this.authorityResolved = true;
        }
        return this.AUTHORITY;
    }
    
    @Override
    public String getName()
    {
        return "AssessmentTestFacade";
    }
    
    @Override
    public int getCurrentVersion()
    {
        // onUpgrade returns no statements, so raising this number on its own migrates nothing.
        return 1;
    }
    
    @Override
    public List<String> getCreateTableStatements()
    {
        List<String> result = new LinkedList<String>();
        result.add(FitnessTest.Table.createTableStatement());
        result.add(CompletedFitnessTest.Table.createTableStatement());
        return result;
    }
    
    @Override
    public List<String> getCreateIndexStatements()
    {
        List<String> result = new LinkedList<String>();
        result.addAll(FitnessTest.Table.createIndexStatements());
        result.addAll(CompletedFitnessTest.Table.createIndexStatements());
        return result;
    }
    
    @Override
    public List<String> getCreateInitialDataStatements()
    {
        return new LinkedList<String>();
    }
    
    @Override
    public List<String> onUpgrade(int previousVersion, int currentVersion)
    {
        return new LinkedList<String>();
    }
    
    @Override
    public String getTable(int matchedUriCode)
    {
        String result;
        switch (matchedUriCode)
        {
            // The raw-SQL code gets a non-null value, distinct from the null returned for codes
            // that are not recognised.
            case CODE_RAW_SQL:
                result = "";
                break;
            case CODE_ASSESSMENT_TEST:
                result = "AssessmentTest";
                break;
            case CODE_COMPLETED_ASSESSMENT:
                result = "CompletedAssessmentTest";
                break;
            default:
                result = null;
        }
        return result;
    }
    
    @Override
    public String getType(Uri uri)
    {
        int match = matchesUri(uri);
        switch (match)
        {
            case CODE_RAW_SQL:
                return PATH_RAW_SQL;
            case CODE_ASSESSMENT_TEST:
                return PATH_ASSESSMENT_TEST;
            case CODE_COMPLETED_ASSESSMENT:
                return PATH_COMPLETED_ASSESSMENT;
            default:
                // A Uri that matches none of the three registered codes throws here instead of
                // returning null.
                throw new IllegalArgumentException("uri does not match");
        }
    }
}
