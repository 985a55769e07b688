/*
 * Process-wide access point for picture rows in the results content provider. It answers per-user
 * lookups (the before-flagged row, the after-flagged row, a count) and changes the before and
 * after flags, and every query skips rows with isDeleted 1. Transactions are driven by querying
 * transactionUri with a command string in the selection arguments, so begin, commit and rollback
 * must bracket the writes they cover, as updatePicFlags does. Lookup errors are swallowed and come
 * back as null or 0.
 */
package com.dradatro.android.results.features.garrivik.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

public class ProgressPicContentProviderManager extends BaseContentProviderManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ProgressPicContentProviderManager instance;

    public final Context appContext;
    public final ContentResolver contentResolver;

    /**
     * When built through getInstance, the context passed in is already the application context, so
     * both fields come from it.
     */
    public ProgressPicContentProviderManager(final Context context) {
        this.appContext = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    public static ProgressPicContentProviderManager getInstance(final Context context) {
        // Checked again inside the lock so that two threads racing past the first check build only
        // one instance; the first caller's context is used and later arguments are ignored.
        if (ProgressPicContentProviderManager.instance == null) {
            synchronized (ProgressPicContentProviderManager.class) {
                if (ProgressPicContentProviderManager.instance == null) {
                    ProgressPicContentProviderManager.instance = new ProgressPicContentProviderManager(context.getApplicationContext());
                }
            }
        }
        return ProgressPicContentProviderManager.instance;
    }

    /**
     * Returns the first row the provider yields with isAfterPicture 1, with no sort order given;
     * returns null when none matches, the cursor is null, or the query throws.
     */
    public final ProgressPic.Row findAfterPicture(long userId) {
        ProgressPic.Row afterPicture = null;
        try {
            final Cursor query = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                    ProgressPic.Table.columnNames, "isAfterPicture=? AND userId =? AND isDeleted != 1",
                    new String[]{"1", String.valueOf(userId)}, null);
            if (query != null) {
                if (query.moveToNext()) {
                    afterPicture = ProgressPic.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        }
        catch (Exception ex) {
        }
        return afterPicture;
    }

    /**
     * Same lookup as findAfterPicture but on isBeforePicture; null on no match or on error.
     */
    public final ProgressPic.Row findBeforePicture(long userId) {
        ProgressPic.Row beforePicture = null;
        try {
            final Cursor query = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                    ProgressPic.Table.columnNames, "isBeforePicture=? AND userId =? AND isDeleted != 1",
                    new String[] { "1", String.valueOf(userId) }, null);
            if (query != null) {
                if (query.moveToNext()) {
                    beforePicture = ProgressPic.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        }
        catch (Exception ex) {
        }
        return beforePicture;
    }

    public final void begin() {
        // The command travels in the selection-arguments slot of a query; the returned cursor
        // holds nothing used and is closed at once.
        CursorHelper.closeCursor(this.appContext.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[] { "beginTransaction" }, null));
    }

    public final void commit() {
        CursorHelper.closeCursor(this.appContext.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[] { "commitTransaction" }, null));
    }

    public final int countPics(long userId) {
        try {
            // Only _id is projected because just the row count is needed.
            final Cursor query = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                    new String[] { "_id" }, "userId=? AND isDeleted != 1",
                    new String[] { String.valueOf(userId) }, null);
            if (query != null) {
                final int count = query.getCount();
                CursorHelper.closeCursor(query);
                return count;
            }
        }
        catch (Exception ex) {}
        // A null cursor or an exception also yields 0, the same result as a user with no pictures.
        return 0;
    }

    /**
     * Makes row rowId the only row of user userId with flag flagColumn, and clears clearedColumn on
     * it. The clear on all rows must run first; in reverse order it would wipe the flag just set.
     * Both updates share one transaction and any exception rolls it back.
     */
    public final void updatePicFlags(long rowId, String flagColumn, String clearedColumn, long userId) {
        ContentResolver contentResolver = this.contentResolver;
        try {
            this.begin();
            ContentValues rowValues = new ContentValues();
            rowValues.put(flagColumn, true);
            rowValues.put(clearedColumn, false);
            ContentValues userValues = new ContentValues();
            // Only flagColumn is cleared across the user's rows; clearedColumn is reset on rowId
            // alone. Example: setBeforePic on row 7 clears isBeforePicture for all of the user's
            // rows, then marks row 7 as before and not after.
            userValues.put(flagColumn, false);
            contentResolver.update(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, userValues,
                    "userId=? AND isDeleted != 1", new String[] { String.valueOf(userId) });

            contentResolver.update(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, rowValues,
                    "_id=? AND isDeleted != 1", new String[] { String.valueOf(rowId) });

            this.commit();
        }
        catch (Exception ex) {
            this.rollback();
        }
    }

    /**
     * Sends the rollbackTransaction command the same way begin and commit send theirs.
     */
    public final void rollback() {
        CursorHelper.closeCursor(this.appContext.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[] { "rollbackTransaction" }, null));
    }
}
