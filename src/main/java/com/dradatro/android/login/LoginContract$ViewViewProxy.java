/*
 * Turns every call on the login screen's View contract into a small ViewAction object and passes
 * it to the inherited dispatch method, rather than calling a real view. Each nested action class
 * captures the call's arguments in final fields, and its execute method later replays exactly that
 * View call on the object it is given, after casting it to LoginContract.View. Each action also
 * reports an int type and a sticky flag: ShowProgress and HideProgress use type 2, the three login
 * form actions use type 1, and all others use 0. The sticky flag is true for progress, login form,
 * multi-user, button visibility, remind-me-later and full UI actions, and false for the rest. The
 * inherited dispatch method decides how these two values are used.
 */
package com.dradatro.android.login;

import android.content.Intent;

import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Because it implements LoginContract.View, a presenter can be given this proxy in place of a
 * concrete view. Every View method here is final and only builds one action and passes it to
 * dispatch, so no view state is read or changed at call time.
 */
public class LoginContract$ViewViewProxy extends ViewProxy implements LoginContract.View {
    /**
     * Returns the proxy itself, not the object the actions are later executed on, so callers of
     * getView get something that also implements LoginContract.View.
     */
    @Override // com.dradatro.android.mvp.view.proxy.ViewProxy
    public Object getView() {
        return this;
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showProgress() {
        // A fresh ShowProgress is built on each call; it carries no arguments, so repeated calls
        // produce separate actions that behave the same.
        dispatch(new ShowProgress());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void hideProgress() {
        // HideProgress reports the same type 2 and the same sticky flag as ShowProgress, so the
        // two differ only in which View method execute calls.
        dispatch(new HideProgress());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showMessage(int i, int i2) {
        // Arguments are stored as titleRes then messageRes and replayed in that order, matching
        // the View signature of title first and message second; for example showMessage(5, 7)
        // later runs view.showMessage(5, 7).
        dispatch(new ShowMessage(i, i2));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showMessageWithArgs(int i, int i2, String[] strArr) {
        // The varargs array is kept as the single formatArgs field and handed back as the array
        // argument of showMessageWithArgs, so an empty array or null reaches the view unchanged.
        dispatch(new ShowMessage_1(i, i2, strArr));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void startGoogleLogin() {
        dispatch(new StartGoogleLogin());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void requestGoogleAuthorization(Intent intent) {
        // The Intent is held in RequestGoogleAuthorization until execute runs, then passed to the
        // view's requestGoogleAuthorization.
        dispatch(new RequestGoogleAuthorization(intent));
    }

    /**
     * Replays saveSmartLockCredentials with the email and password captured when the proxy method
     * was called; it is a non-sticky type 0 action.
     */
    static class SaveSmartLockCredentials implements ViewProxy.ViewAction {
        private final String email;
        private final String password;

        /**
         * Every action class has a private constructor, so within this code only the outer proxy
         * creates actions, each one through its matching View method.
         */
        private SaveSmartLockCredentials(String str, String str2) {
            this.email = str;
            this.password = str2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        /**
         * Casts the target to LoginContract.View, as every action here does; executing against any
         * other object throws ClassCastException before the view method runs.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).saveSmartLockCredentials(this.email, this.password);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void saveSmartLockCredentials(String str, String str2) {
        // The two strings keep their order: the first becomes email and the second password in the
        // replayed call.
        dispatch(new SaveSmartLockCredentials(str, str2));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void retrieveSmartLockCredentials() {
        dispatch(new RetrieveSmartLockCredentials());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void startRegistration() {
        dispatch(new StartRegistration());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void startPrefilledRegistration(RegistrationData registrationData) {
        // The RegistrationData reference is passed through as is, so whatever the presenter
        // passed, null included, reaches startPrefilledRegistration on the view.
        dispatch(new StartPrefilledRegistration(registrationData));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showDocomoButton(boolean z) {
        // The boolean is captured per call, so each action records the exact visibility asked for;
        // showDocomoButton(false) later runs view.showDocomoButton(false).
        dispatch(new ShowDocomoButton(z));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showFacebookButton(boolean z) {
        dispatch(new ShowFacebookButton(z));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showGoogleButton(boolean z) {
        dispatch(new ShowGoogleButton(z));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showRemindMeLater(boolean z) {
        // The boolean goes into the remindLater field and is forwarded unchanged to
        // showRemindMeLater.
        dispatch(new ShowRemindMeLater(z));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void exit() {
        dispatch(new Exit());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void setupVideo(String str, int i) {
        // The String and int are stored in SetupVideo and passed back in the same order; the int
        // lands in the View parameter that is annotated as a drawable resource.
        dispatch(new SetupVideo(str, i));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void setupBackgroundImage(int i) {
        dispatch(new SetupBackgroundImage(i));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showFullUi(int i, int i2, int i3, int i4, int i5) {
        // All five ints keep their order through ShowFullUi: logo, button color, button offset
        // percent, activate-now text, then try-free text.
        dispatch(new ShowFullUi(i, i2, i3, i4, i5));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showLoginForm() {
        dispatch(new ShowLoginForm());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showLoginFormWithCredentials(String str, String str2) {
        // Uses ShowLoginForm_1, which shares type 1 and the sticky flag with ShowLoginForm and
        // HideLoginForm but also carries the email and password.
        dispatch(new ShowLoginForm_1(str, str2));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showSsoMultiUser() {
        dispatch(new ShowSsoMultiUser());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void hideLoginForm() {
        dispatch(new HideLoginForm());
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showTermsOfServiceScreen(boolean z) {
        // The boolean is stored in ShowTermsOfServiceScreen and forwarded unchanged as the single
        // argument of showTermsOfServiceScreen.
        dispatch(new ShowTermsOfServiceScreen(z));
    }

    @Override // com.dradatro.android.login.LoginContract.View
    public final void showMarketingConsent() {
        dispatch(new ShowMarketingConsent());
    }

    /**
     * Non-sticky type 0 action holding the title and message string resource ids for showMessage.
     */
    static class ShowMessage implements ViewProxy.ViewAction {
        private final int messageRes;
        private final int titleRes;

        private ShowMessage(int i, int i2) {
            this.titleRes = i;
            this.messageRes = i2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showMessage(this.titleRes, this.messageRes);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Same type and sticky flag as ShowMessage, but it also carries the format arguments, so
     * execute calls showMessageWithArgs instead.
     */
    static class ShowMessage_1 implements ViewProxy.ViewAction {
        private final String[] formatArgs;
        private final int messageRes;
        private final int titleRes;

        private ShowMessage_1(int i, int i2, String[] strArr) {
            this.titleRes = i;
            this.messageRes = i2;
            this.formatArgs = strArr;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showMessageWithArgs(this.titleRes, this.messageRes, this.formatArgs);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Action without arguments whose execute only triggers startGoogleLogin on the target; it is
     * non-sticky.
     */
    static class StartGoogleLogin implements ViewProxy.ViewAction {
        private StartGoogleLogin() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).startGoogleLogin();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky action that carries one Intent to the view's requestGoogleAuthorization.
     */
    static class RequestGoogleAuthorization implements ViewProxy.ViewAction {
        private final Intent authIntent;

        private RequestGoogleAuthorization(Intent intent) {
            this.authIntent = intent;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).requestGoogleAuthorization(this.authIntent);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Sticky type 2 action, paired with HideProgress.
     */
    static class ShowProgress implements ViewProxy.ViewAction {
        private ShowProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            // In this proxy type 2 is returned only by ShowProgress and HideProgress.
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    static class HideProgress implements ViewProxy.ViewAction {
        private HideProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).hideProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Sticky action with no arguments that replays showLoginForm.
     */
    static class ShowLoginForm implements ViewProxy.ViewAction {
        private ShowLoginForm() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            // Type 1 is returned only by ShowLoginForm, HideLoginForm and ShowLoginForm_1.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showLoginForm();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Sticky type 1 action with no arguments; it differs from ShowLoginForm only in calling
     * hideLoginForm.
     */
    static class HideLoginForm implements ViewProxy.ViewAction {
        private HideLoginForm() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).hideLoginForm();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Sticky type 1 action that replays showLoginFormWithCredentials, with email as the first
     * argument and password as the second.
     */
    static class ShowLoginForm_1 implements ViewProxy.ViewAction {
        private final String email;
        private final String password;

        private ShowLoginForm_1(String str, String str2) {
            this.email = str;
            this.password = str2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showLoginFormWithCredentials(this.email, this.password);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Unlike the other type 0 actions without arguments, this one reports itself as sticky.
     */
    static class ShowSsoMultiUser implements ViewProxy.ViewAction {
        private ShowSsoMultiUser() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showSsoMultiUser();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Non-sticky type 0 action with no arguments that replays showMarketingConsent.
     */
    static class ShowMarketingConsent implements ViewProxy.ViewAction {
        private ShowMarketingConsent() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showMarketingConsent();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Sticky type 0 action holding one visibility flag for the showDocomoButton call.
     */
    static class ShowDocomoButton implements ViewProxy.ViewAction {
        private final boolean visible;

        private ShowDocomoButton(boolean z) {
            this.visible = z;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showDocomoButton(this.visible);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Same shape as ShowDocomoButton: one captured flag, type 0, sticky, replayed through
     * showFacebookButton.
     */
    static class ShowFacebookButton implements ViewProxy.ViewAction {
        private final boolean visible;

        private ShowFacebookButton(boolean z) {
            this.visible = z;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showFacebookButton(this.visible);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Same shape as ShowDocomoButton, replayed through showGoogleButton.
     */
    static class ShowGoogleButton implements ViewProxy.ViewAction {
        private final boolean visible;

        private ShowGoogleButton(boolean z) {
            this.visible = z;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showGoogleButton(this.visible);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Sticky type 0 action holding the flag that is passed to showRemindMeLater.
     */
    static class ShowRemindMeLater implements ViewProxy.ViewAction {
        private final boolean remindLater;

        private ShowRemindMeLater(boolean z) {
            this.remindLater = z;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showRemindMeLater(this.remindLater);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Non-sticky type 0 action holding the path string and the int that setupVideo receives.
     */
    static class SetupVideo implements ViewProxy.ViewAction {
        private final String videoPath;
        private final int videoPosition;

        private SetupVideo(String str, int i) {
            this.videoPath = str;
            this.videoPosition = i;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).setupVideo(this.videoPath, this.videoPosition);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky action with no arguments; execute only calls startRegistration.
     */
    static class StartRegistration implements ViewProxy.ViewAction {
        private StartRegistration() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).startRegistration();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky action with no arguments; execute only calls exit on the target.
     */
    static class Exit implements ViewProxy.ViewAction {
        private Exit() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).exit();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky action with no arguments that replays retrieveSmartLockCredentials.
     */
    static class RetrieveSmartLockCredentials implements ViewProxy.ViewAction {
        private RetrieveSmartLockCredentials() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).retrieveSmartLockCredentials();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky type 0 action carrying one boolean for showTermsOfServiceScreen.
     */
    static class ShowTermsOfServiceScreen implements ViewProxy.ViewAction {
        private final boolean accepted;

        private ShowTermsOfServiceScreen(boolean z) {
            this.accepted = z;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showTermsOfServiceScreen(this.accepted);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky type 0 action carrying the RegistrationData for startPrefilledRegistration.
     */
    static class StartPrefilledRegistration implements ViewProxy.ViewAction {
        private final RegistrationData registrationData;

        private StartPrefilledRegistration(RegistrationData registrationData2) {
            this.registrationData = registrationData2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).startPrefilledRegistration(this.registrationData);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Non-sticky type 0 action carrying one int for setupBackgroundImage.
     */
    static class SetupBackgroundImage implements ViewProxy.ViewAction {
        private final int backgroundRes;

        private SetupBackgroundImage(int i) {
            this.backgroundRes = i;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).setupBackgroundImage(this.backgroundRes);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Captures the most values of any action here, five ints, and unlike most type 0 actions with
     * arguments it is sticky.
     */
    static class ShowFullUi implements ViewProxy.ViewAction {
        private final int activateNowRes;
        private final int buttonColor;
        private final int buttonOffsetPercent;
        private final int logoRes;
        private final int tryFreeRes;

        private ShowFullUi(int i, int i2, int i3, int i4, int i5) {
            this.logoRes = i;
            this.buttonColor = i2;
            this.buttonOffsetPercent = i3;
            this.activateNowRes = i4;
            this.tryFreeRes = i5;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getType() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((LoginContract.View) obj).showFullUi(this.logoRes, this.buttonColor, this.buttonOffsetPercent, this.activateNowRes, this.tryFreeRes);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isSticky() {
            return true;
        }
    }
}
