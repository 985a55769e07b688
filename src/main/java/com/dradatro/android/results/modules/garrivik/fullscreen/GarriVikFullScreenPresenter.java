/*
 * Drives the full-screen pager over one list of progress pictures and lets the user mark the
 * before and after pictures, or delete or share one. beforePic and afterPic hold the current pair.
 * Every flag change is written through ProgressPicContentProviderManager and set on the rows in
 * memory. updateButtons recomputes which of the three mark actions the view offers for the shown
 * row. Changes end with a sticky GarriVikUpdatedEvent, which GarriVikContainerPresenter consumes
 * to reload its list.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicFacade;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.events.GarriVikGalleryItemChangedEvent;
import com.dradatro.android.results.events.GarriVikUpdatedEvent;
import com.dradatro.android.results.modules.garrivik.util.GarriVikUtil;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class GarriVikFullScreenPresenter implements GarriVikFullScreenContract.Presenter {

    private final GarriVikFullScreenContract.View view;
    /**
     * The same list object the module provides; deletePicture removes rows from it in place.
     */
    private final List<ProgressPic.Row> garriVik;
    private ProgressPic.Row beforePic;
    private ProgressPic.Row afterPic;

    @Inject
    public GarriVikFullScreenPresenter(List<ProgressPic.Row> garriVik, int position, GarriVikFullScreenContract.View view) {
        this.view = view;
        this.garriVik = garriVik;
        // The view gets the list and position before the buttons are computed. position must be a
        // valid index into garriVik.
        this.view.setGarriVik(garriVik, position);
        this.view.setPagerPosition(position);

        // Only indexes 0 and 1 are read, as the before and the after picture.
        List<ProgressPic.Row> pair = GarriVikUtil.pickComparisonRows(garriVik);
        this.beforePic = pair.get(0);
        this.afterPic = pair.get(1);
        updateButtons(garriVik.get(position));
    }

    /**
     * Example with before taken at 100 and after at 300: a row at 200 shows all three actions, a
     * row at 400 hides only set-as-before, and a row at 50 hides only set-as-after.
     */
    private void updateButtons(ProgressPic.Row row) {
        // A row that already is the before or after picture hides all three actions.
        boolean last = row.equals(beforePic) || row.equals(afterPic);
        if (last) {
            view.setSetAsAfterPicVisible(false);
            view.setSetAsBeforePicVisible(false);
            view.setSetAsBeforeAfterPicVisible(false);
        } else if (row.takenAt > beforePic.takenAt &&
                   row.takenAt < afterPic.takenAt) {
            view.setSetAsAfterPicVisible(true);
            view.setSetAsBeforePicVisible(true);
            view.setSetAsBeforeAfterPicVisible(true);
        } else if (row.takenAt > beforePic.takenAt) {
            view.setSetAsAfterPicVisible(true);
            view.setSetAsBeforePicVisible(false);
            view.setSetAsBeforeAfterPicVisible(true);
        } else if (row.takenAt < afterPic.takenAt) {
            view.setSetAsAfterPicVisible(false);
            view.setSetAsBeforePicVisible(true);
            view.setSetAsBeforeAfterPicVisible(true);
        }
    }

    /**
     * These two helpers neither refresh the buttons nor notify the view; deletePicture follows
     * them with its own view updates and event.
     */
    private void selectAfterPic(ProgressPic.Row pic) {
        ProgressPicContentProviderManager
                .getInstance(ResultsApplication.getInstance())
                .setPictureFlag(pic.id, "isAfterPicture", "isBeforePicture");

        // Sets the same two flags on the row in memory.
        pic.isBeforePicture = false;
        pic.isAfterPicture = true;
        afterPic = pic;
    }

    private void selectBeforePic(ProgressPic.Row pic) {
        ProgressPicContentProviderManager
                .getInstance(ResultsApplication.getInstance())
                .setPictureFlag(pic.id, "isBeforePicture", "isAfterPicture");

        pic.isBeforePicture = true;
        pic.isAfterPicture = false;
        beforePic = pic;
    }

    private void notifyPicsUpdated(int position) {
        // The list is sent again after a flag change and the current item is re-set to position;
        // the sticky event reaches the container even if it registers later.
        view.updateGarriVik(garriVik);
        view.setCurrentItemPosition(position);
        EventBus.getDefault().postSticky(new GarriVikUpdatedEvent());
    }

    @Override
    public final void selectAfterPicture(int position) {
        // Only the in-memory flag of the old after picture is cleared here.
        afterPic.isAfterPicture = false;
        afterPic = garriVik.get(position);

        afterPic.isAfterPicture = true;
        afterPic.isBeforePicture = false;
        // afterPic is now the shown row, so updateButtons takes its first branch and hides all
        // three actions.
        updateButtons(afterPic);

        ProgressPicContentProviderManager
                .getInstance(ResultsApplication.getInstance())
                .setPictureFlag(afterPic.id, "isAfterPicture", "isBeforePicture");
        this.notifyPicsUpdated(position);
    }

    @Override
    public final void deletePicture(int position) {
        ProgressPic.Row pic = garriVik.get(position);
        // The image file is deleted before the database row, which is matched by resource_id, not
        // by id.
        GarriVikUtil.getPictureFile(pic).delete();
        ProgressPicContentProviderManager manager = ProgressPicContentProviderManager.getInstance(ResultsApplication.getInstance());
        String[] selectionArgs = {String.valueOf(pic.resourceId)};
        manager.contentResolver.delete(ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, "resource_id=?", selectionArgs);
        garriVik.remove(pic);

        // With no rows left the screen closes; the sticky event below is still posted.
        if (garriVik.size() == 0) {
            view.finish();
        } else {
            // Trace with r0, r1, r2 left after deleting the before picture: if r2 is the after
            // picture, r0 becomes after and r2 becomes before; otherwise r2 just becomes before. A
            // single remaining row that is the after picture becomes before instead.
            if (pic.isBeforePicture) {
                ProgressPic.Row tempAfterPic = garriVik.get(garriVik.size() - 1);
                if (tempAfterPic.isAfterPicture && garriVik.size() - 1 > 0) {
                    selectAfterPic(garriVik.get(0));
                }
                selectBeforePic(tempAfterPic);
            } else if (pic.isAfterPicture && garriVik.size() > 1) {
                if (garriVik.get(0).isBeforePicture) {
                    selectBeforePic(garriVik.get(garriVik.size() - 1));
                }
                selectAfterPic(garriVik.get(0));
            }

            this.view.updateGarriVikAfterDeletion(garriVik);
            // Examples with three rows left: position 3 gives 2, position 2 gives 1, and positions
            // 1 and 0 give 0.
            int tempPosition = position == garriVik.size() ? position - 1 : position - 1 > 0 ? position - 1 : 0;

            this.view.setCurrentItemPosition(tempPosition);
        }

        EventBus.getDefault().postSticky(new GarriVikUpdatedEvent());
    }

    @Override
    public final void onGalleryItemSelected(int position) {
        ProgressPic.Row row = this.garriVik.get(position);
        this.updateButtons(row);
        // Sticky, so a subscriber that registers later still receives the newest selected
        // position.
        EventBus.getDefault().postSticky(new GarriVikGalleryItemChangedEvent(position));
    }

    @Override
    public final void selectBeforePicture(int position) {
        beforePic.isBeforePicture = false;
        beforePic = garriVik.get(position);

        beforePic.isBeforePicture = true;
        beforePic.isAfterPicture = false;
        // As in selectAfterPicture, the new before picture hides all three actions.
        updateButtons(beforePic);

        ProgressPicContentProviderManager.getInstance(ResultsApplication.getInstance())
                .setPictureFlag(beforePic.id, "isBeforePicture", "isAfterPicture");
        notifyPicsUpdated(position);
    }

    @Override
    public final void requestDelete() {
        // Only opens the dialog; the removal itself is done by deletePicture.
        this.view.showDeletionDialog();
    }

    @Override
    public final void share(int position) {
        // The view gets the row id, not the pager position.
        view.showShareImageDialog(garriVik.get(position).id);
    }
}
