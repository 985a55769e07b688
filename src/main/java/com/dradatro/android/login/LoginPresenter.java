/*
 * Drives the login screen. It turns SSO codes and LoginStatus values from the interactor, user
 * actions forwarded by the view, and the post-login consent result into view calls and interactor
 * calls. The constructor subscribes to SSO codes and login statuses on the Schedulers.ˊ()
 * scheduler and delivers them on the Android main thread, so the handlers may touch the view. A
 * successful login queues the interactor's app-start actions on the PostLoginInteractor and waits
 * for its boolean result before exiting.
 */
package com.dradatro.android.login;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.login.base.LoginStatus;
import com.dradatro.android.login.docomo.DocomoAuthActivity;
import com.dradatro.android.login.registration.PendingRegistration;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.sso.SmartLockStatus;
import com.dradatro.android.login.sso.SsoLoginCode;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoginPresenter extends LoginContract.Presenter {

    final LoginContract.Interactor interactor;
    final PostLoginInteractor postLoginInteractor;
    /**
     * Set when the server asks for terms acceptance, keeping the provider id; onMarketingConsent
     * uses it once and clears it.
     */
    PendingRegistration pendingRegistration;

    private CompositeDisposable disposables;

    public LoginPresenter(LoginContract.Interactor interactor, PostLoginInteractor postLoginInteractor) {
        this.interactor = interactor;
        this.postLoginInteractor = postLoginInteractor;

        disposables = new CompositeDisposable();
        // Because getSsoLoginCodes defers the SSO attempt until subscription, the check starts
        // here at construction and its single code lands on the main thread.
        disposables.ˏ(interactor
                .getSsoLoginCodes()
                .subscribeOn(Schedulers.ˊ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSsoLoginCode));
        // Receives the statuses that the provider interactors push to the shared processor; only
        // statuses emitted after this subscription are seen.
        disposables.ˏ(interactor
                .observeLoginStatus()
                .subscribeOn(Schedulers.ˊ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginStatus));
    }

    private void handleLoginStatus(LoginStatus status) {
        // Codes not listed in this switch are ignored.
        switch (status.code) {
            case USER_CANCELLED:
                getView().hideProgress();
                break;
            case NO_INTERNET:
                view.hideProgress();
                view.showMessage(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                break;
            case LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case REGISTRATION_SUCCESS:
                // The email travels in status.message and is used to save Smart Lock credentials
                // before loginState moves to 4 and marketing consent is requested.
                showProviderUrl(status.message, status.providerId);
                User.getInstance().loginState.onNext(4);
                getView().showMarketingConsent();
                break;
            case LOGIN_ERROR_CONFLICTING_USER:
                view.hideProgress();
                showConflictingUser(status.providerId, status.message);
                break;
            case LOGIN_ERROR_UNAUTHORIZED:
            case LOGIN_ERROR_PROVIDER_CONNECTION:
            case LOGIN_FAILED:
            case CHECK_USER_EXISTS_FAILED:
                view.hideProgress();
                showProviderError(status.providerId);
                break;
            // USER_EXISTS tracks a login attempt and USER_NOT_EXISTS a registration attempt,
            // through the interactor's showMessage, which calls the provider's trackAttempt;
            // progress stays shown.
            case USER_EXISTS:
                interactor.showMessage(status.providerId, false);
                break;
            case USER_NOT_EXISTS:
                interactor.showMessage(status.providerId, true);
                break;
            case REGISTRATION_FAILED:
                view.hideProgress();
                view.showMessage(R.string.registration_error_dradatro_server_generic_title,
                        R.string.login_error_dradatro_server_generic_message);
                break;
            case REGISTRATION_MISSING_USER_DATA:
                view.hideProgress();
                RegistrationData registrationData = status.registrationData;
                // Without registration data, progress is hidden but no form opens.
                if (registrationData != null) {
                    getView().startPrefilledRegistration(registrationData);
                }
                break;
            case LOGIN_ERROR_PROVIDER_AUTH:
                //ask again for Oauth token
                getView().requestGoogleAuthorization(status.intent);
                break;
            case NEED_TO_ACCEPT_TERMS_OF_SERVICE:
                // onMarketingConsent later passes this id to interactor.showMessage with
                // doRegistration set to true.
                pendingRegistration = new PendingRegistration(status.providerId);
                view.showTermsOfServiceScreen(true);
                break;
        }
    }

    private void showProviderUrl(String email, int providerId) {
        // Credentials are saved only while the interactor still reports registration as required.
        if (!interactor.isRegistrationRequired()) {
            return;
        }

        // A null email would throw here, and an empty one skips saving. An id outside 2, 5 and 6
        // leaves providerUrl null, e.g. id 1 saves with a null URL.
        if (email.length() > 0) {
            String providerUrl = null;

            switch (providerId) {
                case 2:
                    providerUrl = "https://www.facebook.com";
                    break;
                case 6:
                    providerUrl = "https://accounts.google.com";
                    break;
                case 5:
                    providerUrl = "https://www.nttdocomo.co.jp";
                    break;
            }
            getView().saveSmartLockCredentials(email, providerUrl);
        }
    }

    private void showConflictingUser(int languageId, String userInfo) {
        // Docomo (5) gets its own message carrying only userInfo; other providers get the generic
        // text plus their name, e.g. "Facebook" for 2.
        if (languageId == 5) {
            getView().showMessageWithArgs(R.string.docomo_connect_error_user_already_connected_title,
                    R.string.docomo_connect_error_user_already_connected_message, userInfo);
        } else {
            getView().showMessageWithArgs(R.string.login_error_third_party_conflicting_user_title,
                    R.string.login_error_third_party_conflicting_user_message, userInfo, interactor.getStringResource(languageId));
        }
    }

    private void onLoginSuccess() {
        // App-start actions are added to the PostLoginInteractor before subscribeToLoginStatus
        // calls startProcessing.
        User.getInstance().loginState.onNext(0);
        List<AppStartAction> actions = interactor.getAppStartActions();
        postLoginInteractor.actions.addAll(actions);
        subscribeToLoginStatus();
    }

    private void showProviderError(int languageId) {
        String thirdParty = interactor.getStringResource(languageId);
        // Id 1 gets the server's own generic message. Any other id shows the third-party message
        // with the provider name, which is empty for ids other than 2, 5 and 6.
        if (languageId == 1) {
            view.showMessage(R.string.login_error_dradatro_server_generic_title,
                    R.string.login_error_dradatro_server_generic_message);
        } else {
            view.showMessageWithArgs(R.string.login_error_third_party_server_generic_title,
                    R.string.login_error_third_party_server_generic_message, thirdParty);
        }
    }

    public final void onCancelClicked() {
        interactor.startRegistrationFlow();
        getView().hideLoginForm();
    }

    public final void onRegistrationComplete() {
        getView().showProgress();
        User.getInstance().loginState.onNext(4);
        getView().showMarketingConsent();
    }

    public final void showLoginScreen() {
        getView().showFullUi(
                2131231598,
                interactor.getButtonColorRes(),
                interactor.getFractionRes(),
                -1,
                -1);
        getView().showRemindMeLater(false);
        // Docomo shows when the device user is a Docomo user; Facebook and Google show when the
        // user is neither logged in nor registered.
        getView().showDocomoButton(interactor.isGoogleLoginEnabled());
        getView().showFacebookButton(interactor.isBusy());
        getView().showGoogleButton(interactor.isLoginAvailable());

        // Smart Lock credentials are requested only while registration is still required.
        if (interactor.isRegistrationRequired()) {
            getView().retrieveSmartLockCredentials();
        }
        interactor.startRegistrationFlow();
    }

    @Override
    public final void onDestroy() {
        disposables.ˏ();
    }

    public final void attachView(LoginContract.View view) {
        super.attachView(view);

        // A non-empty video path selects a video background using that path; otherwise a static
        // image is shown with the same background resource.
        if (interactor.hasSsoUsers()) {
            view.setupVideo(interactor.getLastUsedEmail(), interactor.getBackgroundRes());
        } else {
            view.setupBackgroundImage(interactor.getBackgroundRes());
        }
    }

    public final void onDocomoProfileReceived(DocomoAuthActivity.DocomoUserProfile userProfile, String accessToken, String refreshToken) {
        view.showProgress();
        interactor.loginWithDocomo(userProfile, accessToken, refreshToken);
    }

    public final void onSmartLockResult(SmartLockStatus status) {
        view.showLoginFormWithCredentials(status.password, status.accountType);
    }

    final void onSsoLoginCode(SsoLoginCode loginCode) {
        // SSO LOGIN_SUCCESS takes the same post-login path as a provider login and then refreshes
        // the tracker's user data; the other codes only hide progress.
        switch (loginCode) {
            case SSO_MULTI_USER:
                view.hideProgress();
                view.showSsoMultiUser();
                break;
            case NO_SSO_POSSIBLE:
                view.hideProgress();
                break;
            case LOGIN_SUCCESS:
                onLoginSuccess();
                interactor.resetSessionState();
                break;
        }
    }

    @VisibleForTesting
    public final void subscribeToLoginStatus() {
        // Subscribes before startProcessing, so the processing result has a listener; each call
        // adds one more subscription. Observing on the main thread lets onConsentResult touch the
        // view.
        disposables.ˏ(postLoginInteractor.resultSubject.hide()
                .subscribeOn(Schedulers.ˋ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConsentResult));
        postLoginInteractor.startProcessing();
    }

    public final void onLoginStart() {
        // While remindMeLater is unset the terms screen is shown; once it is set, the screen exits
        // after flagging Smart Lock retrieval.
        if (interactor.isDocomoAvailable()) {
            getView().showTermsOfServiceScreen(true);
        } else {
            interactor.startSmartLockRetrieval();
            view.exit();
        }
    }

    public final void onRegisterClicked() {
        view.showLoginForm();
        interactor.release();
    }

    public final void onRetryLogin() {
        getView().showProgress();
        getView().startGoogleLogin();
    }

    public final void onProviderLoginFailed(int languageId) {
        // Logs the failure with the given id as its error code, but the message shown always names
        // provider 5, Docomo.
        interactor.setBackgroundRes(languageId);
        view.hideProgress();
        showProviderError(5);
    }

    public final void onProviderLogin(Activity activity) {
        getView().showProgress();
        interactor.attachActivity(activity);
    }

    final void onLoginStatus(LoginStatus status) {
        handleLoginStatus(status);
    }

    public final void onRegistrationData(RegistrationData registrationData) {
        getView().showProgress();
        interactor.registerUser(registrationData);
    }

    public final void onUserCancelled() {
        // A cancel goes through the same handler as a USER_CANCELLED status, which only hides
        // progress.
        handleLoginStatus(new LoginStatus(LoginStatus.LoginCode.USER_CANCELLED));
    }

    public final void onBackClicked() {
        getView().startRegistration();
    }

    final void onConsentResult(Boolean aBoolean) throws Exception {
        // true exits the screen after flagging Smart Lock retrieval; false shows the generic
        // server error and keeps the screen open.
        if (aBoolean) {
            interactor.startSmartLockRetrieval();
            view.exit();
        } else {
            view.showMessage(R.string.login_error_dradatro_server_generic_title,
                    R.string.login_error_dradatro_server_generic_message);
        }
    }

    public final void onGoogleError(String errorCode) {
        // Records the Google error code through setLastUsedEmail, then shows the generic error
        // with the Google name.
        interactor.setLastUsedEmail(errorCode);
        getView().hideProgress();
        showProviderError(6);
    }

    public final void onMarketingConsent(boolean remindMeLaterValue) {
        // Only true is stored as remindMeLater; false just hides progress. A pending registration
        // is tracked as a registration attempt instead of exiting, then cleared so this happens
        // once.
        if (remindMeLaterValue) {
            interactor.setRemindMeLater(remindMeLaterValue);
            if (pendingRegistration == null) {
                interactor.startSmartLockRetrieval();
                view.exit();
            } else {
                interactor.showMessage(pendingRegistration.registrationId, true);
                pendingRegistration = null;
            }
        } else {
            getView().hideProgress();
        }
    }

    public final void hideProgress() {
        view.hideProgress();
    }

    public final void onNoConnection() {
        view.hideProgress();
        view.showMessage(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
    }

    @Override
    public final void attachView(BaseView view) {
        this.attachView((LoginContract.View) view);
    }
}
