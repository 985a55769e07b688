/*
 * Describes the nutrition tables to the shared ContentProviderFacade machinery: the authority,
 * three URI paths with matching codes, the SQL that creates tables and indexes, and the table name
 * for each code. The constructor must run before other code reads the static URIs, because they
 * stay null until it assigns them. The schema version is 1, and upgrades and initial data add no
 * statements.
 */
package com.dradatro.android.results.contentProvider.healthNutrition.facades;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;

import java.util.LinkedList;
import java.util.List;

public class NutritionGuideFacade extends ContentProviderFacade {

    /**
     * Static, and assigned by whichever facade resolves it first; all three content URIs below are
     * built from it.
     */
    public static String AUTHORITY;
    public static Uri CONTENT_URI_RAW_SQL;
    public static Uri CONTENT_URI_NUTRITION_GUIDE;
    public static Uri CONTENT_URI_NUTRITION_CATEGORIES;

    private final Context appContext;

    /**
     * The flag is per instance, so each new facade recomputes AUTHORITY from its own context's
     * package name.
     */
    private boolean authorityResolved = false;

    public static final int CODE_RAW_SQL = 1;
    public static final int CODE_NUTRITION_GUIDE = 2;
    public static final int CODE_NUTRITION_CATEGORIES = 3;

    public static final String PATH_RAW_SQL = "rawSql";
    public static final String PATH_NUTRITION_GUIDE = "nutritionGuide";
    public static final String PATH_NUTRITION_CATEGORIES = "nutritionCategories";

    public NutritionGuideFacade(Context context) {
        super(context);
        this.appContext = context;

        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_NUTRITION_GUIDE = Uri.parse("content://" + getAuthority(context) + "/" + PATH_NUTRITION_GUIDE);
        CONTENT_URI_NUTRITION_CATEGORIES = Uri.parse("content://" + getAuthority(context) + "/" + PATH_NUTRITION_CATEGORIES);

        // Each path is registered with its code so that matchesUri can map incoming URIs back to
        // the CODE_* values used by getTable and getType.
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_NUTRITION_GUIDE, CODE_NUTRITION_GUIDE);
        addUri(PATH_NUTRITION_CATEGORIES, CODE_NUTRITION_CATEGORIES);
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
    public List<String> getCreateIndexStatements() {
        List<String> createIndexStatements = new LinkedList<String>();

        createIndexStatements.addAll(NutritionGuide.Table.getIndexStatements());
        createIndexStatements.addAll(NutritionCategories.Table.getIndexStatements());

        return createIndexStatements;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        return new LinkedList<String>();
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> createTables = new LinkedList<String>();

        createTables.add(NutritionGuide.Table.getCreateTableStatement());
        createTables.add(NutritionCategories.Table.getCreateTableStatement());

        return createTables;
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "NutritionGuideFacade";
    }

    @Override
    public String getTable(int matchingCode) {
        // Turns a match code into a table name; the raw SQL code maps to an empty string and any
        // other code to null.
        switch (matchingCode) {
            case CODE_NUTRITION_GUIDE:
                return "NutritionGuide";

            case CODE_NUTRITION_CATEGORIES:
                return "NutritionCategories";

            case CODE_RAW_SQL:
                return "";
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The returned type is just the path segment; a URI outside the three paths throws
        // IllegalArgumentException instead of returning null.
        switch (matchesUri(uri)) {

            case CODE_RAW_SQL:
                return PATH_RAW_SQL;

            case CODE_NUTRITION_GUIDE:
                return PATH_NUTRITION_GUIDE;

            case CODE_NUTRITION_CATEGORIES:
                return PATH_NUTRITION_CATEGORIES;
        }

        throw new IllegalArgumentException("uri does not match");
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int currentVersion) {
        return new LinkedList<String>();
    }

}
