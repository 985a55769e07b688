/*
 * Describes the local SQLite schema for users and friendships to the ContentProviderFacade base
 * class: the table creation SQL, the upgrade step from version 1 to 2, and content URIs under an
 * authority built from the package name. Each URI path maps to an integer code. getTable turns a
 * code into a table name, or for the friend path into a join of friendships with users, while
 * getType maps a URI back to its path name.
 */
package com.dradatro.android.friends.model.facade;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.friends.model.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UsersFacade provides local SQL Lite storage for users and friendships data.
 */
public class UsersFacade extends ContentProviderFacade {

    /**
     * Each code pairs with the path on the matching row below; getTable and getType switch on
     * these values.
     */
    public final static int USERS_CODE = 1;
    public final static int FRIENDSHIPS_CODE = 2;
    public final static int FRIENDS_CODE = 3;

    public final static String USERS_PATH = "users";
    public final static String FRIENDSHIPS_PATH = "friendships";
    public final static String FRIENDS_PATH = "friend";


    /**
     * Static, so once resolved the authority is shared by all instances.
     */
    public static String authority;

    /**
     * Per-instance flag, so each new instance recomputes the authority, which gives the same
     * string for the same package.
     */
    public boolean authorityResolved = false;

    public UsersFacade(Context context) {
        super(context);

        Context applicationContext = context.getApplicationContext();

        addUri(USERS_PATH, USERS_CODE);
        addUri(FRIENDSHIPS_PATH, FRIENDSHIPS_CODE);
        addUri(FRIENDS_PATH, FRIENDS_CODE);

        CONTENT_URI_USERS = Uri.parse("content://" + getAuthority(applicationContext) + "/" + USERS_PATH);
        CONTENT_URI_FRIENDSHIPS = Uri.parse("content://" + getAuthority(applicationContext) + "/" + FRIENDSHIPS_PATH);
        CONTENT_URI_FRIENDS = Uri.parse("content://" + getAuthority(applicationContext) + "/" + FRIENDS_PATH);

    }

    public static Uri CONTENT_URI_USERS = null;
    public static Uri CONTENT_URI_FRIENDSHIPS = null;
    public static Uri CONTENT_URI_FRIENDS = null;

    @NonNull
    @Override
    public List<String> getCreateTableStatements() {
        // Only two tables are created; the friend path has no table of its own because getTable
        // resolves it to a join.
        return Arrays.asList(
                UserTable.buildCreateTableSql(),
                FriendshipTable.buildCreateTableSql()
        );
    }

    @NonNull
    @Override
    public List<String> getCreateInitialDataStatements() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public List<String> getCreateIndexStatements() {
        return new ArrayList<>(0);
    }

    @NonNull
    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        ArrayList<String> result = new ArrayList<>(0);
        // Only a database at version 1 gets upgrade steps. The new column is added and both
        // friends sync timestamps are reset to 0, so SyncUserIntentService sees nextFullSync as
        // past and runs a full sync next time.
        if (oldVersion == 1) {
            result.add("ALTER TABLE users ADD COLUMN profileUrl text");
            Settings.getInstance(context).setFriendsUpdatedAt(0L);
            Settings.getInstance(context).setFriendsNextFullSync(0L);
        }

        return result;
    }

    @Override
    public int getCurrentVersion() {
        return 2;
    }


    @Override
    public String getAuthority(Context context) {
        if (!authorityResolved) {
            authority = context.getPackageName() + ".contentProvider.SQLite";
            authorityResolved = true;
        }

        return authority;
    }

    @Override
    public String getName() {
        return "UsersFacade";
    }

    @Override
    public String getTable(int code) {
        switch (code) {
            case USERS_CODE:
                return USERS_PATH;
            case FRIENDSHIPS_CODE:
                return FRIENDSHIPS_PATH;
            case FRIENDS_CODE:
                // Yields friendships INNER JOIN users ON (friendships.friendId = users._id), which
                // pairs each friendship row with the user row it points at.
                return String.format("%s INNER JOIN %s ON (%s.%s = %s.%s)", FRIENDSHIPS_PATH, USERS_PATH, FRIENDSHIPS_PATH, "friendId", USERS_PATH, "_id");
            // An unknown code yields null here, while getType throws for an unmatched URI.
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        int code = matchesUri(uri);

        switch (code) {
            case USERS_CODE:
                return USERS_PATH;
            case FRIENDSHIPS_CODE:
                return FRIENDSHIPS_PATH;
            case FRIENDS_CODE:
                return FRIENDS_PATH;
            default:
                throw new IllegalArgumentException("uri does not match");
        }
    }
}
