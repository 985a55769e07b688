/*
 * Drives the full-screen picture pager. It tracks which rows are the before and after pictures,
 * decides which set-as actions the current row offers, and deletes or reflags rows.
 * onGarriVikLoaded must run first, since it fills pics, beforePic and afterPic, which the other
 * methods read. Flag changes go to the database through updatePicFlags and to the in-memory rows.
 * deletePic and refreshGarriVik post a sticky GarriVikUpdatedEvent so that the container presenter
 * reloads.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.events.GarriVikUpdatedEvent;
import com.dradatro.android.user2.UserRepo;

import io.embrace.android.embracesdk.j_2;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tasks.ShareCompletableOnSubscribe;

import org.greenrobot.eventbus.EventBus;

public class GarriVikFullScreenPresenter extends GarriVikFullScreenContract.Presenter {

    public final UserRepo userRepo;
    public final ProgressPicRepo repo;
    /**
     * Kept by reference, so deletePic removes rows from the very list passed to onGarriVikLoaded.
     */
    public List<ProgressPic.Row> pics;
    public ProgressPic.Row beforePic;
    public ProgressPic.Row afterPic;

    public GarriVikFullScreenPresenter(ProgressPicRepo repo, UserRepo userRepo) {
        this.repo = repo;
        this.userRepo = userRepo;
    }

    public final void onGarriVikLoaded(int position, List<ProgressPic.Row> pics) {
        this.pics = pics;
        final ArrayList<ProgressPic.Row> beforeAndAfterPics = new ArrayList<>(2);

        int size = pics.size();
        ProgressPic.Row firstBeforePic = null;
        ProgressPic.Row firstAfterPic = null;
        // A single row becomes before and afterPic stays null; updateSetAsVisibility then matches
        // that row as beforePic and hides every action without reading afterPic.
        if (size == 1) {
            firstBeforePic = pics.get(0);
        } else {
            // The loop keeps the last row carrying each flag, not the first.
            for (ProgressPic.Row pic: pics) {
                if (pic.isBeforePicture) {
                    firstBeforePic = pic;
                } else if (pic.isAfterPicture) {
                    firstAfterPic = pic;
                }
            }

            if (firstBeforePic == null) {
                firstBeforePic = (ProgressPic.Row) j_2.j(pics, 1);
            }
            // When no row carries the after flag, the row at index 0 serves as after.
            if (firstAfterPic == null) {
                firstAfterPic = pics.get(0);
            }
        }
        beforeAndAfterPics.add(firstBeforePic);
        beforeAndAfterPics.add(firstAfterPic);
        this.beforePic = beforeAndAfterPics.get(0);
        this.afterPic = beforeAndAfterPics.get(1);

        // An out-of-range position still sets beforePic and afterPic but leaves the view
        // untouched.
        if (position >= 0 && position < pics.size()) {
            updateSetAsVisibility(pics.get(position));
            view.setGarriVik(pics, position);
            this.view.setPagerPosition(position);
        }
    }

    /**
     * Offers only the actions that keep the before picture older than the after one. With before
     * at 100 and after at 300, a row at 200 gets both, 400 only "after", 50 only "before". For the
     * current before or after row all three actions are hidden.
     */
    public final void updateSetAsVisibility(ProgressPic.Row row) {
        if (!row.equals(beforePic) && !row.equals(afterPic)) {
            if (row.takenAt > beforePic.takenAt && row.takenAt < afterPic.takenAt) {
                view.setSetAsAfterPicVisible(true);
                view.setSetAsBeforePicVisible(true);
                view.setSetAsBeforeAfterPicVisible(true);
            } else if (row.takenAt > beforePic.takenAt) {
                view.setSetAsAfterPicVisible(true);
                view.setSetAsBeforePicVisible(false);
                view.setSetAsBeforeAfterPicVisible(true);
            } else if (row.takenAt < afterPic.takenAt){
                view.setSetAsAfterPicVisible(false);
                view.setSetAsBeforePicVisible(true);
                view.setSetAsBeforeAfterPicVisible(true);
            }
        } else {
            view.setSetAsAfterPicVisible(false);
            view.setSetAsBeforePicVisible(false);
            view.setSetAsBeforeAfterPicVisible(false);
        }
    }

    public final void onDeleteClicked() {
        view.showDeletionDialog();
    }

    public final void deletePic(final int idx) {
        final ProgressPic.Row elementAt = pics.get(idx);
        // The row goes through the repo first, then rows sharing its resource_id are deleted
        // directly through the content resolver.
        repo.deleteProgressPic(elementAt);

        ProgressPicContentProviderManager manager = ProgressPicContentProviderManager
                .getInstance(DradatroBaseApplication.getInstance());
        manager.contentResolver.delete(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, "resource_id=?", new String[] { String.valueOf(elementAt.resourceId) });
        pics.remove(elementAt);

        // Deleting the last remaining picture closes the screen; the sticky event below is still
        // posted.
        if (pics.size() == 0) {
            view.finish();
        } else {
            if (elementAt.isBeforePicture) {
                final ProgressPic.Row afterPic = (ProgressPic.Row) j_2.j(pics, 1);
                // The candidate's after flag must be read here, before setBeforePic clears it on
                // that row. If it was the after picture and at least two rows remain, index 0
                // takes over as after, and then the candidate becomes before.
                if (afterPic.isAfterPicture && pics.size() - 1 > 0) {
                    setAfterPic(pics.get(0));
                }
                setBeforePic(afterPic);
            } else if (elementAt.isAfterPicture && pics.size() > 1) {
                if (pics.get(0).isBeforePicture) {
                    setBeforePic((ProgressPic.Row) j_2.j(pics, 1));
                    setAfterPic(pics.get(0));
                } else {
                    setAfterPic(pics.get(0));
                }
            }

            view.updateGarriVikAfterDeletion(pics);

            int currentPosition;
            // Examples with 5 rows: deleting index 4 leaves 4 rows, so idx equals the size and 3
            // is shown. Deleting index 3 shows 2. Deleting index 0 gives -1, which is clamped to
            // 0.
            if (idx == pics.size()) {
                currentPosition = idx - 1;
            }
            else {
                currentPosition = idx - 1;
                if (currentPosition <= 0) {
                    currentPosition = 0;
                }
            }
            view.setCurrentItemPosition(currentPosition);
        }
        // Posted sticky, so the container presenter receives it even if it registers after this
        // post.
        EventBus.getDefault().postSticky(new GarriVikUpdatedEvent());
    }

    @Override
    public final void destroy() {
    }

    public final void sharePic(final int n) {
        view.showShareImageDialog(pics.get(n).rowId);

        ShareCompletableOnSubscribe onSubscribe = new ShareCompletableOnSubscribe(0);
        // The share dialog is shown first; ShareCompletableOnSubscribe(0) then runs on the io
        // scheduler, and this method does not wait for it.
        new CompletableCreate(onSubscribe).subscribeOn(Schedulers.io()).subscribe();
    }

    public final void setAfterPic(final ProgressPic.Row row) {
        ProgressPicContentProviderManager
                .getInstance(DradatroBaseApplication.getInstance())
                .updatePicFlags(row.rowId, "isAfterPicture", "isBeforePicture", userRepo.userId.invoke());
        // Only this row's in-memory flags change; the after flag cleared on the user's other rows
        // in the database is not reflected in pics.
        row.isBeforePicture = false;
        row.isAfterPicture = true;
        this.afterPic = row;
    }

    public final void setBeforePic(final ProgressPic.Row row) {
        ProgressPicContentProviderManager
                .getInstance(DradatroBaseApplication.getInstance())
                .updatePicFlags(row.rowId, "isBeforePicture", "isAfterPicture", userRepo.userId.invoke());
        // As in setAfterPic, the other rows in pics keep their in-memory before flag.
        row.isBeforePicture = true;
        row.isAfterPicture = false;
        this.beforePic = row;
    }

    public final void refreshGarriVik(int currentItemPosition) {
        // Pushes the list back to the view, restores the pager position and notifies the
        // container.
        view.updateGarriVik(pics);
        view.setCurrentItemPosition(currentItemPosition);
        EventBus.getDefault().postSticky(new GarriVikUpdatedEvent());
    }
}
