/*
 * Holds the signed-in user's profile, settings and legacy token data in one process-wide instance.
 * Each value is a UserProperty with a storage key and a default, and reaches storage through this
 * object as its StorageProvider. updateFromServer copies a server UserData into those properties,
 * mapping units, subscriptions and avatar URLs along the way. Getters derive age, BMR, gender,
 * session validity and unit checks from the stored values. getTokenSet prefers the tokens kept in
 * the device account and falls back to the deprecated token properties. Events go out through
 * eventSubject, and observeEvents exposes them read-only.
 */
package com.dradatro.android.user;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.SubscriptionData;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.user.model.Oauth2TokenSet;
import com.dradatro.android.user.model.UserConstants;
import com.dradatro.android.user.model.UserProperty;
import com.dradatro.android.user.model.storage.EmptyStorage;
import com.dradatro.android.user.model.storage.Storage;
import com.dradatro.android.user.model.storage.StorageProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements StorageProvider so each UserProperty built in the constructor, which receives this
 * User, can get storage through getStorage.
 */
public final class User implements StorageProvider {
    /**
     * getInstance publishes this through double-checked locking; volatile makes sure a thread that
     * sees a non-null reference also sees a fully built User.
     */
    public static volatile User instance;
    /**
     * A serialized PublishSubject: onNext may be called from several threads, and a subscriber
     * sees only the events sent after it subscribed.
     */
    public final Subject<Integer> eventSubject;
    /**
     * A serialized BehaviorSubject, so a new subscriber at once receives the latest MeResponse, if
     * one has been emitted.
     */
    public final Subject<MeResponse> meResponseSubject;
    public UserProperty<String> aicMigrationState;
    public UserProperty<Integer> activityLevel;
    public UserProperty<Boolean> agbAccepted;
    public UserProperty<Long> avatarUpdatedAt;
    public UserProperty<String> avatarUrl;
    public UserProperty<Float> bodyFatPercentage;
    public UserProperty<Calendar> birthdate;
    public UserProperty<Boolean> birthdayEstimated;
    public UserProperty<String> countryCode;
    public UserProperty<Long> createdAt;
    public UserProperty<String> docomoEmail;
    public UserProperty<String> docomoId;
    public UserProperty<Boolean> docomoConnected;
    public UserProperty<Integer> docomoContractStatus;
    public UserProperty<String> email;
    public UserProperty<Boolean> emailValid;
    public UserProperty<String> firstName;
    public UserProperty<Float> height;
    public UserProperty<Boolean> isDefaultHeight;
    public UserProperty<Boolean> isDefaultWeight;
    public UserProperty<Boolean> isDefaultActivityLevel;
    public UserProperty<Boolean> googleFitConnected;
    public UserProperty<Boolean> googleAppConnected;
    public UserProperty<String> gender;
    public UserProperty<Long> gamificationLastUpdatedAt;
    public UserProperty<String> guid;
    public UserProperty<Boolean> isGarminConnected;
    public UserProperty<Boolean> isPolarConnected;
    public UserProperty<Long> goldSince;
    public UserProperty<Long> googleFitSyncStart;
    public UserProperty<Boolean> hasBirthday;
    public UserProperty<Long> heartrateLastUpdatedAt;
    public UserProperty<String> lastName;
    public UserProperty<Boolean> isEmailConfirmed;
    public UserProperty<Boolean> isLeaderboardCoreVisible;
    public UserProperty<Boolean> isGoldUser;
    public UserProperty<Integer> loginType;
    public UserProperty<Boolean> jalriNoConnected;
    public UserProperty<Boolean> isPhoneConfirmed;
    public UserProperty<Boolean> phoneValid;
    public UserProperty<String> paymentProvider;
    public UserProperty<String> phoneNumber;
    public UserProperty<String> privacySettingId;
    public UserProperty<Boolean> premiumUnlockWelcomeDialogShown;
    public UserProperty<Long> premiumValidFrom;
    public UserProperty<Long> premiumValidTo;
    @Deprecated
    public UserProperty<String> refreshToken;
    /**
     * Starts as EmptyStorage and is returned by getStorage; it is public and not final, so another
     * Storage can be assigned after construction.
     */
    public Storage storage;
    @Deprecated
    public UserProperty<Long> tokenExpiresIn;
    @Deprecated
    public UserProperty<Long> tokenReceivedAt;
    @Deprecated
    public UserProperty<String> tokenType;
    public UserProperty<String> membershipStatus;
    public UserProperty<Long> lastV2SessionSyncAt;
    public UserProperty<Long> lastV2SessionSyncAtLocalTime;
    public UserProperty<Long> lastV3SessionSyncUntil;
    public UserProperty<Long> lastV3SessionSyncAtLocalTime;
    public UserProperty<Integer> unitSystem;
    public UserProperty<Integer> unitSystemTemperature;
    public UserProperty<Integer> unitSystemWeight;
    public UserProperty<String> uidt;
    public UserProperty<Long> userId;
    public UserProperty<Long> userLoginDate;
    public UserProperty<Float> weight;
    public UserProperty<Boolean> isEmployee;
    @Deprecated
    public UserProperty<String> webServiceAccessToken;
    public UserProperty<Long> lastSampleSyncCompletedAtLocal;

    /**
     * The boxed defaults are shared: l is -1 (userId, userLoginDate, goldSince, createdAt), l2 is
     * 0 and l3 is 1.
     */
    public User() {
        Long l = -1L;
        // A userId of -1 makes hasValidSession return false, so a newly built User has no session.
        this.userId = new UserProperty<>(Long.class, "userId", l, this);
        this.webServiceAccessToken = new UserProperty<>(String.class, "WebServiceAccessToken", "", this);
        this.refreshToken = new UserProperty<>(String.class, "refreshToken", "", this);
        this.tokenType = new UserProperty<>(String.class, "tokenType", "", this);
        Long l2 = 0L;
        this.tokenExpiresIn = new UserProperty<>(Long.class, "tokenExpiresIn", l2, this);
        this.tokenReceivedAt = new UserProperty<>(Long.class, "tokenReceivedAt", l2, this);
        this.userLoginDate = new UserProperty<>(Long.class, "userLoginDate", l, this);
        // Key strings differ from the field names in places (e.g. "EMail", "isDradatroEmployee");
        // go by the key, not the field.
        this.email = new UserProperty<>(String.class, "EMail", "", this);
        // Default login type 1 is one of the types hasValidSession accepts once userId is no
        // longer -1.
        this.loginType = new UserProperty<>(Integer.class, "LoginType", 1, this);
        this.firstName = new UserProperty<>(String.class, "FirstName", "", this);
        this.lastName = new UserProperty<>(String.class, "LastName", "", this);
        // calculateBmr multiplies this by 100 to get heightCm, so the 1.7 default becomes 170.
        this.height = new UserProperty<>(Float.class, "Height", Float.valueOf(1.7f), this);
        this.weight = new UserProperty<>(Float.class, "Weight", Float.valueOf(70.0f), this);
        this.gender = new UserProperty<>(String.class, "Gender", Gender.PREFER_NOT_TO_SAY.getCode(), this);
        this.membershipStatus = new UserProperty<>(String.class, "membershipStatus", "basic", this);
        this.paymentProvider = new UserProperty<>(String.class, "paymentProvider", "", this);
        this.goldSince = new UserProperty<>(Long.class, "goldSince", l, this);
        this.uidt = new UserProperty<>(String.class, "uidt", "", this);
        this.guid = new UserProperty<>(String.class, "guid", "", this);
        // The default is the Calendar at construction time, so until a birthday is stored getAge
        // gives 0 within that calendar year.
        this.birthdate = new UserProperty<>(Calendar.class, "Birthdate", Calendar.getInstance(), this);
        this.birthdayEstimated = new UserProperty<>(Boolean.class, "birthdayEstimated", Boolean.FALSE, this);
        this.countryCode = new UserProperty<>(String.class, "CountryCode", "AT", this);
        this.avatarUrl = new UserProperty<>(String.class, "AvatarUrl", "", this);
        this.avatarUpdatedAt = new UserProperty<>(Long.class, "AvatarUpdatedAt", l2, this);
        this.gamificationLastUpdatedAt = new UserProperty<>(Long.class, "GamificationLastUpdatedAt", l2, this);
        this.jalriNoConnected = new UserProperty<>(Boolean.class, "MY_FITNESS_PAL_CONNECTED", Boolean.FALSE, this);
        this.docomoConnected = new UserProperty<>(Boolean.class, "docomoConnected", Boolean.FALSE, this);
        this.docomoId = new UserProperty<>(String.class, "docomoId", "", this);
        this.docomoEmail = new UserProperty<>(String.class, "docomoEmail", "", this);
        this.docomoContractStatus = new UserProperty<>(Integer.class, "docomoContractStatus", -1, this);
        this.googleFitConnected = new UserProperty<>(Boolean.class, "GOOGLE_FIT_CONNECTED", Boolean.FALSE, this);
        this.googleFitSyncStart = new UserProperty<>(Long.class, "googleFitSyncStart", Long.MAX_VALUE, this);
        this.googleAppConnected = new UserProperty<>(Boolean.class, "GOOGLE_DRADATRO_CONNECTED", Boolean.FALSE, this);
        this.heartrateLastUpdatedAt = new UserProperty<>(Long.class, "heartrateLastUpdatedAt", l2, this);
        Long l3 = 1L;
        this.lastV2SessionSyncAt = new UserProperty<>(Long.class, "lastV2SessionSyncAt", l3, this);
        this.lastV2SessionSyncAtLocalTime = new UserProperty<>(Long.class, "lastV2SessionSyncAtLocalTime", l3, this);
        this.lastV3SessionSyncUntil = new UserProperty<>(Long.class, "lastV3SessionSyncUntil", l3, this);
        this.lastV3SessionSyncAtLocalTime = new UserProperty<>(Long.class, "lastV3SessionSyncAtLocalTime", l3, this);
        this.isDefaultWeight = new UserProperty<>(Boolean.class, "isDefaultWeight", Boolean.TRUE, this);
        this.isDefaultHeight = new UserProperty<>(Boolean.class, "isDefaultHeight", Boolean.TRUE, this);
        this.isDefaultActivityLevel = new UserProperty<>(Boolean.class, "isDefaultActivityLevel", Boolean.FALSE, this);
        this.agbAccepted = new UserProperty<>(Boolean.class, "agbAccepted", Boolean.FALSE, this);
        this.hasBirthday = new UserProperty<>(Boolean.class, "hasBirthday", Boolean.FALSE, this);
        // 1 is the value isMetricUnits and isMetricUnitSystem test for; updateFromServer writes 1
        // for a server unit of 0 and 2 for any other value.
        this.unitSystem = new UserProperty<>(Integer.class, "UnitSystem", 1, this);
        this.unitSystemTemperature = new UserProperty<>(Integer.class, "UnitSystemTemperature", 0, this);
        // setWeightUnit accepts only 0 and 1, and isWeightUnitKilogram tests for 0.
        this.unitSystemWeight = new UserProperty<>(Integer.class, "UnitSystemWeight", 0, this);
        this.createdAt = new UserProperty<>(Long.class, "createdAt", l, this);
        // Stays -1 until the server sends a positive fat ratio, because updateFromServer skips
        // zero and negative values.
        this.bodyFatPercentage = new UserProperty<>(Float.class, "BodyFatPercentage", Float.valueOf(-1.0f), this);
        this.activityLevel = new UserProperty<>(Integer.class, "ActivityLevel", 4, this);
        this.isGarminConnected = new UserProperty<>(Boolean.class, "isGarminConnected", Boolean.FALSE, this);
        this.isPolarConnected = new UserProperty<>(Boolean.class, "isPolarConnected", Boolean.FALSE, this);
        this.privacySettingId = new UserProperty<>(String.class, "privacySettingId", "", this);
        this.isLeaderboardCoreVisible = new UserProperty<>(Boolean.class, "isLeaderboardCoreVisible", Boolean.TRUE, this);
        this.premiumUnlockWelcomeDialogShown = new UserProperty<>(Boolean.class, "premiumUnlockWelcomeDialogShown", Boolean.TRUE, this);
        this.isGoldUser = new UserProperty<>(Boolean.class, "IsGoldUser", Boolean.FALSE, this);
        this.premiumValidFrom = new UserProperty<>(Long.class, "premiumValidFrom", l2, this);
        this.premiumValidTo = new UserProperty<>(Long.class, "premiumValidTo", l2, this);
        this.isEmailConfirmed = new UserProperty<>(Boolean.class, "isEmailConfirmed", Boolean.FALSE, this);
        this.emailValid = new UserProperty<>(Boolean.class, "emailValid", Boolean.FALSE, this);
        this.phoneNumber = new UserProperty<>(String.class, "phoneNumber", "", this);
        this.isPhoneConfirmed = new UserProperty<>(Boolean.class, "isPhoneConfirmed", Boolean.FALSE, this);
        this.phoneValid = new UserProperty<>(Boolean.class, "phoneValid", Boolean.FALSE, this);
        this.isEmployee = new UserProperty<>(Boolean.class, "isDradatroEmployee", Boolean.FALSE, this);
        this.aicMigrationState = new UserProperty<>(String.class, "aicMigrationState", "", this);
        this.lastSampleSyncCompletedAtLocal = new UserProperty<>(Long.class, "lastSampleSyncCompletedAtLocal", l3, this);
        this.storage = new EmptyStorage();
        this.eventSubject = PublishSubject.<Integer>create().toSerialized();
        this.meResponseSubject = BehaviorSubject.<MeResponse>create().toSerialized();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a User.
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }

    /**
     * Linear formula c0 + c1*weightKg + c2*heightCm - c3*age, with the coefficient array picked by
     * isMaleGender. Unset height, weight and birthdate feed in their defaults.
     */
    public float calculateBmr() {
        float heightCm = this.height.getValue().floatValue() * 100.0f;
        float weightKg = this.weight.getValue().floatValue();
        int age = getAge();
        boolean isMaleGender = isMaleGender();
        // Any stored gender other than F, case ignored, picks coefficientsA, including an empty
        // code.
        float[] coefficients = isMaleGender ? UserConstants.coefficientsA : UserConstants.coefficientsB;
        float bmrFromWeight = coefficients[0] + (coefficients[1] * weightKg);
        float bmrFromWeightAndHeight = (coefficients[2] * heightCm) + bmrFromWeight;
        return bmrFromWeightAndHeight - (coefficients[3] * age);
    }

    /**
     * Returns the deprecated stored access token when it is non-empty; otherwise returns whatever
     * DeviceAccountHandler reports, which getTokenSet treats as possibly null.
     */
    public String getAccountName(Context context) {
        if (!TextUtils.isEmpty(this.webServiceAccessToken.getValue())) {
            return this.webServiceAccessToken.getValue();
        }
        return DeviceAccountHandler.getInstance(context).getAccessToken();
    }

    public int getAge() {
        // setBirthday stores a UTC Calendar, so the birthdate fields are read in UTC while now
        // uses the default time zone.
        Calendar value = this.birthdate.getValue();
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The year difference drops
        // by one while this year's birthday is still ahead: for month 5 day 20, a year difference
        // of 30 and today month 5 day 19 the result is 29, and on day 20 it is 30.
        int i = instance.get(1) - value.get(1);
        if (instance.get(2) < value.get(2)) {
            i--;
        } else if (instance.get(2) == value.get(2) && instance.get(5) < value.get(5)) {
            i--;
        }
        return i;
    }

    public UserConstants.AicMigrationState getAicMigrationState() {
        // An empty or unrecognised stored string finds nothing in valueMap and yields UNKNOWN
        // rather than null.
        UserConstants.AicMigrationState aicMigrationState = UserConstants.AicMigrationState.valueMap.get(this.aicMigrationState.getValue());
        return aicMigrationState == null ? UserConstants.AicMigrationState.UNKNOWN : aicMigrationState;
    }

    @NonNull
    public Gender getGender() {
        // A code that fromCode cannot resolve falls back to PREFER_NOT_TO_SAY, which keeps the
        // @NonNull promise.
        Gender gender = Gender.Companion.fromCode(this.gender.getValue());
        return gender == null ? Gender.PREFER_NOT_TO_SAY : gender;
    }

    @Nullable
    public Oauth2TokenSet getTokenSet(Context context) {
        Oauth2TokenSet oauth2TokenSet;
        DeviceAccountHandler forContext = DeviceAccountHandler.getInstance(context);
        // All account reads run while holding the handler's lock, so they do not interleave with
        // other code synchronizing on the same object.
        synchronized (forContext.lock) {
            Account currentAccount = forContext.getCurrentAccount();
            oauth2TokenSet = null;
            if (currentAccount != null) {
                String accessToken = forContext.getAccessToken();
                if (accessToken != null) {
                    // AccountManager.peekAuthToken returns only a cached token and never prompts,
                    // so a missing refresh token yields null and the device-account path is
                    // skipped.
                    String peekAuthToken = forContext.accountManager.peekAuthToken(currentAccount, "refresh_token");
                    if (peekAuthToken != null) {
                        String userData = forContext.getUserData("expires_in");
                        String userData2 = forContext.getUserData("token_type");
                        String userData3 = forContext.getUserData("token_received_at");
                        // If any of the three user-data strings is missing, their values are
                        // logged and oauth2TokenSet stays null, which leads to the legacy fallback
                        // below.
                        if (userData == null || userData2 == null || userData3 == null) {
                            APMUtils.logErrorEvent("network_user", "token_refresh", Collections.singletonMap("exception", "expiresIn: " + userData + ", tokenType: " + userData2 + ", receivedAt: " + userData3));
                        } else {
                            // Long.parseLong throws NumberFormatException on a malformed stored
                            // number, and nothing here catches it.
                            oauth2TokenSet = new Oauth2TokenSet(accessToken, peekAuthToken, Long.parseLong(userData), userData2, Long.parseLong(userData3));
                        }
                    }
                }
            }
        }
        // The fallback runs outside the lock. It needs hasValidSession, three non-empty strings
        // and non-zero expiry and received times; otherwise the method returns null.
        if (oauth2TokenSet == null) {
            String value = this.webServiceAccessToken.getValue();
            String value2 = this.refreshToken.getValue();
            String value3 = this.tokenType.getValue();
            long longValue = this.tokenExpiresIn.getValue().longValue();
            long longValue2 = this.tokenReceivedAt.getValue().longValue();
            if (hasValidSession() && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(value2) && !TextUtils.isEmpty(value3) && longValue != 0 && longValue2 != 0) {
                return new Oauth2TokenSet(value, value2, longValue, value3, longValue2);
            }
        }
        return oauth2TokenSet;
    }

    @Override
    public Storage getStorage() {
        return this.storage;
    }

    public Observable<Integer> observeEvents() {
        // hide() returns a plain Observable, so callers can subscribe but cannot cast it back to a
        // Subject and emit.
        return this.eventSubject.hide();
    }

    public boolean isMetricUnits() {
        // Same test as isMetricUnitSystem, done through equals on the boxed value.
        return this.unitSystem.getValue().equals(1);
    }

    public boolean isSocialLogin() {
        // True only for login type 2.
        return this.loginType.getValue().equals(2);
    }

    public boolean isThirdPartyLogin() {
        // True for login types 3 and 6.
        return this.loginType.getValue().equals(3) || this.loginType.getValue().equals(6);
    }

    public boolean isWeightUnitKilogram() {
        return this.unitSystemWeight.getValue().intValue() == 0;
    }

    public boolean isMetricUnitSystem() {
        return this.unitSystem.getValue().intValue() == 1;
    }

    public boolean hasValidSession() {
        // A userId of -1 always means no session. Otherwise the login type must be 1, 2, 3, 5, 6,
        // 7 or 8, so type 4 gives false even with a userId set.
        if (this.userId.getValue().longValue() == -1) {
            return false;
        }
        return (this.userId.getValue().longValue() != -1 && this.loginType.getValue().equals(1)) || isSocialLogin() || isThirdPartyLogin() || this.loginType.getValue().equals(5) || this.loginType.getValue().equals(7) || this.loginType.getValue().equals(8);
    }

    @Deprecated
    public boolean isMaleGender() {
        // The comparison ignores case, so f and F both count as not male; every other value, empty
        // included, counts as male.
        return !this.gender.getValue().equalsIgnoreCase("F");
    }

    public void emitLogoutEvent() {
        // Pushes 3 to eventSubject; only subscribers already attached through observeEvents
        // receive it.
        this.eventSubject.onNext(3);
    }

    public void clearTokens() {
        // Resets only the five deprecated token properties that getTokenSet falls back to; tokens
        // held by DeviceAccountHandler are not touched here.
        this.webServiceAccessToken.reset();
        this.refreshToken.reset();
        this.tokenType.reset();
        this.tokenExpiresIn.reset();
        this.tokenReceivedAt.reset();
    }

    public void setBirthday(long birthday) {
        // Reads the millis in UTC, marks hasBirthday true before storing the Calendar;
        // updateFromServer calls this for a server birthday.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(birthday);
        this.hasBirthday.setIfChanged(Boolean.TRUE);
        this.birthdate.set(instance, true);
    }

    public void resetDirtyFlags() {
        // Clears pendingSync only on the properties listed here; email, userId, loginType,
        // emailValid, isEmailConfirmed and the others keep their flag.
        this.firstName.pendingSync = false;
        this.lastName.pendingSync = false;
        this.height.pendingSync = false;
        this.weight.pendingSync = false;
        this.gender.pendingSync = false;
        this.membershipStatus.pendingSync = false;
        this.goldSince.pendingSync = false;
        this.premiumValidFrom.pendingSync = false;
        this.premiumValidTo.pendingSync = false;
        this.birthdate.pendingSync = false;
        this.birthdayEstimated.pendingSync = false;
        this.countryCode.pendingSync = false;
        this.avatarUrl.pendingSync = false;
        this.gamificationLastUpdatedAt.pendingSync = false;
        this.heartrateLastUpdatedAt.pendingSync = false;
        this.lastV2SessionSyncAt.pendingSync = false;
        this.hasBirthday.pendingSync = false;
        this.unitSystem.pendingSync = false;
        this.unitSystemTemperature.pendingSync = false;
        this.unitSystemWeight.pendingSync = false;
        this.activityLevel.pendingSync = false;
        this.bodyFatPercentage.pendingSync = false;
        this.agbAccepted.pendingSync = false;
        this.phoneNumber.pendingSync = false;
        this.isPhoneConfirmed.pendingSync = false;
        this.isDefaultWeight.pendingSync = false;
        this.isDefaultHeight.pendingSync = false;
        this.isDefaultActivityLevel.pendingSync = false;
        this.phoneValid.pendingSync = false;
        this.aicMigrationState.pendingSync = false;
        this.refreshToken.pendingSync = false;
        this.tokenType.pendingSync = false;
        this.tokenExpiresIn.pendingSync = false;
        this.tokenReceivedAt.pendingSync = false;
    }

    public void setWeightUnit(int weightUnit) {
        // Any other value is ignored, so 2 leaves the current unit; updateFromServer folds the
        // server value 2 into 1 itself.
        if (weightUnit == 0 || weightUnit == 1) {
            this.unitSystemWeight.setIfChanged(Integer.valueOf(weightUnit));
        }
    }

    /**
     * Most fields are copied only when the server sends them, so a null leaves the stored value.
     * The exceptions: a missing isDefaultHeight or isDefaultWeight becomes false, and a missing
     * linked-service id resets its flags. A present subscription list overrides the membership
     * status written earlier in this method.
     */
    public void updateFromServer(UserData userData) {
        if (userData.getId() != null) {
            this.userId.set(userData.getId().longValue(), true);
        }
        if (userData.getFirstName() != null) {
            this.firstName.set(userData.getFirstName(), true);
        }
        if (userData.getLastName() != null) {
            this.lastName.set(userData.getLastName(), true);
        }
        if (userData.getHeight() != null) {
            this.height.set(userData.getHeight(), true);
        }
        if (userData.getIsDefaultHeight() != null) {
            this.isDefaultHeight.setIfChanged(userData.getIsDefaultHeight());
        } else {
            this.isDefaultHeight.setIfChanged(Boolean.FALSE);
        }
        if (userData.getActivityLevel() != null) {
            this.activityLevel.set(userData.getActivityLevel(), true);
        }
        if (userData.getIsDefaultActivityLevel() != null) {
            this.isDefaultActivityLevel.setIfChanged(userData.getIsDefaultActivityLevel());
        }
        if (userData.getWeight() != null) {
            this.weight.set(userData.getWeight(), true);
        }
        if (userData.getIsDefaultWeight() != null) {
            this.isDefaultWeight.setIfChanged(userData.getIsDefaultWeight());
        } else {
            this.isDefaultWeight.setIfChanged(Boolean.FALSE);
        }
        if (userData.getCreatedAt() != null) {
            this.createdAt.setIfChanged(userData.getCreatedAt().getTime());
        }
        // Avatar URLs that start with the fixed profile-photo prefix are ignored. Others get both
        // original.avatar? and big.avatar? rewritten to big.avatar.?, so a/original.avatar?x
        // becomes a/big.avatar.?x. The second replace cannot match the first one's output because
        // of the added dot, and the value is stored only if it differs.
        if (!(userData.getAvatarUrl() == null || userData.getAvatarUrl().startsWith("https://plus.google.com/s2/photos/profile/"))) {
            String replace = userData.getAvatarUrl().replace("original.avatar?", "big.avatar.?").replace("big.avatar?", "big.avatar.?");
            if (!replace.equals(this.avatarUrl.getValue())) {
                this.avatarUrl.set(replace, true);
            }
        }
        if (userData.getUnit() != null) {
            // Server unit 0 becomes 1, which isMetricUnits reports as true; any other value, for
            // example 1, becomes 2.
            int byteValue = userData.getUnit().byteValue();
            this.unitSystem.set(byteValue == 0 ? 1 : 2, true);
        }
        if (userData.getWeightUnit() != null) {
            int intValue = userData.getWeightUnit().intValue();
            // Server value 2 is folded into 1; other values are stored unchanged, including ones
            // setWeightUnit would reject, such as 3.
            if (intValue == 2) {
                intValue = 1;
            }
            this.unitSystemWeight.set(intValue, true);
        }
        if (userData.getTemperatureUnit() != null) {
            this.unitSystemTemperature.setIfChanged(userData.getTemperatureUnit());
        }
        if (userData.getGender() != null) {
            this.gender.set(userData.getGender().toUpperCase(Locale.US), true);
        }
        if (userData.getMembershipStatus() != null) {
            this.membershipStatus.set(userData.getMembershipStatus(), true);
        }
        if (userData.getSubscriptions() != null) {
            // j tracks the earliest paidContractSince among the paid subscriptions and stays -1
            // when there are none. Paid since 500 and 300 gives 300, which goldSince receives
            // after the loop.
            long j = -1;
            for (SubscriptionData subscriptionData : userData.getSubscriptions()) {
                if (subscriptionData.getStatus() != null && subscriptionData.getStatus().equals("paid") && subscriptionData.getPaidContractSince() != null && (subscriptionData.getPaidContractSince().longValue() < j || j == -1)) {
                    j = subscriptionData.getPaidContractSince().longValue();
                }
                // membershipStatus is rewritten for every subscription, so the last one in the
                // list decides it. An active gold plan with status paid, trial, gift or activated
                // gives gold.<status>, an active gold plan with another status gives plain gold,
                // and any other subscription gives an empty string.
                String str = "";
                if (subscriptionData.getActive()) {
                    if (subscriptionData.getPlanName().equals("gold")) {
                        str = subscriptionData.getPlanName();
                        if (subscriptionData.getStatus().equals("paid")) {
                            str = str + "." + subscriptionData.getStatus();
                        } else if (subscriptionData.getStatus().equals("trial")) {
                            str = str + "." + subscriptionData.getStatus();
                        } else if (subscriptionData.getStatus().equals("gift")) {
                            str = str + "." + subscriptionData.getStatus();
                        } else if (subscriptionData.getStatus().equals("activated")) {
                            str = str + "." + subscriptionData.getStatus();
                        }
                    }
                    // Only active subscriptions with a provider update paymentProvider, and the
                    // last such one wins; when none has one, the earlier provider is kept.
                    if (subscriptionData.getPaymentProvider() != null) {
                        this.paymentProvider.set(subscriptionData.getPaymentProvider(), true);
                    }
                }
                this.membershipStatus.set(str, true);
                // The validity window also comes from the last subscription in the list, whether
                // it is active or not.
                this.premiumValidFrom.setIfChanged(subscriptionData.getValidFrom());
                this.premiumValidTo.setIfChanged(subscriptionData.getValidTo());
            }
            // Written even for an empty list, in which case goldSince becomes -1.
            this.goldSince.set(j, true);
        }
        if (userData.getCountryCode() != null) {
            this.countryCode.set(userData.getCountryCode(), true);
        }
        if (userData.getBirthday() != null) {
            setBirthday(userData.getBirthday().longValue());
        }
        if (userData.getBirthdayEstimated() != null) {
            this.birthdayEstimated.setIfChanged(userData.getBirthdayEstimated());
        }
        if (userData.getAgbAccepted() != null) {
            this.agbAccepted.setIfChanged(userData.getAgbAccepted());
        }
        if (userData.getActivityLevel() != null) {
            this.activityLevel.setIfChanged(userData.getActivityLevel());
        }
        // A null or empty linked id resets the connection flag and contract status but leaves the
        // stored id. A present id without a contract status stores 0.
        if (userData.getDocomoUserId() == null || userData.getDocomoUserId().length() <= 0) {
            this.docomoContractStatus.reset();
            this.docomoConnected.reset();
        } else {
            this.docomoConnected.setIfChanged(Boolean.TRUE);
            this.docomoId.setIfChanged(userData.getDocomoUserId());
            if (userData.getDocomoContractStatus() != null) {
                this.docomoContractStatus.setIfChanged(userData.getDocomoContractStatus());
            } else {
                this.docomoContractStatus.setIfChanged(0);
            }
        }
        if (userData.getEmail() != null) {
            this.email.set(userData.getEmail(), true);
        }
        if (userData.getUidt() != null) {
            this.uidt.set(userData.getUidt(), true);
        }
        if (userData.getGuid() != null) {
            this.guid.set(userData.getGuid(), true);
        }
        // Only positive fat ratios are stored; 0 or a negative value leaves bodyFatPercentage as
        // it was.
        if (!(userData.getFatRatio() == null || userData.getFatRatio().floatValue() <= 0.0f)) {
            this.bodyFatPercentage.setIfChanged(userData.getFatRatio());
        }
        if (userData.getIsEmailConfirmed() != null) {
            this.isEmailConfirmed.setIfChanged(userData.getIsEmailConfirmed());
        }
        if (userData.getEmailValid() != null) {
            this.emailValid.setIfChanged(userData.getEmailValid());
        }
        if (userData.getPhone() != null) {
            this.phoneNumber.setIfChanged(userData.getPhone());
        }
        if (userData.getIsPhoneConfirmed() != null) {
            this.isPhoneConfirmed.setIfChanged(userData.getIsPhoneConfirmed());
        }
        if (userData.getPhoneValid() != null) {
            this.phoneValid.setIfChanged(userData.getPhoneValid());
        }
        if (userData.getAicMigrationState() != null) {
            this.aicMigrationState.setIfChanged(userData.getAicMigrationState());
        }
        List<String> roles = userData.getRoles();
        // A null role list leaves isEmployee unchanged, while a list without the employee role
        // sets it to false.
        if (roles != null) {
            this.isEmployee.setIfChanged(roles.contains("dradatro_employee"));
        }
    }
}
