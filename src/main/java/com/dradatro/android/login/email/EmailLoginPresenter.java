/*
 * Drives the email login screen. login validates the input and then either requests a password
 * reset or starts a login. Every outcome comes back as an EmailLoginStatus on the interactor's
 * subject. The constructor subscribes to that subject with delivery on the Android main thread,
 * and handleLoginStatus turns each status into view calls and tracking. forgotPasswordMode selects
 * between the reset and login paths.
 */
package com.dradatro.android.login.email;

import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.login.R;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.util.NetworkUtil;
import com.dradatro.android.webservice.Webservice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EmailLoginPresenter extends EmailLoginContract.Presenter {
    /**
     * Holds the status subscription created in the constructor.
     */
    CompositeDisposable disposables;
    /**
     * Set by startForgotPassword. Cleared by exitForgotPasswordMode or by any reset result. While
     * set, login sends a reset request and onEmailSubmitted does nothing.
     */
    private boolean forgotPasswordMode;
    private final EmailLoginInteractor interactor;

    public EmailLoginPresenter(final EmailLoginInteractor interactor) {
        this.interactor = interactor;
        this.disposables = new CompositeDisposable();
        // Observing on the main thread lets handleLoginStatus update the view even when a status
        // was published from a network callback.
        this.disposables.ˏ(interactor.statusSubject.hide().subscribeOn(Schedulers.ˊ()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            this.handleLoginStatus((EmailLoginStatus) o);
        }));
    }

    final void handleLoginStatus(EmailLoginStatus status) {
        // Statuses without a case here, such as CONFLICTING_USER, leave the view unchanged.
        switch (status.code) {
            case NO_INTERNET:
                view().hideProgress();
                view().showTitledMessage(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                return;
            case LOGIN_SUCCESS:
                // On success the progress is not hidden. The credential is saved before the screen
                // closes and login continues.
                EmailLoginInteractor.trackInteraction("success", "login");
                view().saveSmartLockCredential();
                view().closeAndContinueLogin();
                return;
            case LOGIN_FAILED_INVALID_CREDENTIALS:
                view().hideProgress();
                view().showTitledMessage(R.string.email_login_error_login_failed_title, R.string.email_login_error_login_failed_message);
                EmailLoginInteractor.trackEvent("login_wrong_credentials");
                return;
            case LOGIN_FAILED_SYSTEM_ERROR:
                view().hideProgress();
                view().showTitledMessage(R.string.login_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
                return;
            case RESET_PASSWORD_SUCCESS:
                EmailLoginInteractor.trackInteraction("success", "forgot_password");
                // falls through: success and failure show the same confirmation
            case RESET_PASSWORD_FAILURE:
                view().hideProgress();
                view().showMessage(R.string.forgot_password_confirmation_message);
                forgotPasswordMode = false;
                view().leaveForgotPasswordMode();
                return;
        }

    }

    /**
     * Both inputs are checked up front, but the password result is used only outside
     * forgot-password mode.
     */
    public final void login(String email, String password) {
        boolean validEmail = EmailLoginInteractor.isValidEmail(email);
        boolean validPassword = EmailLoginInteractor.isNotEmpty(password);

        // startTransition runs before any validation, so it is called even when the input is
        // rejected.
        view().startTransition();

        if (forgotPasswordMode) {
            EmailLoginInteractor.trackInteraction("attempt", "forgot_password");
            if (validEmail) {
                view().hideKeyboard();
                view().showProgress();
                // Without a network, NO_INTERNET goes through the same subject as server results.
                // handleLoginStatus then hides the progress and shows the connection message.
                if (!NetworkUtil.isNetworkAvailable(interactor.application)) {
                    interactor.statusSubject.onNext(new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.NO_INTERNET));
                } else {
                    Webservice.resetPassword(LoginWebserviceDataWrapper.getResetPasswordRequest(email), new EmailLoginInteractor$1(interactor));
                }
            } else {
                showEmailValidationError(email, true);
            }
        } else {
            EmailLoginInteractor.trackInteraction("attempt", "login");
            if (validEmail && validPassword) {
                view().hideKeyboard();
                view().showProgress();
                if (!NetworkUtil.isNetworkAvailable(interactor.application)) {
                    interactor.statusSubject.onNext(new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.NO_INTERNET));
                } else {
                    Facebook.getInstance(interactor.application).logout();
                    // The listener keeps the typed email so that it can be stored on the user once
                    // the request succeeds.
                    EmailLoginInteractor$2 listener = new EmailLoginInteractor$2(interactor, Webservice.LoginV2Provider.Dradatro, interactor.application, email);
                    Webservice.loginV2(LoginWebserviceDataWrapper.getLoginRequest(email, password), null, listener);
                }
            } else {
                // A bad email wins. When both inputs are invalid, only the email error is shown.
                if (!validEmail) {
                    showEmailValidationError(email, false);
                } else if (!validPassword) {
                    view().showTitledMessage(R.string.email_login_error_login_failed_title, R.string.email_login_error_login_failed_message);
                }

                // This check runs for every rejected login. For example, an empty email with an
                // empty password records "login_email_empty" and then "login_password_empty".
                if (password == null || password.isEmpty()) {
                    EmailLoginInteractor.trackEvent("login_password_empty");
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        disposables.ˏ();
    }

    public final void startForgotPassword() {
        forgotPasswordMode = true;
        EmailLoginInteractor.trackForgotPasswordScreen();
        view().enterForgotPasswordMode();
    }

    /**
     * Returns true only when it actually left forgot-password mode, so the caller can tell whether
     * anything changed.
     */
    public final boolean exitForgotPasswordMode() {
        if (forgotPasswordMode) {
            view().leaveForgotPasswordMode();
            forgotPasswordMode = false;
            return true;
        }
        return false;
    }

    /**
     * In forgot-password mode, Next on the email field does nothing, because a reset uses only the
     * email.
     */
    public final void onEmailSubmitted() {
        if (!forgotPasswordMode) {
            view().focusPassword();
        }
    }

    /**
     * Shows the email error and tracks the reason. Null or empty input records
     * "login_email_empty", and any other invalid input records "login_email_invalid". In reset
     * mode the events use the forgot_password_ prefix instead.
     */
    private void showEmailValidationError(String email, boolean isForgotPasswordMode) {
        view().showEmailError();
        if (email == null || email.isEmpty()) {
            EmailLoginInteractor.trackEvent(isForgotPasswordMode ? "forgot_password_email_empty" : "login_email_empty");
        } else {
            EmailLoginInteractor.trackEvent(isForgotPasswordMode ? "forgot_password_email_invalid" : "login_email_invalid");
        }
    }
}
