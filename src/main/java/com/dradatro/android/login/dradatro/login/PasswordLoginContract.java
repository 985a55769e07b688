/*
 * Declares the parts of the password login screen's MVP setup. A View interface holds commands
 * that a presenter drives, and an abstract Presenter is bound to that View type. An Interactor
 * handles account lookup, validation and password reset, and a TrackingInteractor handles
 * analytics events. Two Interactor calls return RxJava Single and Completable, while the checks
 * return plain values.
 */
package com.dradatro.android.login.dradatro.login;

import com.dradatro.android.login.contract.AccountType;
import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.registration.Password;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PasswordLoginContract {

    public interface Interactor {
        /**
         * Typed Single<Object>, so a subscriber learns only success or failure, not a typed
         * result.
         */
        Single<Object> checkUserExists(String loginId);

        AccountType getAccountType();

        boolean isInternetAvailable();

        boolean isValidLoginId(String loginId);

        boolean isValidPassword(Password password);

        /**
         * Completes or fails; it emits no value.
         */
        Completable startPasswordReset(String loginId);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Hands BasePresenter the View interface class that the presenter is bound to.
            super(View.class);
        }

        public abstract boolean onBackPressed();

        public abstract void performLogin(String loginId, Password password);

        public abstract void updateLoginId(String loginId, boolean isResetPasswordCase);

        public abstract void onVisibilityChanged(boolean isVisible);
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

    /**
     * Every method is a void command, which lets PasswordLoginContract$ViewViewProxy record each
     * call as an action object.
     */
    public interface View extends BaseView {
        void clearFocus();

        void enterForgotPasswordMode();

        void focusInputField();

        void hideKeyboard();

        void hideProgress();

        void leaveForgotPasswordMode();

        void notifyPagerFragmentTabBarVisibilityChanged(boolean isVisible);

        void showCredentials(String loginId, String password);

        void showError(LoginError loginError);

        void showInvalidCredentialsError();

        void showInvalidLoginIdError();

        void showProgress();

        void showRequestVerificationSmsError();

        void showResetPassword(String loginId);

        void showUserDoesNotExistError();
    }
}
