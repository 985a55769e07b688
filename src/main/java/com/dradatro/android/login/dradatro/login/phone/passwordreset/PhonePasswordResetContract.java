/*
 * Defines the three roles of the phone password reset screen. The interactor handles connectivity,
 * the token check and the two network calls. The presenter base is bound to this contract's View,
 * and the View lists the operations the presenter drives. Presenter implementations receive each
 * password change with the field's focus state and ask for a token resend or a new password.
 * Neither of those presenter methods takes a phone number.
 */
package com.dradatro.android.login.dradatro.login.phone.passwordreset;

import androidx.annotation.StringRes;

import com.dradatro.android.login.registration.Password;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Completable;

public interface PhonePasswordResetContract {

    public interface Interactor {
        boolean isInternetAvailable();

        /**
         * PhonePasswordResetInteractor requires exactly six characters and also applies a
         * digit-pattern check.
         */
        boolean isValidSmsToken(String smsToken);

        Completable resendSmsToken(String phoneNumber);

        /**
         * The argument order must match the interactor, which forwards phoneNumber and smsToken to
         * getConfirmPasswordByPhone around the password.
         */
        Completable setNewPassword(String phoneNumber, String smsToken, Password password);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Passes View.class to the base presenter, tying this presenter type to the contract's
            // View.
            super(View.class);
        }

        /**
         * Each password change arrives together with the field's focus state.
         */
        public abstract void onPasswordChanged(boolean hasFocus, Password password);

        public abstract void resendSmsToken2();

        /**
         * Unlike the interactor's setNewPassword, this takes no phone number.
         */
        public abstract void setNewPassword2(String smsToken, Password password);
    }

    public interface View extends BaseView {
        void clearSmsTokenText();

        void enableSetPasswordButton(boolean enable);

        /**
         * Hands the success flag, the phone number and the new password back in one call.
         */
        void finish(boolean success, String phoneNumber, Password password);

        void hideInvalidPasswordError();

        void hidePasswordHelperText();

        void hidePasswordStrengthIndicator();

        void hidePasswordVisibilityToggle();

        void showInternalServerError();

        void showInvalidPasswordError(@StringRes int resourceId);

        void showInvalidSmsTokenError();

        void showNetworkUnavailable();

        void showPasswordHelperText(@StringRes int resourceId);

        void showPasswordStrengthIndicator();

        void showPasswordVisibilityToggle();

        void showRateLimitError();

        void showRequestPhoneVerificationSmsError();

        void showResetPasswordFailedError();

        /**
         * The parameter is named phoneNumber, and the view proxy stores it as the action's
         * description.
         */
        void showSmsTokenDescription(String phoneNumber);
    }
}
