/*
 * Groups the types of the fitness test promotion screen: an Interactor that supplies the user's
 * first name and sex as Observables, View methods that show a background image and the promotion
 * text, and an abstract Presenter base typed to that View.
 */
package com.dradatro.android.results.features.fitnesstest.promotion;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Observable;

public interface FitnessTestPromotionContract {

    public interface Interactor {
        Observable<String> getUserFirstName();

        Observable<Boolean> isUserMale();
    }

    public interface View extends BaseView {
        void showFemaleBackgroundImage();

        void showFitnessTestPromotion(String userName);

        void showMaleBackgroundImage();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }
}
