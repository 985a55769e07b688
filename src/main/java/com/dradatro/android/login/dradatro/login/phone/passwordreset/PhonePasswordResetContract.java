package com.dradatro.android.login.dradatro.login.phone.passwordreset;

import androidx.annotation.StringRes;

import com.dradatro.android.login.registration.Password;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Completable;

/**
 * Contract for resetting a password by phone: SMS token entry, token resend and setting the new
 * password.
 */
public interface PhonePasswordResetContract {

    public interface Interactor {
        boolean isInternetAvailable();

        boolean isValidSmsToken(String str);

        Completable resendSmsToken(String str);

        /**
         * The argument order must match the interactor, which forwards str and str2 to
         * getConfirmPasswordByPhone around the password.
         */
        Completable setNewPassword(String str, String str2, Password password);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // View.class is passed to BasePresenter as the view type this presenter drives.
            super(View.class);
        }

        public abstract void onPasswordChanged(boolean z, Password password);

        public abstract void resendSmsToken2();

        public abstract void setNewPassword2(String str, Password password);
    }

    public interface View extends BaseView {
        void clearSmsTokenText();

        void enableSetPasswordButton(boolean z);

        /**
         * Hands the success flag, the token and the new password back in one call.
         */
        void finish(boolean z, String str, Password password);

        void hideInvalidPasswordError();

        void hidePasswordHelperText();

        void hidePasswordStrengthIndicator();

        void hidePasswordVisibilityToggle();

        void showInternalServerError();

        /**
         * Takes a string resource id, not display text. The same holds for showPasswordHelperText.
         */
        void showInvalidPasswordError(@StringRes int i);

        void showInvalidSmsTokenError();

        void showNetworkUnavailable();

        void showPasswordHelperText(@StringRes int i);

        void showPasswordStrengthIndicator();

        void showPasswordVisibilityToggle();

        void showRateLimitError();

        void showRequestPhoneVerificationSmsError();

        void showResetPasswordFailedError();

        void showSmsTokenDescription(String str);
    }
}
