/*
 * Defines the container feature's three roles: a Repository that loads ProgressPic rows, a View of
 * screen commands, and an abstract Presenter typed to that View.
 */
package com.dradatro.android.results.features.garrivik.container;

import com.dradatro.android.common.util.DradatroBaseApplication;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.ArrayList;

public interface GarriVikContainerContract {

    interface Repository {

        /**
         * Returns an ArrayList of ProgressPic.Row, the same list type that the row-taking View
         * methods below accept.
         */
        ArrayList<ProgressPic.Row> loadAll(DradatroBaseApplication baseApplication);
    }

    /**
     * The proxy in this package implements each of these methods by dispatching a matching action.
     */
    interface View extends BaseView {
        void checkIsTabletView();

        void showIntroFragment();

        void showSideBySideLandscape(ArrayList<ProgressPic.Row> rows);

        void setLeftContainerVisibility(int visibility);

        void invalidateOptionsMenu();

        void showGalleryFragment(ArrayList<ProgressPic.Row> rows);

        void openCamera();

        void showComparisonFragment(ArrayList<ProgressPic.Row> garriVik);

        void showUpdatedGarriVik(ArrayList<ProgressPic.Row> rows);
    }

    /**
     * Passes View.class to BasePresenter. View is the interface that
     * GarriVikContainerContract$ViewViewProxy implements.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            super(View.class);
        }

    }
}
