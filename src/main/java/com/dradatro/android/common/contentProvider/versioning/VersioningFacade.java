package com.dradatro.android.common.contentProvider.versioning;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VersioningFacade extends ContentProviderFacade {

    public static final int CODE_FACADE_VERSION = 1;
    public static final String PATH_FACADE_VERSION = "facadeVersion";
    private static String AUTHORITY;
    public static Uri CONTENT_URI_FACADE_VERSION;
    boolean authoriyCreated = false;

    public VersioningFacade(Context context) {
        super(context);
        // The public static URI is replaced on each construction; the manager's resolver-based
        // methods read it.
        CONTENT_URI_FACADE_VERSION = Uri.parse("content://" + getAuthority(context) + "/" + PATH_FACADE_VERSION);
        addUri("facadeVersion", 1);
    }

    @Override
    public String getAuthority(Context context) {
        // The static AUTHORITY is rebuilt by each new instance from the context of its first call,
        // as in BehaviourFacade.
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
        return new ArrayList<>();
    }

    @Override
    public List<String> getCreateTableStatements() {
        // The single create statement comes from FacadeVersionTable.getCreateStatement.
        return Arrays.asList(new String[]{FacadeVersionTable.getCreateStatement()});
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "VersioningFacade";
    }

    @Override
    public String getTable(int code) {
        if (code != 1) {
            return null;
        }
        return FacadeVersionTable.TABLE_NAME;
    }

    @Override
    public String getType(Uri uri) {
        if (matchesUri(uri) != 1) {
            return null;
        }
        // Returns the path string "facadeVersion" as the type for the matching URI, and null for
        // any other.
        return PATH_FACADE_VERSION;
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return new ArrayList<>();
    }

    public static final class FacadeVersionTable {
        public static final String FACADE_NAME = "facadeName";
        public static final String FACADE_UPADATED_AT = "facadeUpdatedAt";
        public static final String FACADE_VERSION = "facadeVersion";
        public static final String ID = "_ID";
        public static final String TABLE_NAME = "facadeVersions";
        /**
         * The order follows getCreateStatement's definitions, and this is the projection the
         * manager's database-level lookup requests, so a new column is read there only once it is
         * listed here.
         */
        public static final String[] COLUMNS = {ID, FACADE_NAME, FACADE_VERSION, FACADE_UPADATED_AT};

        /**
         * Built with TableCreateBuilder from the same constants that COLUMNS lists.
         */
        public static String getCreateStatement() {
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder(TABLE_NAME);
            tableCreateBuilder.addColumnDefinition(ID, "integer", null, true, true);
            tableCreateBuilder.addColumn(FACADE_NAME, "text");
            tableCreateBuilder.addColumnDefinition(FACADE_VERSION, "NUMERIC", "integer", false, false);
            tableCreateBuilder.addColumn(FACADE_UPADATED_AT, "long");
            return tableCreateBuilder.build();
        }
    }
}
