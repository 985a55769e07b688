/*
 * Presents the login screen and reacts to the outcome of each sign-in path. The constructor
 * subscribes to the interactor's single sign-on codes when that is enabled, and always to its
 * login status stream. Both run their work on the io scheduler and deliver results on the Android
 * main thread, where handleSsoLoginCode and handleLoginStatus turn them into view and helper
 * calls. Successful paths meet at one decision: apply preset user data if the interactor holds
 * some, otherwise call onPostLogin, which runs the post-login action and ends in onLoginFinished.
 * A terms-of-service prompt can interrupt registration; its source id waits in pendingRegistration
 * until onTermsOfServiceResult resumes it.
 */
package com.dradatro.android.common.logincomponent;

import android.app.Application;

import com.dradatro.android.common.R;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.common.logincomponent.action.PostLoginInteractor;
import com.dradatro.android.common.logincomponent.base.LoginProviderBaseInteractor$1;
import com.dradatro.android.common.logincomponent.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.common.logincomponent.base.LoginStatus;
import com.dradatro.android.common.logincomponent.docomo.DocomoInteractor;
import com.dradatro.android.common.logincomponent.registration.PendingRegistration;
import com.dradatro.android.common.logincomponent.registration.RegistrationData;
import com.dradatro.android.common.logincomponent.sso.SsoInteractor;
import com.dradatro.android.common.logincomponent.sso.SsoInteractor$1;
import com.dradatro.android.common.logincomponent.sso.SsoLoginCode;
import com.dradatro.android.common.logincomponent.util.DocomoUtil;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.ui.activities.DocomoAuthActivity;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user.User;
import com.dradatro.android.webservice.Webservice;

import cipher.StringCipher;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeLift;
import rx.internal.operators.OperatorAsObservable;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends LoginContract.Presenter {
    // Key for the string cipher (placeholder)
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Collects the subscriptions opened in the constructor and in onPostLogin, so that unsubscribe
     * can release them together.
     */
    CompositeSubscription subscriptions;
    /**
     * Source id of a registration halted by a terms-of-service prompt; set in handleLoginStatus,
     * used and cleared in onTermsOfServiceResult, and null when nothing is pending.
     */
    private PendingRegistration pendingRegistration;
    /**
     * Supplies feature flags, provider interactors and preset user data; its login status stream
     * drives most of this presenter's reactions.
     */
    final LoginInteractor interactor;

    public LoginPresenter(LoginInteractor loginInteractor) {
        this.interactor = loginInteractor;
        subscriptions = new CompositeSubscription();
        // With single sign-on enabled, the login views appear only once the SSO check returns
        // NO_SSO_POSSIBLE; otherwise they are shown at once.
        if (loginInteractor.ssoEnabled) {
            CompositeSubscription compositeSubscription = subscriptions;
            SsoInteractor ssoInteractor = loginInteractor.ssoInteractor;
            Application application = loginInteractor.application;
            Observable ssoObservable = Observable.ॱ(new SsoInteractor$1(ssoInteractor, application));
            // subscribe on the io scheduler
            Scheduler ioScheduler = Schedulers.io();
            Observable subscribedOn;
            // Single-value scalar observables take RxJava's direct scheduling shortcut; any other
            // source is wrapped in a subscribeOn operator, so the SSO lookup runs on an io thread.
            if (ssoObservable instanceof ScalarSynchronousObservable) {
                subscribedOn = ((ScalarSynchronousObservable) ssoObservable).scalarScheduleOn(ioScheduler);
            } else {
                subscribedOn = Observable.ˋ(new OperatorSubscribeOn(ssoObservable, ioScheduler));
            }
            // observe on the main thread
            Scheduler mainThread = AndroidSchedulers.mainThread();
            // The default ring buffer size bounds how many items observeOn queues before the main
            // thread drains them.
            int bufferSize = RxRingBuffer.SIZE;
            Observable observedOn;
            if (subscribedOn instanceof ScalarSynchronousObservable) {
                observedOn = ((ScalarSynchronousObservable) subscribedOn).scalarScheduleOn(mainThread);
            } else {
                OperatorObserveOn observeOn = new OperatorObserveOn<>(mainThread, bufferSize);
                observedOn = Observable.ˋ(new OnSubscribeLift(subscribedOn.onSubscribe, observeOn));
            }
            // Adding the subscription to the composite ties its lifetime to unsubscribe.
            compositeSubscription.add(observedOn.subscribe(code -> handleSsoLoginCode((SsoLoginCode) code)));
        } else {
            showLoginView();
        }
        // The login status stream is subscribed whether or not SSO is enabled, so statuses from
        // every provider path reach handleLoginStatus; the scheduling mirrors the SSO chain above.
        CompositeSubscription compositeSubscription2 = subscriptions;
        Observable loginStatusObservable = loginInteractor.getLoginStatus();
        // subscribe on the io scheduler
        Scheduler ioScheduler = Schedulers.io();
        Observable subscribedOn;
        if (loginStatusObservable instanceof ScalarSynchronousObservable) {
            subscribedOn = ((ScalarSynchronousObservable) loginStatusObservable).scalarScheduleOn(ioScheduler);
        } else {
            subscribedOn = Observable.ˋ(new OperatorSubscribeOn(loginStatusObservable, ioScheduler));
        }
        // observe on the main thread
        Scheduler mainThread = AndroidSchedulers.mainThread();
        int bufferSize = RxRingBuffer.SIZE;
        Observable observedOn;
        if (subscribedOn instanceof ScalarSynchronousObservable) {
            observedOn = ((ScalarSynchronousObservable) subscribedOn).scalarScheduleOn(mainThread);
        } else {
            OperatorObserveOn observeOn = new OperatorObserveOn<>(mainThread, bufferSize);
            observedOn = Observable.ˋ(new OnSubscribeLift(subscribedOn.onSubscribe, observeOn));
        }
        compositeSubscription2.add(observedOn.subscribe(status -> handleLoginStatus((LoginStatus) status)));
        // Reported once each time a presenter is constructed.
        LoginInteractor.reportDefaultScreenView();
    }

    /**
     * Passes source id 6 to showThirdPartyError, which names that provider in the dialog when
     * lookupString finds a name for it.
     */
    public final void onGoogleConnectError() {
        LoginRegistrationTrackingHelper.trackError("google_connect", "user_google_connect_error");
        getView().hideLoading();
        showThirdPartyError(6);
    }

    /**
     * The profile and both tokens are stored on the provider interactor held by the login
     * interactor, which is also handed to the webservice callback; only the profile's access token
     * goes into the login request, with 0 as the second argument.
     */
    public final void onDocomoConnected(DocomoAuthActivity.DocomoUserProfile docomoUserProfile, String accessToken, String accessSecret) {
        LoginRegistrationTrackingHelper.trackConnect("docomo_connect");
        this.helper.showLoading();
        DocomoInteractor docomoInteractor = this.interactor.docomoInteractor;
        docomoInteractor.profile = docomoUserProfile;
        docomoInteractor.accessToken = accessToken;
        docomoInteractor.accessSecret = accessSecret;
        Webservice.loginDocomo(WebserviceDataWrapper.getDocomoLoginRequest(docomoUserProfile.accessToken, 0L), new LoginProviderBaseInteractor$1(docomoInteractor));
    }

    /**
     * The provider's error code is attached to the tracked event; the dialog then uses source id
     * 5.
     */
    public final void onDocomoConnectError(int errorCode) {
        LoginRegistrationTrackingHelper.trackError("docomo_connect", "user_docomo_connect_error", new EventDescription("rt_user_connect_error_code", errorCode));
        this.helper.hideLoading();
        showThirdPartyError(5);
    }

    public final void hideLoading() {
        this.helper.hideLoading();
    }

    /**
     * Chooses between two dialogs: source id 1, or any id lookupString cannot name (null), gets
     * the generic server error; any other named source gets the third-party message with that name
     * filled in. For example, id 6 with a name found shows the third-party dialog, while id 1
     * always shows the generic one.
     */
    private void showThirdPartyError(int sourceId) {
        String lookupString = LoginInteractor.lookupString(sourceId);
        if (sourceId == 1 || lookupString == null) {
            this.helper.showError(R.string.login_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
        } else {
            this.helper.showErrorWithMessage(R.string.login_error_third_party_server_generic_title, R.string.login_error_third_party_server_generic_message, lookupString);
        }
    }

    /**
     * Publishes 0 on the user's login state subject first, then puts the results subscription in
     * place before onActionDone runs; each result is routed to onLoginFinished.
     */
    final void onPostLogin() {
        User.get().loginStateSubject.onNext(0);
        PostLoginInteractor postLoginInteractor = new PostLoginInteractor();
        CompositeSubscription compositeSubscription = this.subscriptions;
        Observable loginResults = postLoginInteractor.loginResults;
        // asObservable hides the identity of the source, so downstream operators see a plain
        // Observable rather than the interactor's own stream object.
        OperatorAsObservable asObservable = OperatorAsObservable.instance();
        Observable hiddenResults = Observable.ˋ(new OnSubscribeLift(loginResults.onSubscribe, asObservable));
        // observe on the main thread
        Scheduler mainThread = AndroidSchedulers.mainThread();
        int bufferSize = RxRingBuffer.SIZE;
        Observable observedOn;
        if (hiddenResults instanceof ScalarSynchronousObservable) {
            observedOn = ((ScalarSynchronousObservable) hiddenResults).scalarScheduleOn(mainThread);
        } else {
            OperatorObserveOn observeOn = new OperatorObserveOn<>(mainThread, bufferSize);
            observedOn = Observable.ˋ(new OnSubscribeLift(hiddenResults.onSubscribe, observeOn));
        }
        // subscribe on the main thread
        // subscribeOn only moves the subscribe call to the main thread. Results are
        // delivered on the main thread by observeOn, so onLoginFinished can touch the view.
        compositeSubscription.add((observedOn instanceof ScalarSynchronousObservable
                ? ((ScalarSynchronousObservable) observedOn).scalarScheduleOn(mainThread)
                : Observable.ˋ(new OperatorSubscribeOn(observedOn, mainThread))).subscribe(result -> onLoginFinished((Boolean) result)));
        postLoginInteractor.onActionDone();
    }

    /**
     * True enables the settings flag and lets the helper continue past login; false shows the
     * generic server error dialog.
     */
    final void onLoginFinished(Boolean bool) {
        if (bool.booleanValue()) {
            LoginInteractor.enableSettingFlag();
            this.helper.continueAfterLogin();
            return;
        }
        this.helper.showError(R.string.login_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
    }

    public final void logout() {
        getView().showLoading();
        getView().showLoginButton();
    }

    public final void showLoginForm() {
        getView().showRegistration();
    }

    /**
     * The tracked name is decoded at runtime by decrypt; intern returns the canonical copy of that
     * string.
     */
    public final void onNavigateForward() {
        this.helper.navigateForward();
        LoginInteractor.trackInteraction(decrypt(new int[]{973236605, 781434781, 1074003046, 737085471, -2136403072, -2033939990,
                2951353, -679038685}).intern());
    }

    /**
     * Checks run in a fixed order, terms of service first, then preset user data, then the
     * post-login action, and only the first that applies runs.
     */
    public final void continueLogin() {
        if (LoginInteractor.needsTermsOfServiceAcceptance()) {
            getView().showTermsOfService(true);
            return;
        }
        if (this.interactor.userData != null) {
            this.interactor.applyPresetUserData();
            return;
        }
        onPostLogin();
    }

    // Decodes an obfuscated string, two ints (four chars) per block
    private static String decrypt(int[] encrypted) {
        // block holds one cipher block of four chars; chars holds four decoded blocks, sixteen
        // chars in all.
        char[] block = new char[4];
        char[] chars = new char[16];
        // Cloning gives decryptBlock its own copy of the key, so the static array stays as it was
        // even if the block routine writes to the key it receives.
        int[] key = (int[]) cipherKey.clone();
        // Each pass takes two ints and splits each into its high and low 16 bits, so eight ints
        // yield four blocks; the input must hold at least eight ints.
        for (int i = 0; i < 8; i += 2) {
            block[0] = (char) (encrypted[i] >>> 16);
            block[1] = (char) encrypted[i];
            block[2] = (char) (encrypted[i + 1] >>> 16);
            block[3] = (char) encrypted[i + 1];
            StringCipher.decryptBlock(block, key, false);
            // i << 1 maps the int index to the char index: with i = 2, the block fills chars 4 to
            // 7.
            chars[i << 1] = block[0];
            chars[(i << 1) + 1] = block[1];
            chars[(i << 1) + 2] = block[2];
            chars[(i << 1) + 3] = block[3];
        }
        // Only the first 15 of the 16 decoded chars are kept.
        return new String(chars, 0, 15);
    }

    /**
     * Accepting stores the acceptance, then either resumes the halted registration with its source
     * id and true, or, with none pending, takes the same preset-data-or-post-login path as
     * continueLogin; declining only hides loading.
     */
    public final void onTermsOfServiceResult(boolean accepted) {
        if (accepted) {
            LoginInteractor.setTermsOfServiceAccepted(accepted);
            if (this.pendingRegistration == null) {
                if (this.interactor.userData != null) {
                    this.interactor.applyPresetUserData();
                    return;
                }
                onPostLogin();
                return;
            }
            this.interactor.runLoginAction(this.pendingRegistration.registrationSource, true);
            // Cleared after runLoginAction, so a later acceptance without a new prompt does not
            // rerun the same registration.
            this.pendingRegistration = null;
            return;
        }
        getView().hideLoading();
    }

    final void showLoginView() {
        // This visibility follows the interactor flag alone, while the second provider button
        // below also needs an availability check against the application.
        getView().setGoogleVisible(this.interactor.googleEnabled);
        boolean ssoMessageDue = false;
        // The SSO message is due when that provider flag is on and the stored ssoMessageShown
        // setting is still false.
        if (this.interactor.facebookEnabled && !Settings.getAppSettings().ssoMessageShown.get().booleanValue()) {
            ssoMessageDue = true;
        }
        if (ssoMessageDue) {
            getView().showSsoMessage();
        }
        getView().setDocomoVisible(this.interactor.docomoEnabled && DocomoUtil.isDocomoAvailable(this.interactor.application));
        getView().showLoginViews();
    }

    /**
     * Maps each status code to one reaction; most failure cases hide loading before showing a
     * dialog, so the loading state does not stay on screen behind it.
     */
    final void handleLoginStatus(LoginStatus loginStatus) {
        boolean ssoMessageDue = false;
        switch (loginStatus.code) {
            case NO_INTERNET:
                this.helper.hideLoading();
                this.helper.showError(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                return;
            case LOGIN_SUCCESS:
            case REGISTRATION_SUCCESS:
                // On success with the SSO message due and a non-empty email, the success view gets
                // the email plus a provider URL for source ids 2, 5 and 6, and null for any other
                // id; with an empty email nothing is shown. Without the message due, flow goes to
                // preset data or onPostLogin, skipping the terms check.
                int sourceId = loginStatus.sourceId;
                if (this.interactor.facebookEnabled && !Settings.getAppSettings().ssoMessageShown.get().booleanValue()) {
                    ssoMessageDue = true;
                }
                if (!ssoMessageDue) {
                    if (this.interactor.userData != null) {
                        this.interactor.applyPresetUserData();
                        return;
                    } else {
                        onPostLogin();
                        return;
                    }
                } else {
                    if (User.get().email.get().length() > 0) {
                        String providerUrl = null;
                        if (sourceId != 2) {
                            if (sourceId != 5) {
                                if (sourceId != 6) {
                                    getView().showLoginSuccess(User.get().email.get().toString(), null);
                                    return;
                                }
                                providerUrl = "https://accounts.google.com";
                            } else {
                                providerUrl = "https://www.nttdocomo.co.jp";
                            }
                        } else {
                            providerUrl = "https://www.facebook.com";
                        }
                        getView().showLoginSuccess(User.get().email.get().toString(), providerUrl);
                        return;
                    }
                    return;
                }
            // These four failures share the dialog that showThirdPartyError picks from the status
            // source id.
            case LOGIN_FAILED:
            case CHECK_USER_EXISTS_FAILED:
            case LOGIN_ERROR_PROVIDER_CONNECTION:
            case LOGIN_ERROR_UNAUTHORIZED:
                this.helper.hideLoading();
                showThirdPartyError(loginStatus.sourceId);
                return;
            case REGISTRATION_FAILED:
                this.helper.hideLoading();
                this.helper.showError(R.string.registration_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
                return;
            // Registration waits here; the source id is kept so that onTermsOfServiceResult can
            // resume it once the user accepts.
            case NEED_TO_ACCEPT_TERMS_OF_SERVICE:
                this.pendingRegistration = new PendingRegistration(loginStatus.sourceId);
                this.helper.showTermsOfService(true);
                return;
            case REGISTRATION_MISSING_USER_DATA:
                this.helper.hideLoading();
                RegistrationData registrationData = loginStatus.registrationData;
                // Without registration data there is nothing to prefill, so only loading is
                // hidden.
                if (registrationData != null) {
                    getView().showRegistrationData(registrationData);
                    return;
                }
                return;
            case LOGIN_ERROR_CONFLICTING_USER:
                this.helper.hideLoading();
                int conflictingSourceId = loginStatus.sourceId;
                String errorMessage = loginStatus.errorMessage;
                // Source id 5 gets its own already-connected dialog with the server message; other
                // ids get the conflicting-user dialog with both the message and the provider name
                // from lookupString.
                if (conflictingSourceId == 5) {
                    getView().showErrorWithMessage(R.string.docomo_connect_error_user_already_connected_title, R.string.docomo_connect_error_user_already_connected_message, errorMessage);
                    return;
                } else {
                    getView().showErrorDialog(R.string.login_error_third_party_conflicting_user_title, R.string.login_error_third_party_conflicting_user_message, errorMessage, LoginInteractor.lookupString(conflictingSourceId));
                    return;
                }
            case LOGIN_ERROR_PROVIDER_AUTH:
                getView().showProviderError(loginStatus.intent);
                return;
            case USER_CANCELLED:
                getView().hideLoading();
                return;
            case PRESET_USERDATA_UPDATED:
                onPostLogin();
                return;
            // Both user-existence results rerun the login action for the same source, differing
            // only in the boolean: false when the user exists, true when not.
            case USER_EXISTS:
                this.interactor.runLoginAction(loginStatus.sourceId, false);
                return;
            case USER_NOT_EXISTS:
                this.interactor.runLoginAction(loginStatus.sourceId, true);
                return;
            default:
                return;
        }
    }

    /**
     * Same hide-and-dialog pair as the NO_INTERNET case in handleLoginStatus.
     */
    final void showNoConnectionError() {
        this.helper.hideLoading();
        this.helper.showError(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
    }

    /**
     * Several matching accounts hand off to the helper's user selection, no possible SSO falls
     * back to the normal login views, and success takes the preset-data-or-post-login path; any
     * other code is ignored.
     */
    private void handleSsoLoginCode(SsoLoginCode code) {
        switch (code) {
            case SSO_MULTI_USER:
                this.helper.hideLoading();
                this.helper.showSsoUserSelection();
                return;
            case NO_SSO_POSSIBLE:
                this.helper.hideLoading();
                showLoginView();
                return;
            case LOGIN_SUCCESS:
                if (this.interactor.userData != null) {
                    this.interactor.applyPresetUserData();
                    return;
                }
                onPostLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the activity as the view and shows the content right away.
     */
    public final void attachActivity(LoginActivity loginActivity) {
        super.attachView(loginActivity);
        getView().showContent();
    }

    @Override
    public final void unsubscribe() {
        this.subscriptions.ˊ();
    }

    /**
     * Loading is shown before the provider flow starts, and the status cases in handleLoginStatus
     * hide it when a result arrives.
     */
    public final void onActivityLogin(LoginActivity loginActivity) {
        getView().showLoading();
        this.interactor.providerInteractor.startLogin(loginActivity);
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((LoginContract.View) baseView);
        getView().showContent();
    }

    /**
     * With null data only the loading state is shown, and no registration work starts.
     */
    public final void completeRegistration(RegistrationData registrationData) {
        getView().showLoading();
        LoginInteractor loginInteractor = this.interactor;
        if (registrationData != null) {
            Observable registrationObservable = Observable.ॱ(LoginInteractor$$Lambda$3.lambdaFactory$(loginInteractor, registrationData));
            // subscribe on the computation scheduler
            Scheduler computationScheduler = Schedulers.computation();
            Observable subscribedOn = registrationObservable instanceof ScalarSynchronousObservable
                    ? ((ScalarSynchronousObservable) registrationObservable).scalarScheduleOn(computationScheduler)
                    : Observable.ˋ(new OperatorSubscribeOn(registrationObservable, computationScheduler));
            Actions.EmptyAction onNext = Actions.empty();
            Action1 onError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
            Actions.EmptyAction onCompleted = Actions.empty();
            Observable.subscribe(new ActionSubscriber(onNext, onError, onCompleted), subscribedOn);
        }
    }
}
