package com.dradatro.android.results.modules.garrivik.sidebyside;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the fragment-side View and the Presenter for comparing one before and one after progress
 * picture. The presenter formats every value before handing it to the View. The View gets an empty
 * string for a weight that is not set and for missing comparison info. Each viewPagerOffset is an
 * index into the list returned by getGarriVik. The View calls showEmptyStateForAfterPic when
 * there is no after picture to show.
 */
public interface GarriVikSideBySideContract {

    /**
     * Abstracts the actions needed in {@link GarriVikSideBySideFragment}.
     */
    interface View {

        /**
         * Opens the {@link com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraActivity}.
         */
        void openCamera();

        /**
         * Opens  the {@link ProgressPicFullScreenActivity} (with the correct picture for the after picture).
         *
         * @param transitionImg   The transition-image (used on Lollipop MR1 devices or higher).
         * @param transitionInfo  The transition-info (used on Lollipop MR1 devices or higher).
         * @param viewPagerOffset The current item.
         */
        void openFullScreenAfterPic(String transitionImg, String transitionInfo, int viewPagerOffset);

        /**
         * Opens the {@link ProgressPicFullScreenActivity} (with the correct picture for the before picture).
         *
         * @param transitionImg   The transition-image (used on Lollipop MR1 devices or higher).
         * @param transitionInfo  The transition-info (used on Lollipop MR1 devices or higher).
         * @param viewPagerOffset The current item.
         */
        void openFullScreenBeforePic(String transitionImg, String transitionInfo, int viewPagerOffset);

        /**
         * Requests the CAMERA permission.
         */
        void requestCameraPermission();

        /**
         * Shows the date for the after picture.
         *
         * @param date The date.
         */
        void showAfterDate(String date);

        /**
         * Shows the after-picture.
         *
         * @param imageFile The image-file.
         */
        void showAfterPic(File imageFile);

        /**
         * Shows the weight for the after picture.
         *
         * @param weight The weight.
         */
        void showAfterWeight(String weight);

        /**
         * Shows the date for the before picture.
         *
         * @param date The date.
         */
        void showBeforeDate(String date);

        /**
         * Shows the before-picture.
         *
         * @param imageFile The image-file.
         */
        void showBeforePic(File imageFile);

        /**
         * Shows the weight for the before picture.
         *
         * @param weight The weight.
         */
        void showBeforeWeight(String weight);

        /**
         * Shows the comparison-information between before and after picture.
         *
         * @param info The info string.
         */
        void showComparisonText(String info);

        /**
         * Shows the empty-state (for the after picture) - used if there is no after picture.
         */
        void showEmptyStateForAfterPic();

        /**
         * Shows the share-dialog.
         */
        void showShareDialog();

    }

    /**
     * Abstracts the actions needed in {@link GarriVikSideBySidePresenter}.
     */
    interface Presenter {

        /**
         * Called when the CAMERA permission was granted.
         */
        void onCameraPermissionGranted();

        /**
         * Called when the share-button was clicked.
         */
        void onShareClicked();

        /**
         * Called when the list of {@link ProgressPic.Row} was updated.
         *
         * @param garriVik The list of progress-pics.
         */
        void onGarriVikUpdated(List<ProgressPic.Row> garriVik);

        /**
         * Called when the after-picture was clicked.
         */
        void onAfterImageClicked();

        /**
         * Called when the before-picture was clicked.
         */
        void onBeforeImageClicked();

        /**
         * @return The current list of GarriVik.
         */
        ArrayList<ProgressPic.Row> getGarriVik();
    }

}
