/*
 * Picks a before and an after picture from a list of progress-picture rows and pushes their dates,
 * weights, image files and a change summary to the view. The constructor and onGarriVikUpdated
 * both replace the list and rerun showComparison, which also records the chosen rows and their
 * list indices. The click handlers later read those fields to open a full-screen picture at that
 * index, or, when there is no after picture, to go to the camera after a permission check.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.color.curve.MultiModeCallback;

public class GarriVikSideBySidePresenter extends GarriVikSideBySideContract.Presenter {
    public ProgressPic.Row beforeRow;
    public ProgressPic.Row afterRow;
    public int beforeIndex;
    public int afterIndex;
    public List<ProgressPic.Row> pictures;

    /**
     * Renders the given pictures into the view at once (GarriVikSideBySidePresenter_Factory builds
     * it with the fragment's list and the fragment as view).
     */
    public GarriVikSideBySidePresenter(List<ProgressPic.Row> pictures, GarriVikSideBySideContract.View view) {
        this.pictures = pictures;
        onViewAttached(view);
        showComparison();
    }

    @Override
    public void onGarriVikUpdated(List<ProgressPic.Row> pictures) {
        this.pictures = pictures;
        showComparison();
    }

    @Override
    public ArrayList<ProgressPic.Row> getGarriVik() {
        // Returns a copy so callers cannot change the presenter's list; a null list stays null.
        return this.pictures == null ? null : new ArrayList<>(this.pictures);
    }

    public void showComparison() {
        List<ProgressPic.Row> pictures = this.pictures;
        if (pictures != null) {
            // With one picture it becomes the before picture and there is no after picture, so the
            // view shows the empty after state; afterIndex keeps its earlier value.
            if(pictures.size() == 1){
                this.beforeRow = pictures.get(0);
                this.beforeIndex = 0;
                this.afterRow = null;
            }else {
                // before picture: first one flagged as before, otherwise the last one
                this.beforeIndex = 0;
                ProgressPic.Row row = null;
                Iterator it = pictures.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        this.beforeIndex = pictures.size() - 1;
                        row = this.beforeIndex >= 0 ? pictures.get(this.beforeIndex) : null;
                        break;
                    } else {
                        row = (ProgressPic.Row) it.next();
                        if ((row.isBeforePicture)) {
                            break;
                        }
                        this.beforeIndex++;
                    }
                }

                this.beforeRow = row;
                // after picture: first one flagged as after, otherwise the first one
                this.afterIndex = 0;
                row = null;
                Iterator it2 = pictures.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        this.afterIndex = 0;
                        row = pictures.size() > 0 ? pictures.get(this.afterIndex) : null;
                        break;
                    } else {
                        row = (ProgressPic.Row) it2.next();
                        if ((row.isAfterPicture)) {
                            break;
                        }
                        this.afterIndex++;
                    }
                }


                this.afterRow = row;
            }

            ProgressPic.Row before = this.beforeRow;
            // A weight of 0 or below is shown as an empty label.
            String noWeight = "";
            if (before != null) {

                view.showBeforeDate(GarriVikUtil.formatDate(before.takenAt, true));
                String beforeWeight = noWeight;
                if (((before.userWeight).floatValue() > 0.0f)) {
                    beforeWeight = GarriVikUtil.formatWeight((before.userWeight).floatValue(), false);
                }
                view.showBeforeWeight(beforeWeight);
                view.showBeforePic(ProgressPicRepo.Companion.getFileForRow(before));
            }

            ProgressPic.Row after = this.afterRow;
            if (after == null) {
               // Clearing the after date, weight and comparison text keeps values from an earlier
               // list off the screen.
               view.showEmptyStateForAfterPic();
               view.showComparisonText(null);
               view.showAfterDate("");
               view.showAfterWeight("");
            } else {
               view.showAfterDate(GarriVikUtil.formatDate(after.takenAt, true));
                String afterWeight = noWeight;
                if ((after.userWeight).floatValue() > 0.0f) {
                    afterWeight = GarriVikUtil.formatWeight((after.userWeight).floatValue(), false);
                }

                view.showAfterWeight(afterWeight);
                view.showAfterPic(ProgressPicRepo.Companion.getFileForRow(after));
            }

            ProgressPic.Row afterPic = this.afterRow;
            if (afterPic != null) {
                ProgressPic.Row beforePic = this.beforeRow;
                if (beforePic != null) {
                    // Deltas are computed first, but a side counts only if both values are
                    // positive and differ: 82.0 to 79.5 gives -2.5 and hasWeightDelta true, while
                    // 0 to 79.5 gives false.
                    float delta = afterPic.userWeight - beforePic.userWeight;
                    float bodyFatDelta = afterPic.userBodyFat - beforePic.userBodyFat;

                    boolean hasWeightDelta = beforePic.userWeight > 0.0f && afterPic.userWeight > 0.0f && delta != 0.0f;
                    boolean hasBodyFatDelta = (beforePic.userBodyFat).floatValue() > 0.0f && (afterPic.userBodyFat).floatValue() > 0.0f && bodyFatDelta != 0.0f;
                    String comparisonText = GarriVikUtil.formatProgressSummary(beforePic, afterPic, hasWeightDelta, hasBodyFatDelta, "progress_pics_side_by_side_info_none_");
                    this.view.showComparisonText(comparisonText);
                }
            }
        }
    }

    public void onAfterPicClicked() {
        // With no after picture, a tap on that slot starts the camera path instead of opening a
        // picture.
        if (this.afterRow == null) {
            checkCameraPermission();
        } else {
           view.openFullScreenAfterPic(String.valueOf(this.afterRow.takenAt), GarriVikUtil.buildRowKey(this.afterRow), this.afterIndex);
        }
    }

    public void onBeforePicClicked() {

        view.openFullScreenBeforePic(String.valueOf(this.beforeRow.takenAt), GarriVikUtil.buildRowKey(this.beforeRow), this.beforeIndex);
    }

    public void onCameraClicked() {
        view.openCamera();
    }

    @Override
    public void destroy() {

    }

    public void checkCameraPermission() {
        // Without the permission the view is asked to request it, otherwise the camera opens at
        // once; onCameraClicked skips this check.
        if (!ResultsPermissionHelper.getInstance().hasPermission(102, DradatroBaseApplication.getInstance())) {
            view.requestCameraPermission();
        } else {
            view.openCamera();
        }
    }

    public void onShareClicked() {
        view.showShareDialog();
        // The dialog is shown first, then the Completable is subscribed on the IO scheduler with
        // no observer for its result.
        MultiModeCallback callback = new MultiModeCallback(1);
        new CompletableCreate(callback).subscribeOn(Schedulers.io()).subscribe();
    }
}
