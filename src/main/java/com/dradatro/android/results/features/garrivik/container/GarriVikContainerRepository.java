/*
 * Loads every non-deleted picture row of the current user from the content provider, newest first
 * by takenAt, for the container presenter.
 */
package com.dradatro.android.results.features.garrivik.container;

import android.database.Cursor;

import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.user2.UserRepo;

import java.util.ArrayList;

public class GarriVikContainerRepository implements GarriVikContainerContract.Repository {
    public final UserRepo userRepo;

    public GarriVikContainerRepository(final UserRepo userRepo) {
        this.userRepo = userRepo;
    }

    @Override
    public final ArrayList loadAll(DradatroBaseApplication baseApplication) {
        ProgressPicContentProviderManager manager = ProgressPicContentProviderManager.getInstance(baseApplication);
        long userId = userRepo.userId.invoke();
        ArrayList<ProgressPic.Row> list = new ArrayList<>();
        try {
            // Descending takenAt puts the newest picture at index 0.
            Cursor cursor = manager.contentResolver.query(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                    ProgressPic.Table.columnNames, "userId =? AND isDeleted != 1",
                    new String[]{String.valueOf(userId)}, "takenAt DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(ProgressPic.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {}
        return list;
    }
}
