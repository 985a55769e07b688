/*
 * Declares the three roles of the login screen's model-view-presenter split: the View the
 * presenter drives, the Interactor the presenter asks for configuration, state and login
 * operations, and an abstract Presenter base. The View methods are all void commands, which is
 * what lets LoginContract$ViewViewProxy record each call as an action and replay it later. The
 * Interactor mixes commands, state queries and Observable streams of login status and SSO codes.
 */
package com.dradatro.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FractionRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.login.base.LoginStatus;
import com.dradatro.android.login.docomo.DocomoAuthActivity;
import com.dradatro.android.login.google.GoogleUser;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.sso.SsoLoginCode;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the login module.
 */
public interface LoginContract {

    /**
     * Every method returns void and takes only plain values or references, so each call can be
     * captured with its arguments and replayed later.
     */
    interface View extends BaseView {
        void showMessage(@StringRes int errorTitle, @StringRes int errorMessage);

        /**
         * The varargs arrive as a String array; the two int parameters are string resource ids for
         * the title and the message.
         */
        void showMessageWithArgs(@StringRes int errorTitle, @StringRes int errorMessage, String... args);

        void startGoogleLogin();

        void requestGoogleAuthorization(Intent authIntent);

        void showProgress();

        void hideProgress();

        void setupVideo(String videoPath, @DrawableRes int fallbackImage);

        void setupBackgroundImage(@DrawableRes int background);

        /**
         * buttonOffsetPercent is the only parameter here without a resource annotation; the other
         * four are drawable, color or string resource ids.
         */
        void showFullUi(@DrawableRes int logoRes, @ColorRes int buttonColor, int buttonOffsetPercent, @StringRes int activateNowRes, @StringRes int tryFreeRes);

        void showLoginForm();

        void showLoginFormWithCredentials(String username, String key);

        void showSsoMultiUser();

        void hideLoginForm();

        void showTermsOfServiceScreen(boolean isRegistration);

        void showMarketingConsent();

        void retrieveSmartLockCredentials();

        void startPrefilledRegistration(RegistrationData registrationData);

        void startRegistration();

        void saveSmartLockCredentials(String email, String password);

        void showDocomoButton(boolean showDocomo);

        void showFacebookButton(boolean showFacebook);

        void showGoogleButton(boolean showGoogle);

        void showRemindMeLater(boolean showRemindMeLater);

        void exit();
    }

    /**
     * The methods mix one-shot commands, boolean checks of what is enabled or available, resource
     * lookups, and Observables for login status and SSO codes.
     */
    interface Interactor {
        void startRegistrationFlow();

        String getStringResource(int live);

        void attachActivity(Activity activity);

        void loginWithDocomo(DocomoAuthActivity.DocomoUserProfile profile, String userName, String accessToken);

        void loginWithGoogle(GoogleUser googleUser);

        void saveState(Bundle outState);

        /**
         * The Bundle must be non-null here, while saveState takes the Bundle to write into.
         */
        void restoreState(@NonNull Bundle savedInstanceState);

        @DrawableRes
        int getBackgroundRes();

        boolean isLoginAvailable();

        boolean isRegistrationRequired();

        boolean isGoogleLoginEnabled();

        boolean isDocomoAvailable();

        String getLastUsedEmail();

        void setLastUsedEmail(String email);

        void resetSessionState();

        boolean hasSsoUsers();

        void setBackgroundRes(int video);

        boolean isBusy();

        void setRemindMeLater(boolean remindMeLater);

        /**
         * Login status comes through this stream rather than as return values from the login
         * methods, which all return void.
         */
        Observable<LoginStatus> observeLoginStatus();

        void registerUser(RegistrationData registrationData);

        Observable<SsoLoginCode> getSsoLoginCodes();

        void launchWithActivity(Activity activity);

        List<AppStartAction> getAppStartActions();

        @ColorRes
        int getButtonColorRes();

        @FractionRes
        int getFractionRes();

        void showMessage(int errorMessage, boolean finishActivity);

        void release();

        void startSmartLockRetrieval();
    }

    /**
     * Supplies the View class object to BasePresenter, which the type argument alone cannot do at
     * runtime because Java erases generic types.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }
}
