package com.dradatro.android.results.modules.garrivik.sidebyside;

import android.support.annotation.Nullable;

import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.modules.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Presenter for the GarriVikSideBySideFragment.
 */
public class GarriVikSideBySidePresenter implements GarriVikSideBySideContract.Presenter {

    private final GarriVikSideBySideContract.View view;

    /**
     * The two indices are positions in garriVik and are passed on as viewPagerOffset.
     */
    private List<ProgressPic.Row> garriVik;
    private ProgressPic.Row beforeRow;
    private ProgressPic.Row afterRow;
    private int beforeIndex;
    private int afterIndex;

    @Inject
    public GarriVikSideBySidePresenter(@Nullable List<ProgressPic.Row> garriVik, GarriVikSideBySideContract.View view) {
        this.view = view;
        this.garriVik = garriVik;
        refresh();
    }

    /**
     * Returns the first row flagged as before and sets beforeIndex as a side effect. With four
     * unflagged rows it returns the last row and sets beforeIndex to 3.
     */
    private ProgressPic.Row findBeforeRow() {
        beforeIndex = 0;
        for (ProgressPic.Row row : garriVik) {
            if (row.isBeforePicture) {
                return row;
            }
            beforeIndex++;
        }

        //if no row is marked as "before", the last row acts as before
        beforeIndex = garriVik.size() - 1;
        return garriVik.get(beforeIndex);
    }

    /**
     * Returns the first row flagged as after and sets afterIndex. With no flagged row it returns
     * row 0 and sets afterIndex to 0.
     */
    private ProgressPic.Row findAfterRow() {
        afterIndex = 0;
        for (ProgressPic.Row row : garriVik) {
            if (row.isAfterPicture) {
                return row;
            }
            afterIndex++;
        }

        //if no row is marked as "after", the first row acts as after
        afterIndex = 0;
        return garriVik.get(0);
    }

    /**
     * A null row means there is no after picture, so the empty state is shown.
     */
    private void showAfter(ProgressPic.Row row) {
        if (row == null) {
            view.showEmptyStateForAfterPic();
        } else {
            view.showAfterDate(GarriVikUtil.formatDate(row.takenAt, true));

            //only show the weight if it is set
            String weight = row.userWeight > 0 ? GarriVikUtil.formatWeight(row.userWeight, false) : "";
            view.showAfterWeight(weight);

            view.showAfterPic(GarriVikUtil.getPictureFile(row));
        }
    }

    /**
     * Each flag is true only when both values are set and differ. For example, weights of 80 and
     * 78 give a diff of -2, so the flag is true. A before weight of 0 makes the flag false.
     */
    private static String buildComparisonText(ProgressPic.Row before, ProgressPic.Row after) {
        float weightDiff = after.userWeight - before.userWeight;
        float bodyFatDiff = after.userBodyFat - before.userBodyFat;

        return GarriVikUtil.getComparisonInfo(
                before,
                after,
                before.userWeight > 0 && after.userWeight > 0 && weightDiff != 0,
                before.userBodyFat > 0 && after.userBodyFat > 0 && bodyFatDiff != 0,
                "progress_pics_side_by_side_info_none_"
        );
    }

    private void showBefore(ProgressPic.Row row) {
        view.showBeforeDate(GarriVikUtil.formatDate(row.takenAt, true));

        //only show the weight if it is set
        String weight = row.userWeight > 0 ? GarriVikUtil.formatWeight(row.userWeight, false) : "";
        view.showBeforeWeight(weight);

        view.showBeforePic(GarriVikUtil.getPictureFile(row));
    }

    /**
     * A null or empty list renders nothing and leaves the views as they were. A single row becomes the
     * before picture, with an empty after state and no comparison.
     */
    private void refresh() {
        if (garriVik != null && !garriVik.isEmpty()) {
            if (garriVik.size() == 1) {
                //only one progress pic was taken
                beforeRow = garriVik.get(0);
                beforeIndex = 0;
                afterRow = null;
            } else {
                //multiple progress pics were taken
                beforeRow = findBeforeRow();
                afterRow = findAfterRow();
            }

            showBefore(beforeRow);
            showAfter(afterRow);

            // The comparison needs both rows, so it is skipped in the single-row case.
            if (afterRow != null && beforeRow != null) {
                String comparison = buildComparisonText(beforeRow, afterRow);
                view.showComparisonText(comparison);
            }
        }
    }

    @Override
    public final void onCameraPermissionGranted() {
        view.openCamera();
    }

    @Override
    public final void onShareClicked() {
        view.showShareDialog();
    }

    @Override
    public final void onGarriVikUpdated(List<ProgressPic.Row> garriVik) {
        // Replaces the list and re-renders both sides from it.
        this.garriVik = garriVik;
        refresh();
    }

    @Override
    public final void onAfterImageClicked() {
        if (afterRow == null) {
            //show camera only in case of empty state
            PermissionHelper permissionHelper = ResultsPermissionHelper.getInstance();
            // Key 102 must match the code the fragment requests the permission with.
            if (PermissionHelper.hasPermission(ResultsApplication.getContext(), permissionHelper.permissions.get(102))) {
                view.openCamera();
            } else {
                view.requestCameraPermission();
            }
        } else {
            // The date string and row key become the transition names of the image and its info
            // container.
            view.openFullScreenAfterPic(GarriVikUtil.getDateString(afterRow), GarriVikUtil.getRowKey(afterRow), afterIndex);
        }
    }

    @Override
    public final void onBeforeImageClicked() {
        view.openFullScreenBeforePic(GarriVikUtil.getDateString(beforeRow), GarriVikUtil.getRowKey(beforeRow), beforeIndex);
    }

    @Override
    public final ArrayList<ProgressPic.Row> getGarriVik() {
        // The list must be an ArrayList. Any other List type throws ClassCastException here.
        return (ArrayList<ProgressPic.Row>) garriVik;
    }
}
