/*
 * Counts the given user's friendships with status 2 in the local friends store, whatever the
 * initiator, and returns the count through setResult.
 */
package com.dradatro.android.friends.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.facade.UsersFacade;

public class FriendsContentProviderManager$4 extends BaseContentProviderManager.ContentProviderManagerOperation<Integer> {
    public final FriendsContentProviderManager manager;
    public final String userId;

    public FriendsContentProviderManager$4(FriendsContentProviderManager manager, String userId) {
        manager.super();
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void execute() {
        int count = 0;
        // Same query shape as the count in FriendsContentProviderManager$2, except for the status
        // value and the missing initiator filter.
        Cursor cursor = manager.contentResolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS,
                new String[]{"count(*) AS count"},
                "status=2 AND userId=" + DatabaseUtils.sqlEscapeString(String.valueOf(userId)),
                null,
                null);
        // With no row the count stays 0; the cursor is closed either way before the result is set.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
        }
        CursorHelper.closeCursor(cursor);

        setResult(count);
    }
}
