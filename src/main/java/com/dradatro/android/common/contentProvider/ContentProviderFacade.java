package com.dradatro.android.common.contentProvider;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.dradatro.android.common.contentProvider.statements.Delete;
import com.dradatro.android.common.contentProvider.statements.Insert;
import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.statements.Update;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One part of the app's database served by {@link BaseContentProvider}: its tables, the URIs that
 * reach them (a code for each path under the facade's authority), and the statements that create
 * and upgrade them ({@link com.dradatro.android.common.contentProvider.versioning.VersioningContentProviderManager}
 * runs those).
 */
public abstract class ContentProviderFacade {

    protected final Context context;
    private final String authority;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final SparseArray<Uri> uris = new SparseArray<>();
    // Facade classes built so far: a facade's static URIs are set by its constructor.
    private static final Set<Class<?>> initializedFacades = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    public ContentProviderFacade(Context context) {
        this(context, null);
    }

    public ContentProviderFacade(Context context, String authority) {
        this.context = context;
        this.authority = authority;
        initializedFacades.add(getClass());
    }

    /**
     * Whether a facade of this class has been built (so that its static content URIs are set).
     */
    public static boolean isInitialized(Class<? extends ContentProviderFacade> facadeClass) {
        return initializedFacades.contains(facadeClass);
    }

    /**
     * The authority given to the constructor, else the app's default database authority (the one
     * that BaseContentProvider serves).
     */
    public String getAuthority(Context context) {
        if (authority != null) {
            return authority;
        }
        return context.getPackageName() + ".contentProvider.SQLite";
    }

    /**
     * Registers path under this facade's authority; matchesUri gives code for it.
     */
    protected void addUri(String path, int code) {
        final String uriAuthority = getAuthority(context);
        uriMatcher.addURI(uriAuthority, path, code);
        uris.put(code, Uri.parse("content://" + uriAuthority + "/" + path));
    }

    /**
     * The code under which the uri's path was added, or -1 when this facade does not serve it.
     */
    public int matchesUri(Uri uri) {
        return uriMatcher.match(uri);
    }

    /**
     * Tells the observers of the URI added under code that its data changed.
     */
    public void notifyDependencies(int code) {
        final Uri uri = uris.get(code);
        if (uri != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public Bundle call(SQLiteDatabase db, Uri uri, String method, String arg, Bundle extras) {
        return null;
    }

    public Query query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Query query = new Query();
        query.setColumns(projection);
        query.setSelection(selection);
        query.setSelectionArgs(selectionArgs);
        query.setOrderBy(sortOrder);
        return query;
    }

    public Insert insert(Uri uri, ContentValues values) {
        final Insert insert = new Insert();
        insert.setValues(values);
        return insert;
    }

    public Update update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final Update update = new Update();
        update.setValues(values);
        update.setWhereClause(selection);
        update.setWhereArgs(selectionArgs);
        return update;
    }

    public Delete delete(Uri uri, String selection, String[] selectionArgs) {
        final Delete delete = new Delete();
        delete.setWhereClause(selection);
        delete.setWhereArgs(selectionArgs);
        return delete;
    }

    /**
     * Upgrade work that needs the database itself; it runs after the statements of
     * {@link #onUpgrade(int, int)}.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public abstract List<String> getCreateTableStatements();

    public abstract List<String> getCreateIndexStatements();

    public abstract List<String> getCreateInitialDataStatements();

    public abstract List<String> onUpgrade(int oldVersion, int newVersion);

    public abstract int getCurrentVersion();

    /**
     * The key under which the facade's installed version is stored.
     */
    public abstract String getName();

    /**
     * The table of the URI code, or null.
     */
    public abstract String getTable(int code);

    public abstract String getType(Uri uri);
}
