/*
 * Declares the plan overview contract. View receives the plan list with an upsell flag and a click
 * listener, Presenter ties BasePresenter to View.class, and Interactor supplies plans and the
 * user's gender through RxJava types.
 */
package com.dradatro.android.results.features.main.plantab.overview;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.main.plantab.model.PlanData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PlanTabOverviewContract {

    interface View extends BaseView {

        void setupList(List<PlanData> plans, boolean showUpsell, Function1<? super PlanData, Unit> planClickedListener);

        void openPlanDetails(PlanData planData);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            super(View.class);
        }
    }

    interface Interactor {

        /**
         * The result depends on both gender and premium status, and arrives once as a Single.
         */
        Single<List<PlanData>> getAllPlans(Gender gender, boolean isPremium);

        /**
         * Returns an Observable rather than a Single, so it can emit more than one gender value
         * over time.
         */
        Observable<Gender> getUserGenderObservable();
    }
}
