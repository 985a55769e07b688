/*
 * Declares the side-by-side comparison screen's contract. The abstract Presenter takes the picture
 * list, hands it back, and receives the screen's picture, camera and share events. The View lists
 * the calls the presenter can make back on the screen: before and after picture, date and weight,
 * an empty state for the after side, full-screen opening, sharing and camera steps.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface GarriVikSideBySideContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // The class token must stay this contract's View, the interface
            // GarriVikSideBySideContract$ViewViewProxy implements.
            super(View.class);
        }

        /**
         * Accepts any List but getGarriVik must return an ArrayList, so an implementation that
         * keeps the list it was given has to copy or convert it before returning it.
         */
        public abstract void onGarriVikUpdated(List<ProgressPic.Row> garriVik);

        /**
         * The return type is fixed to ArrayList, so implementations cannot return another List
         * type.
         */
        public abstract ArrayList<ProgressPic.Row> getGarriVik();

        public abstract void onAfterPicClicked();

        public abstract void onBeforePicClicked();

        public abstract void onCameraClicked();

        public abstract void checkCameraPermission();

        public abstract void onShareClicked();
    }

    /**
     * Must stay in step with GarriVikSideBySideContract$ViewViewProxy, which implements every
     * method here and would otherwise fail to compile.
     */
    interface View extends BaseView {

        void showBeforePic(File beforePicFile);

        void showBeforeDate(String beforeProgressPicTimestamp);

        void showBeforeWeight(String beforeProgressPicWeight);

        void showAfterPic(File afterPicFile);

        void showAfterDate(String afterProgressPicTimestamp);

        void showAfterWeight(String afterProgressPicWeight);

        void showEmptyStateForAfterPic();

        void showComparisonText(String diffWeight);

        /**
         * This and openFullScreenBeforePic share one signature; the caller picks the side only by
         * which method it calls.
         */
        void openFullScreenAfterPic(String filePath, String imageType, int progressPicPosition);

        void openFullScreenBeforePic(String filePath, String imageType, int progressPicPosition);

        void showShareDialog();

        void requestCameraPermission();

        void openCamera();
    }

}
