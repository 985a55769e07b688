/*
 * Reads and writes the current user's progress-picture rows through the ContentResolver, using the
 * progress-picture URI that ProgressPicFacade sets. Reads filter on the userId from ResultsUtils
 * and, except the lookup by id, skip rows whose isDeleted is 1. Each read builds rows with
 * ProgressPic.Row.fromCursor and closes the cursor. The insert and flag writes sit between begin
 * and commit, which query the provider's transaction URI, and call rollback when anything throws.
 * All callers share one instance, and the read and write methods log and swallow exceptions,
 * returning null, -1, false, zero or an empty list instead.
 */
package com.dradatro.android.results.contentProvider.garriVik;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;

public class ProgressPicContentProviderManager extends BaseContentProviderManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ProgressPicContentProviderManager instance = null;
    public final Context appContext;
    /**
     * Comes from the wrapper given on the first getInstance call; data calls use it, while begin,
     * commit and rollback ask appContext for its resolver.
     */
    public ContentResolver contentResolver;

    private ProgressPicContentProviderManager(ContextWrapper contextWrapper) {
        appContext = contextWrapper.getApplicationContext();
        contentResolver = contextWrapper.getContentResolver();
    }

    /**
     * Only the first call's contextWrapper is used; once the instance exists, later arguments are
     * ignored. The second null check inside the lock stops two threads that both saw null from
     * each building one.
     */
    public static ProgressPicContentProviderManager getInstance(ContextWrapper contextWrapper) {
        if (instance == null) {
            synchronized (ProgressPicContentProviderManager.class) {
                if (instance == null)
                    instance = new ProgressPicContentProviderManager(contextWrapper);
            }
        }
        return instance;
    }

    // Transactions are driven by query calls on the provider's transaction uri
    @Override
    protected void begin() {
        // The action name travels as the only selection argument; projection, selection and sort
        // order are all null.
        appContext.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
    }

    @Override
    protected void commit() {
        appContext.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"commitTransaction"}, null);
    }

    @Override
    protected void rollback() {
        appContext.getContentResolver().query(ResultsContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
    }

    public final ProgressPic.Row getLastTakenProgressPic() {
        ProgressPic.Row result = null;
        try {
            // Appending LIMIT 1 to the sort order makes the provider return only the newest row:
            // with takenAt values 100, 300 and 200, the row with 300 comes back.
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                    ProgressPic.Table.columns, "userId=? AND isDeleted != 1", new String[]{String.valueOf(ResultsUtils.getUserId())}, ProgressPic.Table.Cols.takenAt + " DESC LIMIT 1");
            if (cursor != null) {
                // On a fresh cursor, moveToNext moves to the first row; false means nothing
                // matched and result stays null.
                if (cursor.moveToNext()) {
                    result = ProgressPic.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getLastTakenProgressPic", e);
        }

        return result;
    }

    public final ProgressPic.Row getProgressPicById(long progressPictureId) {
        ProgressPic.Row result = null;
        try {
            // There is no userId or isDeleted filter here, so a soft-deleted row or another user's
            // row can be returned by id.
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, ProgressPic.Table.columns, ProgressPic.Table.Cols._id + "=?", new String[]{String.valueOf(progressPictureId)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = ProgressPic.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getProgressPicById", e);
        }

        return result;
    }

    public final ProgressPic.Row getBeforeProgressPic() {
        ProgressPic.Row progressPicCPR = null;

        try {
            // No sort order is given, so if several non-deleted rows carry the flag, the first one
            // the provider yields is returned; setPictureFlag clears the flag on the user's other
            // rows when it sets it on one.
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, ProgressPic.Table.columns, ProgressPic.Table.Cols.isBeforePicture + "=? AND userId =? AND isDeleted != 1", new String[]{"1", String.valueOf(ResultsUtils.getUserId())}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    progressPicCPR = ProgressPic.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getBeforeProgressPic", e);
        }

        return progressPicCPR;
    }

    public final ProgressPic.Row getAfterProgressPic() {
        ProgressPic.Row progressPicCPR = null;

        try {
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, ProgressPic.Table.columns, ProgressPic.Table.Cols.isAfterPicture + "=? AND userId =? AND isDeleted != 1", new String[]{"1", String.valueOf(ResultsUtils.getUserId())}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    progressPicCPR = ProgressPic.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getAfterProgressPic", e);
        }

        return progressPicCPR;
    }

    /**
     * The id is parsed from the whole string form of the returned Uri. If that string is not a
     * plain number, parseLong throws, commit is skipped, rollback runs and -1 is returned. A null
     * Uri still commits and returns -1.
     */
    public final long insert(Uri uri, ContentValues whereArgs) {
        long rowId = -1L;
        Uri insertedUri = null;

        try {
            begin();
            insertedUri = this.contentResolver.insert(uri, whereArgs);
            if (insertedUri != null) {
                rowId = Long.parseLong(insertedUri.toString());
            }
            commit();
        } catch (Exception e) {
            rollback();
            Logger.e("ProgressPicCPM", "insert", e);
        }

        return rowId;
    }

    public final ArrayList<ProgressPic.Row> getAllProgressPictures() {
        ArrayList<ProgressPic.Row> result = new ArrayList<>();
        try {
            // Rows come back newest first by takenAt; an empty list means no rows, a null cursor
            // or an error.
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, ProgressPic.Table.columns, "userId =? AND isDeleted != 1", new String[]{String.valueOf(ResultsUtils.getUserId())}, ProgressPic.Table.Cols.takenAt + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(ProgressPic.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getAllProgressPictures", e);
        }

        return result;
    }

    public final int getGarriVikCount() {
        int result = 0;
        try {
            // Only _id is projected because the method reads nothing but the row count.
            Cursor cursor = contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, new String[]{ProgressPic.Table.Cols._id}, "userId=? AND isDeleted != 1", new String[]{String.valueOf(ResultsUtils.getUserId())}, null);
            if (cursor != null) {
                result = cursor.getCount();
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e("ProgressPicCPM", "getGarriVikCount", e);
        }

        return result;
    }

    /**
     * Example: field isBeforePicture, complementaryField isAfterPicture, id 7. The first update
     * sets isBeforePicture to 0 on all of the user's non-deleted rows. The second sets
     * isBeforePicture to 1 and isAfterPicture to 0 on row 7. If row 7 is deleted, the second
     * update matches nothing and the result is still true.
     */
    public final boolean setPictureFlag(long progressPictureId, String field, String complementaryField) {
        boolean result = false;
        try {
            begin();

            ContentValues contentValues = new ContentValues();
            contentValues.put(field, true);
            contentValues.put(complementaryField, false);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put(field, false);
            // Clearing must run first; in the other order this update would also reset the flag
            // just set on the chosen row.
            contentResolver.update(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, contentValues2, "userId=? AND isDeleted != 1", new String[]{String.valueOf(ResultsUtils.getUserId())});
            contentResolver.update(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, contentValues, ProgressPic.Table.Cols._id + "=?" + " AND isDeleted != 1", new String[]{String.valueOf(progressPictureId)});

            commit();
            // True only means nothing threw; the numbers of rows updated are not checked.
            result = true;
        } catch (Exception e) {
            rollback();
            Logger.e("ProgressPicCPM", "setPictureFlag", e);
        }
        return result;
    }

}
