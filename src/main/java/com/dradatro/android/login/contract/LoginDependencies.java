/*
 * Collects, as nested interfaces, everything the login flow depends on: server authentication,
 * post-login and single-sign-on steps, analytics tracking, user account operations and the
 * screen's view model. Asynchronous operations are expressed as RxJava Single or Completable
 * results. The view model publishes errors, events and view states as Observable streams and also
 * receives Android activity lifecycle callbacks.
 */
package com.dradatro.android.login.contract;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.login.LoginViewEvent;
import com.dradatro.android.login.LoginViewState;
import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.login.model.CheckUserExistsResult;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.model.UserInfo;
import com.dradatro.android.login.tracking.ApmData;
import com.dradatro.android.login.tracking.InteractionData;
import com.dradatro.android.network.users.data.loginstate.domain.UserBlockedState;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface LoginDependencies {

    public interface AuthService {
        /**
         * Returns a Single typed to the server's LoginV2Response, taking the registration data
         * together with the account type.
         */
        Single<LoginV2Response> authenticateUser(LoginRegistrationData loginRegistrationData, AccountType accountType);
    }

    public interface PostLoginActionsInteractor {
        Completable doPostLoginActions();
    }

    /**
     * The three single-sign-on variants each return a Completable; only the third needs a Context.
     */
    public interface SsoInteractor {
        Completable trySsoLogin();
    }

    public interface DradatroSsoInteractor {
        Completable tryDradatroSsoLogin();
    }

    public interface AdidasMobileSsoInteractor {
        Completable tryAdidasMobileSsoLogin(Context context);
    }

    /**
     * Login and registration each have attempt, error and success reports keyed by AccountType,
     * and the error reports also take the Throwable.
     */
    public interface Tracker {
        void reportEvent(ApmData apmData);

        void reportLoginAttempt(AccountType accountType);

        void reportLoginError(AccountType accountType, Throwable throwable);

        void reportLoginSuccess(AccountType accountType);

        void reportRegistrationAttempt(AccountType accountType);

        void reportRegistrationError(AccountType accountType, Throwable throwable);

        void reportRegistrationSuccess(AccountType accountType);

        void reportScreen(String screenName);

        void trackUsageInteractionEvent(InteractionData interactionData);
    }

    public interface UserInteractor {

        /**
         * Forwards defaulted arguments for checkUserExists, with a bit mask selecting which
         * arguments fall back to null.
         */
        public static final class DefaultImpls {
            // Each set bit in the mask replaces the matching argument with null.
            public static Single checkUserExists2$default(UserInteractor userInteractor, String email, Long userId, String thirdPartyId, String thirdPartyToken, int mask, Object handler) {
                // Example: mask 5 (bits 1 and 4) nulls email and thirdPartyId, while userId and
                // thirdPartyToken pass through unchanged.
                if ((mask & 1) != 0) {
                    email = null;
                }
                if ((mask & 2) != 0) {
                    userId = null;
                }
                if ((mask & 4) != 0) {
                    thirdPartyId = null;
                }
                if ((mask & 8) != 0) {
                    thirdPartyToken = null;
                }
                // Forwards to checkUserExists, so the result is the Single<Boolean> variant rather
                // than the one carrying CheckUserExistsResult.
                return userInteractor.checkUserExists(email, userId, thirdPartyId, thirdPartyToken);
            }
        }

        /**
         * Any of the four lookup keys may be null, as the defaults above show.
         */
        Single<Boolean> checkUserExists(String email, Long userId, String thirdPartyId, String thirdPartyToken);

        Single<CheckUserExistsResult> checkUserExistsWithResult(String email, Long userId, String thirdPartyId, String thirdPartyToken);

        Single<UserInfo> getUserInfo(String accessToken);

        Single<UserBlockedState> isUserBlocked(String email);

        /**
         * Logout comes in several forms: this synchronous local-only one with a wipe flag, plus
         * Completable variants for local, server and full logout.
         */
        void logoutLocalUserOnly(boolean wipeUserData);

        Completable logoutLocalUserAsync();

        Completable logoutFromServer();

        void subscribeLocalLogout();

        Completable logoutUser();

        Completable login(AccountType accountType, LoginRegistrationData data);

        Completable updateLoginState(boolean loggedIn);

        Completable register(AccountType accountType, LoginRegistrationData data);

        void logoutUserSilently();

        Completable resetPassword(String email);

        Completable updateLocalUserFromServer(boolean forceUpdate);

        void uploadAvatar(String avatarPath);

        void uploadLocalUserToServerIgnoringResponse();

        Completable uploadLocalUserToServerWithResponse();

        Completable uploadPresetUserDataToServer();
    }

    /**
     * Redeclares five of the lifecycle callbacks; the others, such as onActivityResumed and
     * onActivityPaused, remain inherited abstract methods that implementations must also provide.
     */
    public interface ViewModel extends LoginCoreViewModel, Application.ActivityLifecycleCallbacks {
        Observable<Throwable> errors();

        Observable<LoginViewEvent> events();

        LoginConfig getLoginConfig();

        void hideProgress();

        @Override
        void onActivityCreated(Activity activity, Bundle bundle);

        @Override
        void onActivityDestroyed(Activity activity);

        @Override
        void onActivitySaveInstanceState(Activity activity, Bundle bundle);

        @Override
        void onActivityStarted(Activity activity);

        @Override
        void onActivityStopped(Activity activity);

        void onCleared();

        void onEntryPointClicked(LoginProvider loginProvider);

        @Override
        void handleEvent(LoginFlowEvent loginFlowEvent);

        void start(boolean restored);

        void videoPlaybackFailed();

        Observable<LoginViewState> viewStates();
    }
}
