/*
 * Defines the email login contract: a Presenter base class bound to the View interface, and the
 * View commands a presenter can issue. It also declares a TrackingInteractor of analytics events
 * for login and forgot-password steps. An Interactor covers account type, connectivity, input
 * validation and starting a password reset.
 */
package com.dradatro.android.login.dradatro.login;

import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.registration.Password;
import com.dradatro.android.login.smartlock.SmartLockCredentials;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Completable;

public interface EmailLoginContract {

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract boolean onBackPressed();

        public abstract void onCredentialsRetrieved(SmartLockCredentials smartLockCredentials);

        public abstract void onForgotPasswordClicked();

        public abstract void onLoginClicked();

        /**
         * Takes the password as a Password object, while View.showCredentials takes plain strings.
         */
        public abstract void performLogin(String loginId, Password password);

        public abstract void setForgotPasswordMode(boolean forgotPasswordMode);

        /**
         * Passes View.class to BasePresenter, tying every concrete presenter to
         * EmailLoginContract.View.
         */
        public Presenter() {
            super(View.class);
        }
    }

    public interface View extends BaseView {
        void enterForgotPasswordMode();

        void focusInputField();

        void hideKeyboard();

        void hideProgress();

        void leaveForgotPasswordMode();

        void showCredentials(String loginId, String password);

        void showError(LoginError loginError);

        void showInvalidCredentialsError();

        void showInvalidLoginIdError();

        void showProgress();

        void showRequestVerificationSmsError();

        void showResetPassword(String loginId);
    }

    public interface TrackingInteractor {
        void reportForgotPasswordScreen();

        void trackEmailLoginScreenView();

        void trackForgotPasswordAttemptInteraction();

        void trackForgotPasswordEmailEmptyInteraction();

        void trackForgotPasswordEmailInvalidInteraction();

        void trackForgotPasswordSuccessInteraction();

        void trackLoginEmailEmptyInteraction();

        void trackLoginEmailInvalidInteraction();

        void trackLoginPasswordEmptyInteraction();

        void trackLoginWrongCredentialsInteraction();
    }

    public interface Interactor {
        AccountType getAccountType();

        boolean isInternetAvailable();

        /**
         * Validation is split: login IDs are checked as strings, passwords as Password objects.
         */
        boolean isValidLoginId(String loginId);

        boolean isValidPassword(Password password);

        /**
         * Returns an RxJava Completable, which signals only completion or an error, with no value.
         */
        Completable startPasswordReset(String loginId);
    }
}
