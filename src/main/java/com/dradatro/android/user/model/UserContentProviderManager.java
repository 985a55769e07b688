/*
 * Gives app code one shared entry point to the app's content provider. Transaction control is sent
 * as queries to BaseContentProvider.CONTENT_URI_TRANSACTION with a command word in the selection
 * arguments, and the three transaction methods differ only in that word. getConnectionByUserId
 * reads one user connection row from the cursor into a UserConnection$Row and closes the cursor
 * before returning.
 */
package com.dradatro.android.user.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.common.contentProvider.BaseContentProvider;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.user.model.data.UserConnection$Row;
import com.dradatro.android.user.model.data.UserConnection$Table;

import kotlin.text.StringsKt__IndentKt;

import outline.support.common.text.OutlineHelpers;

public class UserContentProviderManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile UserContentProviderManager instance;
    public Context context;
    public ContentResolver contentResolver;

    public UserContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        // The resolver comes from the passed context, while the stored context is the application
        // context.
        this.contentResolver = context.getContentResolver();
    }

    public static UserContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserContentProviderManager.class) {
                if (instance == null) {
                    // The first caller's context is kept; contexts passed in later calls are
                    // ignored.
                    instance = new UserContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    public void beginTransaction() {
        // The command travels in the selection arguments; the returned cursor is not used.
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    public void commitTransaction() {
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    @Nullable
    public UserConnection$Row getConnectionByUserId(@NonNull String userId) {
        Uri uri = UserFacade.CONTENT_URI_USER_CONNECTION;
        String[] columns = UserConnection$Table.COLUMNS;
        // Only the first matching row is read.
        Cursor cursor = this.contentResolver.query(uri, columns, "userId=?", new String[]{userId}, null);
        UserConnection$Row row = null;
        if (cursor != null && cursor.moveToFirst()) {
            Long id = OutlineHelpers.readLong(cursor, "_id");
            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            String connectionUserId = cursor.getString(cursor.getColumnIndex("userId"));
            String externalAccountId = cursor.getString(cursor.getColumnIndex("externalAccountId"));
            String provider = cursor.getString(cursor.getColumnIndex("provider"));
            long createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
            Long disconnectedAt = OutlineHelpers.readLong(cursor, "disconnectedAt");
            // A stored -1 is turned into null.
            if (disconnectedAt.longValue() == -1L) {
                disconnectedAt = null;
            }
            row = new UserConnection$Row(id, uuid, connectionUserId, externalAccountId, provider, createdAt, disconnectedAt, StringsKt__IndentKt.v(cursor.getString(cursor.getColumnIndex("scopes")), new String[]{","}, false, 0, 6));
        }
        // Runs whether or not a row was found.
        CursorHelper.closeCursor(cursor);
        // Null when no row matched or the query returned no cursor.
        return row;
    }

    public void rollbackTransaction() {
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }
}
