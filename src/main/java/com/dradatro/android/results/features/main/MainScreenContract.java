/*
 * Contract for the main screen, split into Interactor, Presenter and View. The Interactor mixes
 * synchronous getters and commands with RxJava sources: Observable for tab-change events and
 * training plan ability updates, Single for the promo code and the promotion discount decision,
 * and Maybe for an unfinished workout. Presenter is an abstract BasePresenter bound to View.class,
 * and View's methods are the calls its proxy turns into dispatched actions.
 */
package com.dradatro.android.results.features.main;

import android.content.Intent;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.workout.data.UnfinishedWorkout;
import com.dradatro.android.results.mainscreen.ChangeTabEvent;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface MainScreenContract {

    public interface Interactor {
        void deleteUnfinishedWorkout(long workoutId);

        boolean getTrainingPlanAbilityEnabled();

        Observable<ChangeTabEvent> observeChangeTabEvents();

        Single<String> getPromoCode();

        /**
         * Maybe may complete with no item, so callers handle both the no-unfinished-workout case
         * and the case of one.
         */
        Maybe<UnfinishedWorkout> getUnfinishedWorkout();

        Observable<Boolean> getUsersTrainingPlanAbilityObservable();

        boolean isPaywallDiscountEnabled();

        boolean isPremiumUser();

        void resetTrainingPlanSetting();

        void onDestroy();

        void removeStickyWorkoutRunningEvent();

        Single<Boolean> shouldShowPromotionDiscount();

        void trackAmountOfActivitiesTag();

        void updateTrainingPlanAbility();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        /**
         * Takes the same long workout id type that View.showRestoreWorkout receives.
         */
        public abstract void discardWorkout(long workoutId);

        public abstract void redeemPromoCode();

        public abstract void onTabSelected(ResultsNavigationItem resultsNavigationItem);
    }

    public interface View extends BaseView {
        void navigateToTab(ResultsNavigationItem resultsNavigationItem);

        void redeemPromoCode();

        void reloadTab(ResultsNavigationItem resultsNavigationItem);

        void showPromoCodeDialog();

        void showPromoCodeLogin();

        void showPromotionDiscount();

        void showRestoreWorkout(Intent intent, long workoutId);

        void showTab(ResultsNavigationItem resultsNavigationItem, boolean animated);

        void updateVoiceFeedback();
    }
}
