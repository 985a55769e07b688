/*
 * Implements the login interactor by passing calls on to per-provider interactors for Facebook,
 * Google and Docomo and to an SSO helper, and by reading or writing the User and AppStartSettings
 * singletons. The constructor creates one PublishProcessor of LoginStatus and hands it to the
 * Facebook, Google and Docomo interactors. Callers observe that same processor through
 * observeLoginStatus. Integer ids 2, 5 and 6 select Facebook, Docomo and Google throughout.
 * Provider state (Google user, Facebook me-response, Docomo profile and tokens) is written to a
 * Bundle by saveState and read back by restoreState, so both must use the same keys.
 */
package com.dradatro.android.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.FractionRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.AppStartSettings;
import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.login.action.UploadUserDataAction;
import com.dradatro.android.login.base.LoginProviderBaseInteractor;
import com.dradatro.android.login.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.login.base.LoginStatus;
import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.login.docomo.DocomoAuthActivity;
import com.dradatro.android.login.docomo.DocomoInteractor;
import com.dradatro.android.login.facebook.FacebookInteractor;
import com.dradatro.android.login.google.GoogleInteractor;
import com.dradatro.android.login.google.GoogleUser;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.sso.SsoInteractor;
import com.dradatro.android.login.sso.SsoLoginCode;
import com.dradatro.android.login.tracking.UsageInteractionTracker;
import com.dradatro.android.login.util.DocomoUtil;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.webservice.Webservice;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableHide;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest;
import io.reactivex.internal.operators.observable.ObservableFromPublisher;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginInteractor implements LoginContract.Interactor {

    private final UserData userData;
    final FacebookInteractor facebookInteractor;
    private final SsoInteractor ssoInteractor;
    final GoogleInteractor googleInteractor;

    final DocomoInteractor docomoInteractor;

    /**
     * Shared with the three provider interactors. As a PublishProcessor it delivers only to
     * subscribers present at emission time, so a status pushed before anyone subscribes to
     * observeLoginStatus is lost.
     */
    protected PublishProcessor<LoginStatus> statusProcessor;

    private Context context;
    private LoginConfig config;

    public LoginInteractor(Context context, LoginConfig config, UserData userData) {
        this.config = config;
        this.userData = userData;
        // Keeping the application context rather than the passed one stops this long-lived object
        // from holding a reference to an Activity.
        this.context = context.getApplicationContext();

        // Must be created before the provider interactors below, which receive it in their
        // constructors; if it were created later they would get null.
        statusProcessor = PublishProcessor.create();

        ssoInteractor = new SsoInteractor();
        facebookInteractor = new FacebookInteractor(this.context, statusProcessor, userData);
        googleInteractor = new GoogleInteractor(this.context, statusProcessor, userData);
        docomoInteractor = new DocomoInteractor(this.context, statusProcessor);
    }

    @Override
    public final List<AppStartAction> getAppStartActions() {
        List<AppStartAction> result = new ArrayList<>();
        // Without user data no upload action is queued, and an empty list is returned rather than
        // null.
        if (userData != null) {
            result.add(new UploadUserDataAction(context, userData));
        }
        return result;
    }

    @Override
    public final void resetSessionState() {
        // Pass the current user to the tracker, if one is set
        if (TrackingProvider.getInstance().tracker != null) {
            // Sends the current user id with both flags false and an empty string.
            TrackingProvider.getInstance().tracker.updateUserData(
                    RtApplication.getInstance(),
                    User.getInstance().id.get().intValue(),
                    false, "",
                    false);
        }
    }

    @Override
    public final void startSmartLockRetrieval() {
        // Only raises a flag in AppStartSettings; nothing here starts a retrieval.
        AppStartSettings.getInstance().isSmartLockRetrievalRequired
                .set(true);
    }

    @Override
    public final void startRegistrationFlow() {
        // Reports the "login" screen view on the EventBus and logs "login_main" with the usage
        // tracker; release() does the same pair for the email login screen.
        EventBus.getDefault().post(new ReportScreenViewEvent("login"));
        UsageInteractionTracker.INSTANCE.trackScreenShow("login_main");
    }

    @Override
    public final String getStringResource(int languageId) {
        // Maps a provider id to its display name, e.g. 6 gives "Google". Any other id, including
        // 1, yields an empty string, which the presenter then inserts into error messages.
        if (languageId == 2) {
            return "Facebook";
        } else if (languageId == 5) {
            return "Docomo";
        } else if (languageId == 6) {
            return "Google";
        }
        return "";
    }

    @Override
    public final void attachActivity(Activity activity) {
        facebookInteractor.authorizeWithFacebook(activity);
    }

    @Override
    public final void restoreState(@NonNull Bundle bundle) {
        // getSerializable returns null for a missing key, so a Bundle without these entries clears
        // the stored provider state instead of failing.
        googleInteractor.user = (GoogleUser) bundle.getSerializable("google_user_extra");
        facebookInteractor.meResponse =
                (FacebookMeResponse) bundle.getSerializable("facebook_me_response_extra");
        docomoInteractor.userProfile =
                (DocomoAuthActivity.DocomoUserProfile) bundle.getSerializable("docomo_profile_extra");
        docomoInteractor.accessToken = bundle.getString("docomo_access_token_extra");
        docomoInteractor.refreshToken = bundle.getString("docomo_refresh_token_extra");
    }

    @Override
    public final boolean isLoginAvailable() {
        User user = User.getInstance();
        // True only for a user who is neither logged in nor registered; isBusy applies the
        // identical test.
        return !user.loggedIn && !user.registered.get();
    }

    @Override
    public final int getButtonColorRes() {
        return LoginConfig.getButtonColorRes();
    }

    @Override
    public final Observable<SsoLoginCode> getSsoLoginCodes() {
        // fromCallable defers trySsoLogin until subscription, so the SSO attempt runs on the
        // subscriber's chosen scheduler and emits one code or an error.
        return Observable.fromCallable(() -> ssoInteractor.trySsoLogin(context));
    }

    @Override
    public final void launchWithActivity(Activity activity) {
        docomoInteractor.startLogin(activity);
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putSerializable("google_user_extra", googleInteractor.user);
        // Saving state also disposes the Google interactor's pending subscription, so an in-flight
        // Google operation stops once state is saved.
        if (googleInteractor.disposable != null) {
            googleInteractor.disposable.dispose();
        }
        bundle.putSerializable("facebook_me_response_extra", facebookInteractor.meResponse);
        bundle.putSerializable("docomo_profile_extra", docomoInteractor.userProfile);
        bundle.putString("docomo_access_token_extra", docomoInteractor.accessToken);
        bundle.putString("docomo_refresh_token_extra", docomoInteractor.refreshToken);
    }

    @Override
    public final void loginWithDocomo(DocomoAuthActivity.DocomoUserProfile userProfile, String accessToken, String refreshToken) {
        // Starts the APM trace "docomo_connect"; the Google path uses "google_connect".
        LoginRegistrationTrackingHelper.startTrace("docomo_connect");
        // Profile and tokens are stored before the request is sent, so saveState can persist them
        // while the login is outstanding.
        docomoInteractor.userProfile = userProfile;
        docomoInteractor.accessToken = accessToken;
        docomoInteractor.refreshToken = refreshToken;
        // Docomo logs in with the profile id, Google with the user's token, both with 0L as the
        // second argument. Each response goes to a LoginResponseListener bound to the matching
        // provider interactor.
        Webservice.login(LoginWebserviceDataWrapper.createLoginRequest(userProfile.id, 0L),
                new LoginProviderBaseInteractor.LoginResponseListener(docomoInteractor));
    }

    @Override
    public final void loginWithGoogle(GoogleUser googleUser) {
        LoginRegistrationTrackingHelper.startTrace("google_connect");
        googleInteractor.user = googleUser;
        Webservice.login(LoginWebserviceDataWrapper.createLoginRequest(googleUser.token, 0L),
                new LoginProviderBaseInteractor.LoginResponseListener(googleInteractor));
    }

    @Override
    public final void registerUser(RegistrationData registrationData) {
        // A null RegistrationData returns at once, with no work scheduled.
        if (registrationData == null) {
            return;
        }
        Completable completable = Completable.fromAction(() -> {
            // Only Facebook (2) and Google (6) registrations are routed; any other id, including
            // Docomo's 5, does nothing.
            switch (registrationData.languageId) {
                case 2:
                    facebookInteractor.onRegistrationData(registrationData);
                    break;
                case 6:
                    googleInteractor.onRegistrationData(registrationData);
                    break;
            }
        });
        // CompletableSubscribeOn makes the switch run on the scheduler from Schedulers.ˋ() instead
        // of the caller's thread. requireNonNull fails fast with "scheduler is null" if none is
        // returned.
        Scheduler scheduler = Schedulers.ˋ();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        RxJavaPlugins.onAssembly(new CompletableSubscribeOn(completable, scheduler)).ˎ();
    }

    @Override
    public final void setRemindMeLater(boolean remindMeLaterValue) {
        User.getInstance().remindMeLater.set(remindMeLaterValue);
    }

    @Override
    public final boolean hasSsoUsers() {
        // True when the config has a non-empty video path; TextUtils.isEmpty also treats null as
        // empty.
        return !TextUtils.isEmpty(config.getVideoPath());
    }

    @Override
    public final void setLastUsedEmail(String errorCode) {
        // Records an APM event for a failed Google connect, with the given code as
        // rt_user_connect_error_code; no email is stored.
        LoginRegistrationTrackingHelper.trackApmEvent("google_connect", "user_google_connect_error",
                new EventDescription("rt_user_connect_error_code", errorCode));
    }

    @Override
    public final boolean isRegistrationRequired() {
        User user = User.getInstance();
        // Same test as isLoginAvailable, and the user must also not be in social connect
        // onboarding.
        return !user.loggedIn && !user.registered.get()
                && !AppStartSettings.getInstance().isSocialConnectOnboarding.get();
    }

    @Override
    public final void setBackgroundRes(int languageId) {
        // Records the Docomo connect error event with the given int as its error code; no resource
        // is set.
        LoginRegistrationTrackingHelper.trackApmEvent("docomo_connect", "user_docomo_connect_error",
                new EventDescription("rt_user_connect_error_code", languageId));
    }

    @Override
    public final boolean isBusy() {
        User user = User.getInstance();
        return !user.loggedIn && !user.registered.get();
    }

    @Override
    public final String getLastUsedEmail() {
        // Returns the same video path that hasSsoUsers tests.
        return config.getVideoPath();
    }

    @Override
    public final void release() {
        EventBus.getDefault().post(new ReportScreenViewEvent("login_dradatro"));
        UsageInteractionTracker.INSTANCE.trackScreenShow("email_login");
    }

    @Override
    public final void showMessage(int languageId, boolean doRegistration) {
        // Runs the chosen provider's trackAttempt on the Schedulers.ˋ() scheduler, using the same
        // wrapping as registerUser. doRegistration is passed through unchanged, and ids other than
        // 2, 5 and 6 do nothing.
        Completable completable = Completable.fromAction(() -> {
            switch (languageId) {
                case 2:
                    facebookInteractor.trackAttempt(doRegistration);
                    break;
                case 5:
                    docomoInteractor.trackAttempt(doRegistration);
                    break;
                case 6:
                    googleInteractor.trackAttempt(doRegistration);
                    break;
            }
        });
        Scheduler scheduler = Schedulers.ˋ();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        RxJavaPlugins.onAssembly(new CompletableSubscribeOn(completable, scheduler)).ˎ();
    }

    @Override
    public final boolean isGoogleLoginEnabled() {
        // True only when DocomoUtil reports a Docomo user for this context.
        return DocomoUtil.isDocomoUser(context);
    }

    @Override
    @DrawableRes
    public final int getBackgroundRes() {
        return config.getBackgroundRes();
    }

    @Override
    public final boolean isDocomoAvailable() {
        // True until remindMeLater is set, for example by the presenter's
        // onMarketingConsent(true).
        return !User.getInstance().remindMeLater.get();
    }

    @Override
    @FractionRes
    public final int getFractionRes() {
        return LoginConfig.getFractionRes();
    }

    @Override
    public final Observable<LoginStatus> observeLoginStatus() {
        // Hiding the processor keeps subscribers from casting back and pushing statuses.
        // Latest-only backpressure keeps just the newest status when the consumer lags. Each call
        // builds a new chain over the same processor.
        Flowable<LoginStatus> hidden = RxJavaPlugins.onAssembly(new FlowableHide<>(statusProcessor));
        Flowable<LoginStatus> latest = RxJavaPlugins.onAssembly(new FlowableOnBackpressureLatest<>(hidden));
        return RxJavaPlugins.onAssembly(new ObservableFromPublisher<>(latest));
    }
}
