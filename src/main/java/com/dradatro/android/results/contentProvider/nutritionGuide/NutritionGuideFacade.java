/*
 * Describes the nutrition guide schema and URI routing for the shared SQLite content provider. It
 * builds the authority from the package name, publishes the content URIs in static fields, and
 * maps their paths to codes that the provider turns into table names and types. Those static URIs
 * stay null until a facade has been constructed, so callers such as the manager need one built
 * first.
 */
package com.dradatro.android.results.contentProvider.nutritionGuide;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide.Table;

import java.util.LinkedList;
import java.util.List;

public class NutritionGuideFacade extends ContentProviderFacade {
    public static String AUTHORITY;
    public static final int CODE_NUTRITION_GUIDE = 2;
    public static final int CODE_RAW_SQL = 1;
    public static Uri CONTENT_URI_NUTRITION_GUIDE;
    public static Uri CONTENT_URI_RAW_SQL;
    public static final String PATH_NUTRITION_GUIDE = "nutritionGuide";
    public static final String PATH_RAW_SQL = "rawSql";
    private boolean authorityInitialized = false;
    private final Context context;

    public NutritionGuideFacade(Context context) {
        super(context);
        this.context = context;
        CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
        CONTENT_URI_NUTRITION_GUIDE = Uri.parse("content://" + getAuthority(context) + "/" + PATH_NUTRITION_GUIDE);
        addUri(PATH_RAW_SQL, CODE_RAW_SQL);
        addUri(PATH_NUTRITION_GUIDE, CODE_NUTRITION_GUIDE);
    }

    @Override
    public String getAuthority(Context context) {
        // The flag is per instance but AUTHORITY is static, so each new facade computes the same
        // package-based value once.
        if (!this.authorityInitialized) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            this.authorityInitialized = true;
        }
        return AUTHORITY;
    }

    @Override
    public String getName() {
        return "NutritionGuideFacade";
    }

    @Override
    public List<String> getCreateTableStatements() {
        List<String> statements = new LinkedList<>();
        statements.add(Table.getCreateTableSql());
        return statements;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        List<String> statements = new LinkedList<>();
        statements.addAll(Table.getCreateIndexSql());
        return statements;
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        return new LinkedList<>();
    }

    @Override
    public int getCurrentVersion() {
        // Schema version 1 with no upgrade statements, so onUpgrade has nothing to run.
        return 1;
    }

    @Override
    public String getTable(int type) {
        switch (type) {
            case CODE_RAW_SQL /*1*/:
                // Raw SQL maps to an empty table name; unknown codes give null.
                return "";
            case CODE_NUTRITION_GUIDE /*2*/:
                return "NutritionGuide";
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (matchesUri(uri)) {
            case CODE_RAW_SQL /*1*/:
                return PATH_RAW_SQL;
            case CODE_NUTRITION_GUIDE /*2*/:
                return PATH_NUTRITION_GUIDE;
            default:
                // Unmatched URIs are rejected rather than given a default type.
                throw new IllegalArgumentException("uri does not match");
        }
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new LinkedList<>();
    }
}
