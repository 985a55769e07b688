/*
 * Keeps the signed-in user's profile in step between the in-memory User singleton, the Android
 * account store and the server. Uploads go through Webservice with WebserviceHelper request
 * builders, and the NetworkListener results are turned into RxJava emitter events or plain
 * callbacks. fetchUserData throttles profile requests with the static lastFetchTime, caches the
 * last outcome in userUpdated and hands it to queued Callback objects through notifyUserUpdated.
 * On a successful profile response, onUsersMeSuccess checks the user id, then refreshes User, the
 * device account data, connection flags and abilities. logout2 clears abilities and cookies, can
 * remove the device account, and resets the User properties.
 */
package com.dradatro.android.user;

import android.accounts.Account;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;
import at.dradatro.server.comm.resources.data.user.UserData;
import at.dradatro.server.comm.resources.data.user.UserSettings;

import bolts.AppLinks;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal;
import com.dradatro.android.network.users.data.oauth2.TokenStructureKt;
import com.dradatro.android.network.users.data.oauth2.domain.Token;
import com.dradatro.android.remote.settings.RtRemoteSettings;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.user.model.DeviceAccount;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.user.model.Oauth2TokenSet;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import retrofit2.HttpException;

/**
 * Util class that provides several methods concerning personal user data handling.
 */
public class UserHelper {

    /**
     * Callbacks waiting for the next fetch result. The queue is guarded by its own monitor, and
     * notifyUserUpdated drains it so that each callback is called once.
     */
    public static final Queue<Callback> pendingCallbacks = new LinkedList<>();
    /**
     * Outcome of the last profile fetch. It is null when no fetch has finished yet or after
     * refreshUserData forced a reset. fetchUserData replays it to callers that the fetch interval
     * throttles.
     */
    public static volatile Boolean userUpdated;
    /**
     * Time in milliseconds when the last profile request was sent; starting at 0 lets the first
     * fetch pass the interval check.
     */
    public static volatile long lastFetchTime = 0;
    /**
     * Environment name that onUsersMeSuccess writes into the DeviceAccount it builds.
     */
    public static volatile String environment = "production";

    /**
     * Converts a given {@link User} object to a new {@link UserData}
     *
     * @param user Data object that contains all user details which will be used to update
     *             the user profile.
     */
    public static UserData toUserData(User user) {
        UserData userData = new UserData();
        // id and birthday are unboxed directly, so the User must hold both; a null in either
        // throws NullPointerException.
        userData.setId(user.id.get().intValue());
        userData.setBirthday(user.birthday.get().getTimeInMillis());
        userData.setCountryCode(user.countryCode.get());
        // The locale comes from the device default, not from the User, so the server receives the
        // current system locale.
        userData.setLocale(Locale.getDefault().toString());
        userData.setFirstName(user.firstName.get());
        userData.setLastName(user.lastName.get());
        userData.setAvatarUrl(user.avatarUrl.get());
        userData.setEmail(user.email.get());
        userData.setPhone(user.phone.get());
        userData.setGender(user.gender.get());
        userData.setMembershipStatus(user.membershipStatus.get());
        // The unit is encoded as a byte: 0 for metric, 1 otherwise.
        userData.setUnit(!user.isMetric() ? (byte) 1 : (byte) 0);
        userData.setTemperatureUnit(user.temperatureUnit.get());
        userData.setWeightUnit(user.weightUnit.get());
        // Height, weight and activity level go out only when they are not defaults. A default
        // leaves both the value and its isDefault flag unset in the UserData.
        if (!user.isDefaultHeight.get()) {
            userData.setHeight(user.height.get());
            userData.setIsDefaultHeight(false);
        }
        if (!user.isDefaultWeight.get()) {
            userData.setWeight(user.weight.get());
            userData.setIsDefaultWeight(false);
        }
        if (!user.isDefaultActivityLevel.get()) {
            userData.setActivityLevel(user.activityLevel.get());
            userData.setIsDefaultActivityLevel(false);
        }
        // Only send fat ratio values greater than 0
        if (user.fatRatio.get() > 0) {
            userData.setFatRatio(user.fatRatio.get());
        }
        userData.setAgbAccepted(user.agbAccepted.get());
        userData.setAicMigrationState(user.aicMigrationState.get());
        return userData;
    }

    /**
     * Stores the token as an Oauth2TokenSet stamped with the current time, which
     * refreshTokenIfNeeded later uses as createdAt when computing expiry, then marks the migration
     * done and calls updateTokenSet.
     */
    public static void saveOauth2Token(DeviceAccountHandler deviceAccountHandler, Context context, Token token) throws Exception {
        long now = System.currentTimeMillis();
        Oauth2TokenSet set = new Oauth2TokenSet(token.getAccessToken(), token.getRefreshToken(), token.getExpiresIn(), token.getTokenType(), now);
        deviceAccountHandler.saveTokenSet(set);
        // The migration flag goes to the default preferences of the handler's own context; apply
        // saves it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(deviceAccountHandler.context).edit().putBoolean("deviceAccountMigratedToOauth2", true).apply();
        deviceAccountHandler.updateTokenSet(context);
    }

    /**
     * Every refresh failure is recorded as an APM event. Only an HTTP 401 marks the session
     * expired and emits the logout event; network errors and other status codes leave the session
     * as it is.
     */
    public static void handleTokenRefreshError(Context context, Throwable throwable) throws Exception {
        APMUtils.logErrorEvent("network_user", "token_refresh", Collections.singletonMap("exception", throwable.getMessage()));
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            if (exception.code() == 401) {
                DeviceAccountHandler.getInstance(context).sessionExpired = true;
                User.getInstance().emitLogoutEvent();
            }
        }
    }

    /**
     * Uploads the given UserData. Failures reach the emitter as UploadUserException with the
     * status and message. On success the emitter receives the status code and then completes.
     */
    public static void uploadAndPersistUserData(final UserData userData, ObservableEmitter<Integer> emitter) throws Exception {
        Webservice.updateUserData(new UserHelper$2(userData), new NetworkListener() {
            @Override
            public void onError(int statusCode, Exception exception, String errorMessage) {
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadAndPersistUserData: onError");
                emitter.onError(new UploadUserException(statusCode, errorMessage, exception));
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadAndPersistUserData: onSuccess");
                final User user = User.getInstance();
                // The uploaded data is applied locally only after the server accepted it, since
                // the reply is not parsed, so a failed upload leaves the User unchanged;
                // updateSubject then receives 1.
                user.updateFromServer(userData);
                user.updateSubject.onNext(1);
                emitter.onNext(statusCode);
                emitter.onComplete();
            }
        });
    }

    /**
     * Uploads the User's current values. On success the dirty flags are reset, so
     * uploadUserIfChanged stops resending. Unlike uploadAndPersistUserData, it pushes no update
     * event. Errors arrive as UploadUserException.
     */
    public static void uploadUserData(final User user, ObservableEmitter<Integer> emitter) throws Exception {
        Webservice.updateUserData(new UserHelper$3(user), new NetworkListener() {
            @Override
            public void onError(int statusCode, Exception exception, String errorMessage) {
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadUserData: onError");
                emitter.onError(new UploadUserException(statusCode, errorMessage, exception));
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                user.resetDirtyFlags();
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadUserData: onSuccess");
                emitter.onNext(statusCode);
                emitter.onComplete();
            }
        });
    }

    /**
     * The result is stored under the class lock before any callback runs, so later throttled
     * fetches can replay it.
     */
    public static void notifyUserUpdated(boolean userUpdateSucceeded) {
        synchronized (UserHelper.class) {
            UserHelper.userUpdated = userUpdateSucceeded;

            // With no waiters nothing is started, but the value stays in userUpdated for
            // fetchUserData to replay.
            if (pendingCallbacks.isEmpty()) {
                return;
            }

            // Callbacks run on a new background thread, not the caller's, while pendingCallbacks
            // stays locked. poll removes each callback, so it is called once. fetchUserData blocks
            // on the same lock while adding a callback, so that callback waits for a later result.
            new Thread(() -> {
                synchronized (pendingCallbacks) {
                    Callback pendingCallback;
                    while ((pendingCallback = pendingCallbacks.poll()) != null) {
                        pendingCallback.onUserUpdated(userUpdateSucceeded);
                    }
                }
            }).start();
        }
    }

    /**
     * The upload starts only when the returned Observable is subscribed, and starts again for each
     * subscriber.
     */
    public static Observable<Integer> createUploadObservable(final UserData userData) {
        return Observable.create(emitter -> uploadAndPersistUserData(userData, emitter));
    }

    /**
     * Any success response reports true to the callback, and an error reports false; the callback
     * may be null. The avatar URL is stored only when the reply is an UploadAvatarResponse with a
     * non-null URL.
     */
    public static void uploadAvatarPhoto(final Context context, final File file, final UserAvatarUploadCallback callback) {
        final User user = User.getInstance();
        // The upload is addressed by the current user id, which must be set, or unboxing throws.
        Webservice.uploadAvatar(user.id.get().longValue(), new UserHelper$7(file), new NetworkListener() {
            @Override
            public void onError(int errorCode, Exception exception, String errorMessage) {
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadAvatarPhoto: onError");
                UserAvatarUploadCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onUserAvatarUploaded(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                AppLinks.E(UserHelper.class.getSimpleName(), "uploadAvatarPhoto: onSuccess");
                if (response != null && response instanceof UploadAvatarResponse) {
                    UploadAvatarResponse responseObj = (UploadAvatarResponse) response;
                    if (responseObj.getAvatarUrl() != null) {
                        // The new URL goes to the in-memory User and, under the handler lock, to
                        // the account's avatar_url entry, so the device account matches the User;
                        // with no account the store is left unchanged.
                        user.avatarUrl.set(responseObj.getAvatarUrl());
                        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(context);
                        String avatarUrl = responseObj.getAvatarUrl();
                        synchronized (deviceAccountHandler.lock) {
                            Account account = deviceAccountHandler.getAccount();
                            if (account != null) {
                                deviceAccountHandler.accountManager.setUserData(account, "avatar_url", avatarUrl);
                                AppLinks.E("SSO DAH", "update() > avatar_url is updated to '" + avatarUrl + "'");
                            } else {
                                AppLinks.y2("SSO DAH", "update() for key " + "avatar_url" + " called but account is null!");
                            }
                        }
                    }
                }
                UserAvatarUploadCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onUserAvatarUploaded(true);
                }
            }
        });
    }

    /**
     * Returns an upload of the whole User when any listed field is dirty; otherwise it returns an
     * Observable that completes without emitting, so callers can subscribe unconditionally.
     */
    public static Observable<Integer> uploadUserIfChanged() {
        final User user = User.getInstance();
        if (user.firstName.dirty
                || user.lastName.dirty
                || user.height.dirty
                || user.weight.dirty
                || user.gender.dirty
                || user.membershipStatus.dirty
                || user.s.dirty
                || user.f0.dirty
                || user.g0.dirty
                || user.birthday.dirty
                || user.countryCode.dirty
                || user.avatarUrl.dirty
                || user.T.dirty
                || user.temperatureUnit.dirty
                || user.weightUnit.dirty
                || user.fatRatio.dirty
                || user.isDefaultHeight.dirty
                || user.isDefaultWeight.dirty
                || user.isDefaultActivityLevel.dirty
                || user.agbAccepted.dirty
                || user.phone.dirty
                || user.aicMigrationState.dirty
                || user.activityLevel.dirty
        ) {
            // The upload runs once per subscription, and its success resets the dirty flags
            // checked above.
            return Observable.create(emitter -> uploadUserData(user, emitter));
        }
        return Observable.empty();
    }

    /**
     * Requests User-Data from WS and updates DeviceAccount.
     */
    public final void fetchUserData(Context context, Callback cb) {
        // The instance lock keeps the interval check and the lastFetchTime update atomic for
        // concurrent callers on the same helper.
        synchronized (this) {
            // The callback is queued before the interval check. It is then answered either by the
            // replay below or by the result of a request that is in flight or sent now.
            if (cb != null) {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(cb);
                }
            }

            long now = System.currentTimeMillis();
            // Example: with a 60000 ms interval and a fetch sent at t=1000, a call at t=30000 sees
            // 61000 > 30000 and is throttled; a call at t=62000 sends a new request.
            long msdelay = RtRemoteSettings.getInstance().userDataFetchInterval.get().intValue();

            if (lastFetchTime + msdelay > now) {
                // A null result means none has been stored since start or the last forced reset;
                // the queued callback then waits for the next notifyUserUpdated.
                if (userUpdated != null) {
                    notifyUserUpdated(userUpdated);
                }

                // lastfetch time not yet ok;
                return;
            }

            // update last fetch time
            lastFetchTime = now;

            // Trigger token migration or refresh if needed
            refreshTokenIfNeeded(context);
            // lastFetchTime is stamped before sending, so calls made during the request are
            // throttled. The token migration or refresh is started first, but it runs on its own
            // scheduler and is not awaited. routesUpdatedAt is sent as null.
            Webservice.requestMe(new UserHelper$1(null), new NetworkListener() {
                @Override
                public void onError(int statusCode, Exception exception, String errorMessage) {
                    // Status 401, 402 and 403 mark the session expired and emit the logout event.
                    // Every error, including these, still reports false to waiting callbacks.
                    if (statusCode == 402 || (statusCode == 401 || statusCode == 403)) {
                        DeviceAccountHandler.getInstance(context).sessionExpired = true;
                        User.getInstance().emitLogoutEvent();
                    }
                    notifyUserUpdated(false);
                }

                @Override
                public void onSuccess(int statusCode, Object response) {
                    // A success whose body did not parse to a MeResponse counts as a failed
                    // update.
                    if (response instanceof MeResponse) {
                        onUsersMeSuccess(context, (MeResponse) response);
                        notifyUserUpdated(true);
                    } else {
                        notifyUserUpdated(false);
                    }
                }
            });
        }
    }

    /**
     * Applies a profile response to each local copy of the user: the User singleton, the Android
     * account data, connection flags and abilities. Listeners are notified only at the end.
     */
    private void onUsersMeSuccess(Context context, MeResponse me) {
        AppLinks.E(UserHelper.class.getSimpleName(), "onUsersMeSuccess");
        User user = User.getInstance();
        UserData userData = me.getUserInfo().getUserData();
        Long loggedInUserId = user.id.get();
        // The response is dropped when no user is logged in (id null or -1) or the ids differ, so
        // a reply for another account changes nothing locally. fetchUserData still reports true
        // afterwards.
        if (loggedInUserId == null || loggedInUserId == -1 || !(loggedInUserId.equals(userData.getId().longValue()))) {
            AppLinks.L(UserHelper.class.getSimpleName(), "onUsersMeSuccess loggedInUserId does not match to the one from response!" + loggedInUserId + " != "+userData.getId());
            return;
        }

        // Server values replace the in-memory ones, and dirty flags are cleared right after, so
        // uploadUserIfChanged does not send them back.
        User.getInstance().updateFromServer(userData);
        user.uidt.set(userData.getUidt());
        user.resetDirtyFlags();

        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(context);
        // Nullable Booleans from the response are turned into false when null before the
        // DeviceAccount is built.
        Long userId = userData.getId() != null ? Long.valueOf(userData.getId().longValue()) : null;
        Boolean isDefaultHeight = userData.getIsDefaultHeight();
        Boolean isDefaultWeight = userData.getIsDefaultWeight();
        boolean isEmailConfirmed = userData.getIsEmailConfirmed();
        Boolean emailValid = userData.getEmailValid();
        Boolean phoneValid = userData.getPhoneValid();
        Boolean isPhoneConfirmed = userData.getIsPhoneConfirmed();
        AppLinks.E("SSO DAH", "updateUserData() > for " + userData.toString());
        // The DeviceAccount is a snapshot of the response plus the current premium flag and
        // environment; only its fields are copied to the account store below.
        DeviceAccount deviceAccount = new DeviceAccount(1, userId, null, null, userData.getUidt(),
                userData.getFirstName(), userData.getLastName(), userData.getBirthday(), userData.getGender(),
                userData.getHeight(), userData.getWeight(),
                isDefaultHeight != null && isDefaultHeight,
                isDefaultWeight != null && isDefaultWeight,
                userData.getEmail(), userData.getAvatarUrl(), userData.getDocomoUserId(), null,
                User.getInstance().isPremiumUser.get(), environment, isEmailConfirmed,
                emailValid != null && emailValid, userData.getPhone(),
                phoneValid != null && phoneValid,
                isPhoneConfirmed != null && isPhoneConfirmed, null);
        // Writes happen under the handler lock and only when an account exists and belongs to the
        // same user id; otherwise the store is left unchanged.
        synchronized (deviceAccountHandler.lock) {
            Account account = deviceAccountHandler.getAccount();
            if (account == null) {
                AppLinks.E("SSO DAH", "updateUserDevice() > FAILED as user is null or device account does not exist!");
            } else if (!deviceAccountHandler.isSameUser(String.valueOf(deviceAccount.userId))) {
                AppLinks.L("SSO DAH", "update DeviceAccount FAILED as stored User is not the same! "
                        + deviceAccount.userId + " != " + deviceAccountHandler.getUserData("user_id"));
            } else {
                // Empty or null values are skipped, so a field missing from the response keeps the
                // stored value instead of erasing it.
                if (!TextUtils.isEmpty(deviceAccount.uidt)) {
                    deviceAccountHandler.accountManager.setUserData(account, "uidt", deviceAccount.uidt);
                }
                if (!TextUtils.isEmpty(deviceAccount.firstName)) {
                    deviceAccountHandler.accountManager.setUserData(account, "first_name", deviceAccount.firstName);
                }
                if (!TextUtils.isEmpty(deviceAccount.lastName)) {
                    deviceAccountHandler.accountManager.setUserData(account, "last_name", deviceAccount.lastName);
                }
                if (deviceAccount.birthday != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "birthday", String.valueOf(deviceAccount.birthday));
                }
                if (!TextUtils.isEmpty(deviceAccount.gender)) {
                    deviceAccountHandler.accountManager.setUserData(account, "gender", String.valueOf(deviceAccount.gender));
                }
                if (deviceAccount.height != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "height", String.valueOf(deviceAccount.height));
                }
                if (deviceAccount.weight != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "weight", String.valueOf(deviceAccount.weight));
                }
                if (deviceAccount.isDefaultHeight != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "is_default_height", String.valueOf(deviceAccount.isDefaultHeight));
                }
                if (deviceAccount.isDefaultWeight != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "is_default_weight", String.valueOf(deviceAccount.isDefaultWeight));
                }
                if (!TextUtils.isEmpty(deviceAccount.email)) {
                    deviceAccountHandler.accountManager.setUserData(account, "email", deviceAccount.email);
                }
                // Email confirmation and validity are always written, as the text true or false.
                deviceAccountHandler.accountManager.setUserData(account, "is_email_confirmed", String.valueOf(deviceAccount.isEmailConfirmed));
                deviceAccountHandler.accountManager.setUserData(account, "email_valid", String.valueOf(deviceAccount.emailValid));
                if (!TextUtils.isEmpty(deviceAccount.avatarUrl)) {
                    deviceAccountHandler.accountManager.setUserData(account, "avatar_url", deviceAccount.avatarUrl);
                }
                // docomo_id is written whenever it is non-null, even if empty, unlike the text
                // fields checked with isEmpty.
                if (deviceAccount.docomoId != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "docomo_id", deviceAccount.docomoId);
                }
                if (!TextUtils.isEmpty(deviceAccount.docomoRefreshToken)) {
                    deviceAccountHandler.accountManager.setUserData(account, "docomo_refresh_token", deviceAccount.docomoRefreshToken);
                }
                if (deviceAccount.isPremiumUser != null) {
                    deviceAccountHandler.accountManager.setUserData(account, "is_premium_user", String.valueOf(deviceAccount.isPremiumUser));
                }
                if (!TextUtils.isEmpty(deviceAccount.phone)) {
                    deviceAccountHandler.accountManager.setUserData(account, "phone", deviceAccount.phone);
                }
                deviceAccountHandler.accountManager.setUserData(account, "account_version", String.valueOf(deviceAccount.accountVersion));
                AppLinks.E("SSO DAH", "DeviceAccount used to updated AccountManager data: " + deviceAccount.toString());
            }
        }
        // Connection flags are updated only when settings are present, and a null flag counts as
        // false.
        UserSettings userSettings = me.getUserInfo().getUserSettings();
        if (userSettings != null) {
            user.jalriNoConnected.set(userSettings.getJalriNoConnected() != null && userSettings.getJalriNoConnected());
            user.garminConnected.set(userSettings.getGarminConnected() != null && userSettings.getGarminConnected());
            user.polarConnected.set(userSettings.getPolarConnected() != null && userSettings.getPolarConnected());
        }
        // Abilities and listeners are updated last, after the stores hold the new data;
        // updateSubject gets 1, the same value as after an upload.
        AbilityUtil.getInstance().updateAbilities(me);
        user.updateSubject.onNext(1);
        user.meResponseSubject.onNext(me);
    }

    /**
     * Clears local state in this order: abilities are emptied, saved and announced; webview
     * cookies are cleared off the calling thread; the device account is optionally removed; then
     * the User properties are reset.
     */
    public final void logout2(@NonNull Context context, boolean logoutFromDeviceAccount) {
        AbilityUtil abilityHandler = AbilityUtil.getInstance();
        // The empty ability set is saved as well as cleared in memory, so it is not restored from
        // storage; changeSubject then notifies listeners.
        abilityHandler.abilities.clear();
        abilityHandler.saveAbilities(abilityHandler.abilities);
        abilityHandler.changeSubject.onNext(abilityHandler);
        // clean all webview cookies
        new Thread(new CookieCleanupRunnable(context)).start();

        // The Android account is removed and the logout time recorded only when the caller asks
        // for it.
        if (logoutFromDeviceAccount) {
            DeviceAccountHandler.getInstance(context).removeDeviceAccount();
            DeviceAccountHandler.getInstance(context).logoutTimestamp = System.currentTimeMillis();
        }

        User user = User.getInstance();
        user.k.reset();
        user.i.reset();
        user.id.reset();
        user.uidt.reset();
        user.email.reset();
        user.agbAccepted.reset();
        user.C.reset();
        user.F.reset();
        user.s.reset();
        user.f0.reset();
        user.g0.reset();
        user.membershipStatus.reset();
        user.jalriNoConnected.reset();
        user.G.reset();
        user.avatarUrl.reset();
        user.birthday.reset();
        user.w.reset();
        user.countryCode.reset();
        user.firstName.reset();
        user.W.reset();
        user.gender.reset();
        user.height.reset();
        user.lastName.reset();
        user.weight.reset();
        user.jalriNoConnected.reset();
        user.G.reset();
        user.I.reset();
        user.H.reset();
        user.A.reset();
        user.J.reset();
        user.K.reset();
        user.L.reset();
        user.M.reset();
        user.N.reset();
        user.S.reset();
        user.isDefaultWeight.reset();
        user.isDefaultHeight.reset();
        user.isDefaultActivityLevel.reset();
        user.T.reset();
        user.temperatureUnit.reset();
        user.weightUnit.reset();
        user.activityLevel.reset();
        user.garminConnected.reset();
        user.polarConnected.reset();
        user.b0.reset();
        user.c0.reset();
        user.d0.reset();
        user.phone.reset();
        user.k0.reset();
        user.l0.reset();
        user.aicMigrationState.reset();
        user.e.reset();
        user.f.reset();
        user.g.reset();
        user.h.reset();
        user.d.reset();
        user.r.reset();
        user.u.reset();
        user.z.reset();
        user.D.reset();
        user.E.reset();
        user.fatRatio.reset();
        user.isPremiumUser.reset();
        user.h0.reset();
        user.i0.reset();
        user.o0.reset();
        user.m0.reset();

        // Dirty flags are cleared after the reset, so uploadUserIfChanged does not upload the
        // cleared values; updateSubject gets 2 here, where updates push 1.
        user.resetDirtyFlags();
        user.updateSubject.onNext(2);
    }

    /**
     * Fails at once with IllegalStateException when there is no valid session.
     */
    public Completable logoutFromServer(@NonNull final Context context) {
        if (!User.getInstance().hasValidSession()) {
            return Completable.error(new IllegalStateException("User is not logged in!"));
        }
        // Without an OAuth2 login on the device account, the session-based Webservice logout is
        // used, and UserHelper$8 clears local state when it succeeds; the request starts when the
        // Completable is subscribed.
        if (!DeviceAccountHandler.getInstance(context).isLoggedIn()) {
            return Completable.create(emitter -> Webservice.logout(new UserHelper$8(this, emitter, context)));
        }
        // Otherwise the users API logout is called with the user id as a string, and logout2 with
        // device-account removal is chained to it.
        String userId = User.getInstance().id.get().toString();
        return RtNetworkManager.getService(RtNetworkUsersReactiveInternal.class).getApi().logout(userId)
                .d(() -> logout2(context, true));
    }

    /**
     * Does nothing when no session is valid.
     */
    public void logoutIfLoggedIn(Context context, boolean logoutFromDeviceAccount) {
        if (!User.getInstance().hasValidSession()) {
            return;
        }
        logout2(context, logoutFromDeviceAccount);
    }

    /**
     * Makes sure the current user has an OAuth2 token. Without an OAuth2 login the session is
     * migrated; otherwise the stored token set is refreshed when it is close to expiry. Both
     * network calls run on the io scheduler, and this method returns before they finish.
     */
    public final void refreshTokenIfNeeded(Context context) {
        DeviceAccountHandler dah = DeviceAccountHandler.getInstance(context);
        if (!dah.isLoggedIn()) {
            // do oauth2 token migration
            DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(context);
            String userId = User.getInstance().id.get().toString();
            // A migrated token is stored through saveOauth2Token, and errors go to an empty
            // handler.
            RtNetworkManager.getService(RtNetworkUsersReactiveInternal.class).getApi().tokenMigration(userId)
                    .map(TokenStructureKt::toDomainObject)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            token -> saveOauth2Token(deviceAccountHandler, context, (Token) token),
                            throwable -> {
                            });
        } else {
            dah.updateTokenSet(context);
            // check if token has to be refreshed because it is potentially expired
            Oauth2TokenSet set = User.getInstance().getTokenSet(context);
            // Milliseconds left until expiry: createdAt plus expiresIn seconds converted to
            // milliseconds, minus now; the value is negative once the token has expired.
            long expiresIn = (set.createdAt + set.expiresIn * 1000L) - System.currentTimeMillis();
            // The refresh margin is 5% of the lifetime, at least 5 minutes. Example: expiresIn
            // 3600 s gives 180000 ms, raised to 300000; expiresIn 86400 s gives 4320000 ms, so the
            // refresh starts with 72 minutes left.
            long buffer = Math.max(5 * 60 * 1000L, (long) (set.expiresIn * 1000L * 0.05));
            if (expiresIn < buffer) {
                DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(context);
                Oauth2TokenSet tokenSet = User.getInstance().getTokenSet(context);
                if (tokenSet != null) {
                    // Only the refresh token is sent; the other Token fields stay null.
                    Token token = new Token(null, tokenSet.refreshToken, null, null);
                    // A new token goes to onTokenRefreshed. Errors go to handleTokenRefreshError,
                    // which ends the session only on HTTP 401.
                    RtNetworkManager.getService(RtNetworkUsersReactiveInternal.class).getApi().refreshToken(TokenStructureKt.toNetworkObject(token))
                            .map(TokenStructureKt::toDomainObject)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    token1 -> deviceAccountHandler.onTokenRefreshed(token1),
                                    throwable -> handleTokenRefreshError(context, (Throwable) throwable));
                }
            }
        }
    }

    /**
     * Requests User-Data from WS and notifies the given listener.
     */
    public void requestUserData(NetworkListener callbacks) {
        // When no session is valid, no request is sent and the listener is never called.
        final User user = User.getInstance();
        if (user.hasValidSession()) {
            Webservice.requestUser(user.id.get().toString(), callbacks);
        }
    }

    /**
     * Requests user data from WS and update DeviceAccount if user data has changed. Requests within the
     * remotely configured delay after the last one are not sent again.
     *
     * @param context           the app context.
     * @param busLogoutDisabled set to true to reset the last fetch time and force a new request.
     */
    public void refreshUserData(Context context, boolean busLogoutDisabled, Callback cb) {
        // Shares the helper's monitor with fetchUserData, which re-enters it on the same thread.
        synchronized (this) {
            User user = User.getInstance();

            // Forcing clears both the interval stamp and the cached result, so fetchUserData sends
            // at once and does not replay an old outcome to the callback.
            if (busLogoutDisabled) {
                lastFetchTime = 0;
                userUpdated = null;
            }

            // Without a valid session or a context nothing is fetched, and cb is neither queued
            // nor called.
            if (user.hasValidSession()) {
                AppLinks.E(UserHelper.class.getSimpleName(), "fetch user data from server called!");
                if (context != null) {
                    // The application context is passed on, so the network callbacks that capture
                    // it do not hold a shorter-lived context.
                    fetchUserData(context.getApplicationContext(), cb);
                }
            } else {
                AppLinks.y2(UserHelper.class.getSimpleName(), "UserHelper > User is not logged in!!");
            }
        }
    }

    /**
     * Error given to the upload emitters; status is the code from the NetworkListener error
     * callback, and the message and cause are kept.
     */
    public static class UploadUserException extends Exception {

        public final int status;

        public UploadUserException(int status, String message, Throwable cause) {
            super(message, cause);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Removes all WebView cookies; logout2 runs it on its own thread. flush comes before
     * removeAllCookies, and the null callback means no completion notice is requested.
     */
    public class CookieCleanupRunnable implements Runnable {

        public final Context context;

        public CookieCleanupRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.flush();
            cookieManager.removeAllCookies(null);
        }
    }

    /**
     * Receives true after any successful avatar upload response and false on error.
     */
    public interface UserAvatarUploadCallback {

        void onUserAvatarUploaded(boolean uploaded);
    }

    /**
     * Receives the profile fetch outcome, either live or replayed from the cached value, always on
     * a background thread started by notifyUserUpdated.
     */
    public interface Callback {

        void onUserUpdated(boolean updated);
    }

}
