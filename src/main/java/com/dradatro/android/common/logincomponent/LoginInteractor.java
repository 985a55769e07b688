/*
 * Coordinates social login: the constructor builds SSO, Facebook, Google and Docomo interactors
 * and hands the last three the same PublishSubject, so their LoginStatus updates and this class's
 * own preset-data event reach every subscriber of observeLoginStatus. loginWith routes an integer
 * login type to the matching provider on a background thread. Static helpers read or set login
 * flags on the User and Settings singletons and post screen-view events to the default EventBus.
 * Subscribers must attach before a status is emitted, because a PublishSubject does not replay
 * earlier values.
 */
package com.dradatro.android.common.logincomponent;

import android.app.Application;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.logincomponent.base.LoginStatus;
import com.dradatro.android.common.logincomponent.docomo.DocomoInteractor;
import com.dradatro.android.common.logincomponent.facebook.FacebookInteractor;
import com.dradatro.android.common.logincomponent.google.GoogleInteractor;
import com.dradatro.android.common.logincomponent.sso.SsoInteractor;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Actions;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

class LoginInteractor
{
    /**
     * Lookup table and shift used by decode; each output char is a table entry minus decodeOffset.
     */
    private static char[] decodeTable = {};
    private static int decodeOffset = 32;

    public static boolean isLoginPending() {
        // Pending means the user's loginCompleted flag is false; setLoginCompleted writes the same
        // flag.
        return !User.getInstance().loginCompleted.get().booleanValue();
    }

    public static void setLoginCompleted(final boolean b) {
        User.getInstance().loginCompleted.set(b);
    }

    public static void reportLoginScreenView() {
        EventBus.getDefault().post(new ReportScreenViewEvent(decode(new byte[] {}).intern()));
    }

    public static void markLoginFlowFinished() {
        Settings.getInstance().loginFlowFinished.set(Boolean.valueOf(true));
    }

    public static void reportScreenView(final String s) {
        EventBus.getDefault().post(new ReportScreenViewEvent(s));
    }

    /**
     * Maps the provider codes used by loginWith (2 Facebook, 5 Docomo, 6 Google) to a name; any
     * other code yields an empty string.
     */
    public static String getLoginTypeName(final int loginType) {
        switch (loginType) {
            case 2: {
                return decode(new byte[] {}).intern();
            }
            case 5: {
                return decode(new byte[] {}).intern();
            }
            case 6: {
                return decode(new byte[] {}).intern();
            }
            default: {
                return "";
            }
        }
    }
    
    /**
     * Shared with the Facebook, Google and Docomo interactors, which emit their statuses through
     * it; the SSO interactor is not given it.
     */
    protected PublishSubject<LoginStatus> loginStatusSubject;
    Application application;
    final boolean ssoEnabled;
    final boolean facebookEnabled;
    final boolean googleEnabled;
    final boolean docomoEnabled;
    /**
     * Must be non-null by the time applyPresetUserData runs, since every field is read from it;
     * the Facebook and Google interactors receive it as well.
     */
    final UserData presetUserData;
    final SsoInteractor ssoInteractor;
    final FacebookInteractor facebookInteractor;
    final GoogleInteractor googleInteractor;
    final DocomoInteractor docomoInteractor;
    
    public LoginInteractor(final boolean ssoEnabled, final boolean facebookEnabled, final boolean googleEnabled, final boolean docomoEnabled, final UserData presetUserData) {
        this.ssoEnabled = ssoEnabled;
        this.facebookEnabled = facebookEnabled;
        this.googleEnabled = googleEnabled;
        this.docomoEnabled = docomoEnabled;
        this.presetUserData = presetUserData;
        this.loginStatusSubject = PublishSubject.create();
        this.application = DradatroBaseApplication.getInstance();
        this.ssoInteractor = new SsoInteractor();
        this.facebookInteractor = new FacebookInteractor(this.application, this.loginStatusSubject, presetUserData);
        this.googleInteractor = new GoogleInteractor(this.application, this.loginStatusSubject, presetUserData);
        this.docomoInteractor = new DocomoInteractor(this.application, this.loginStatusSubject);
    }
    
    public final void applyPresetUserData() {
        final User user = User.getInstance();
        // Values are copied unconditionally, but the default flags are cleared only for positive
        // measurements, so a height of 0.0f is stored while isDefaultHeight keeps its prior value.
        user.gender.set(this.presetUserData.getGender());
        user.setBirthday(this.presetUserData.getBirthday());
        user.height.set(this.presetUserData.getHeight());
        if (this.presetUserData.getHeight() > 0.0f) {
            user.isDefaultHeight.set(false);
        }
        user.weight.set(this.presetUserData.getWeight());
        if (this.presetUserData.getWeight() > 0.0f) {
            user.isDefaultWeight.set(false);
        }
        // The status is emitted from the update callback whatever boolean it passes, so
        // subscribers see PRESET_USERDATA_UPDATED only after UserHelper has finished.
        UserHelper.updateUser(new UserHelper.Callback() {
            @Override
            public void onUserUpdated(final boolean b) {
                LoginInteractor.this.onPresetUserDataUpdated();
            }
        });
    }

    final void onPresetUserDataUpdated() {
        this.loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.PRESET_USERDATA_UPDATED));
    }

    // Decodes an obfuscated string literal.
    private static String decode(final byte[] array) {
        // Reads the input from the last byte to the first, adds 127 to each signed byte to get a
        // table index (-127 maps to 0), and subtracts the offset from the looked-up char.
        final char[] table = decodeTable;
        final int offset = decodeOffset;
        final char[] result = new char[array.length];
        for (int i = 0; i < array.length; ++i) {
            result[i] = (char)(table[array[array.length - 1 - i] + 127] - offset);
        }
        return new String(result);
    }

    public final Observable<LoginStatus> observeLoginStatus() {
        return this.loginStatusSubject.asObservable();
    }
    
    public final void loginWith(final int loginType, final boolean force) {
        // Runs on the computation scheduler and returns at once; the callable's null result is
        // discarded, and unknown login types do nothing.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public final Object call() {
                switch (loginType) {
                    default: {
                        return null;
                    }
                    case 2: {
                        // Only Facebook has separate login and forceLogin methods, both given its
                        // own loginConfig; Docomo and Google take the force flag directly.
                        if (force) {
                            LoginInteractor.this.facebookInteractor.forceLogin(LoginInteractor.this.facebookInteractor.loginConfig);
                            return null;
                        }
                        LoginInteractor.this.facebookInteractor.login(LoginInteractor.this.facebookInteractor.loginConfig);
                        return null;
                    }
                    case 5: {
                        LoginInteractor.this.docomoInteractor.login(force);
                        return null;
                    }
                    case 6: {
                        LoginInteractor.this.googleInteractor.login(force);
                        return null;
                    }
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(Actions.empty(), InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty());
    }
}
