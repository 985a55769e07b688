/*
 * Describes the behaviour table to the content provider: the SQL that creates it, the table and
 * type for its URI, and Insert, Query and Update statement objects built from resolver arguments.
 * Construction sets up BehaviourContentProviderManager and the public CONTENT_URI_BEHAVIOUR it
 * queries, then registers the "behaviour" path under code 1, the only code getTable and the
 * matchesUri checks accept. The authority is the package name plus ".contentProvider.SQLite", the
 * same as VersioningFacade's, so the two facades share one provider and differ only by path.
 */
package com.dradatro.android.common.contentProvider.behaviour;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.contentProvider.statements.Insert;
import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.statements.Update;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BehaviourFacade extends ContentProviderFacade {

    private static final int CODE_SQL_BEHAVIOUR = 1;
    public static final String NAME = "Behaviour";
    private static final String PATH_SQL_BEHAVIOUR = "behaviour";
    public static Uri CONTENT_URI_BEHAVIOUR;
    private static String AUTHORITY;
    boolean authoriyCreated = false;

    public BehaviourFacade(Context context) {
        super(context);
        Context applicationContext = context.getApplicationContext();
        try {
            Long.parseLong(applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName.split(".")[0]);
        } catch (Exception unused) {
        }
        BehaviourContentProviderManager.initialize(context.getApplicationContext());
        CONTENT_URI_BEHAVIOUR = Uri.parse("content://" + getAuthority(context) + "/" + PATH_SQL_BEHAVIOUR);
        addUri("behaviour", 1);
    }

    @Override
    public String getAuthority(Context context) {
        if (!this.authoriyCreated) {
            AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
            this.authoriyCreated = true;
        }
        return AUTHORITY;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        return new LinkedList<>();
    }

    @Override
    public List<String> getCreateTableStatements() {
        ArrayList<String> arrayList = new ArrayList<>();
        // count falls back to 1 only for inserts that omit it, and an integer primary key takes a
        // supplied _id; the manager's inserts supply both.
        arrayList.add("create table if not exists behaviour (_id integer primary key, count integer default 1, updated_at integer);");
        return arrayList;
    }

    @Override
    public int getCurrentVersion() {
        // VersioningContentProviderManager stores this number and calls upgradeFacade only when
        // the stored value is lower.
        return 1;
    }

    @Override
    public String getName() {
        return "Behaviour";
    }

    @Override
    public String getTable(int code) {
        if (code != 1) {
            return null;
        }
        return "behaviour";
    }

    @Override
    public String getType(Uri uri) {
        if (matchesUri(uri) != 1) {
            return null;
        }
        return "behaviour";
    }

    @Override
    public Insert insert(Uri uri, ContentValues contentValues) {
        Insert insert = new Insert();
        // Any URI other than the behaviour path throws IllegalArgumentException before the
        // statement's fields are set.
        if (matchesUri(uri) != 1) {
            throw new IllegalArgumentException("uri does not match");
        }
        insert.setTableName("behaviour");
        insert.setNullColumnHack(null);
        insert.setValues(contentValues);
        return insert;
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new ArrayList<>();
    }

    @Override
    public Query query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Query query = new Query();
        // An unmatched URI is not rejected here; the returned Query gets columns, order and
        // selection but no table name.
        if (matchesUri(uri) == 1) {
            query.setTableName("behaviour");
        }
        query.setColumns(projection);
        query.setOrderBy(sortOrder);
        query.setSelection(selection);
        query.setSelectionArgs(selectionArgs);
        return query;
    }

    @Override
    public Update update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // There is no URI check: every update targets the behaviour table whatever URI it arrived
        // with.
        Update update = new Update();
        update.setValues(values);
        update.setWhereArgs(selectionArgs);
        update.setWhereClause(selection);
        update.setTableName("behaviour");
        return update;
    }

    /**
     * These names match the column literals used in the create statement and in
     * BehaviourContentProviderManager's cursor reads and ContentValues keys.
     */
    public static final class BehaviourTable {
        public static final String COUNT = "count";
        public static final String ROW_ID = "_id";
        public static final String TABLE_NAME = "behaviour";
        public static final String UPDATED_AT = "updated_at";
    }
}
