/*
 * Declares the three roles for app start: an Interactor with state checks, stored login data and
 * an RxJava Observable of SSO login codes, an abstract Presenter bound to View, and the View
 * commands the presenter can issue.
 */
package com.dradatro.android.appstart;

import com.dradatro.android.login.sso.SsoLoginCode;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Observable;

public interface StartContract {
    interface Interactor {
        boolean isFirstStart();

        boolean isOnboardingDone();

        boolean isLoggedIn();
        void clearLoginData();

        boolean hasLoginMethod(String methodName);

        boolean isAppStartEnabled();

        Observable<SsoLoginCode> observeSsoLogin();

        void saveUserName(String userName);

        String getLastUserName();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        /**
         * Subclasses must handle activity results given as a request code and a result code.
         */
        public abstract void handleActivityResult(int requestCode, int resultCode);
    }

    interface View extends BaseView {
        void startLoginTourActivity();

        void startLogin();

        void exit();

        void launchIntents(boolean startTrackingService, boolean startUploadService, boolean startSportSessionUpdateService, boolean startPlannedWorkoutUpdateService);

        void startAppStartActionIntentService();
    }
}
