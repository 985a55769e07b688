/*
 * Declares the progress tab contract. View lists the commands the tab accepts, from the refresh
 * indicator to the compact sections, and Presenter binds BasePresenter to that View. Unlike the
 * plan contracts, it declares no Interactor.
 */
package com.dradatro.android.results.features.main.progresstab;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface ProgressTabContract {

    interface View extends BaseView {

        void setRefreshing(boolean show);

        void showInlineInAppMessage(String inAppMessageId);

        void showStatisticsCompactView();

        void showStatisticsChipsCompactView();

        void showGarriVikCompactView();

        void showNutritionCompactView();

        void showHistoryCompactView();

        void showChallengesView();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Supplies View.class so the base presenter knows the view interface at runtime.
         */
        public Presenter() {
            super(View.class);
        }
    }
}
