/*
 * Turns each call on the password login view into a small ViewAction object and hands it to
 * ViewProxy.dispatch instead of calling a real view. Every action casts the object it is given to
 * PasswordLoginContract.View and calls the matching method with the arguments it captured when it
 * was built. Each action also reports a subject number and a persistence flag. Progress actions
 * share subject 1, forgot-password mode changes share 2, error displays share 3 and the rest use
 * 0, and only the subject 0 actions are non-persistent.
 */
package com.dradatro.android.login.dradatro.login;

import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class PasswordLoginContract$ViewViewProxy extends ViewProxy<PasswordLoginContract.View> implements PasswordLoginContract.View {

    /**
     * Carries no data; execute forwards a bare clearFocus call to the target.
     */
    public static class ClearFocus implements ViewProxy.ViewAction {
        public ClearFocus() {
        }

        /**
         * The target arrives as Object, so any value that is not a PasswordLoginContract.View
         * fails with ClassCastException; every action below uses the same cast.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).clearFocus();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Shares subject 2 with LeaveForgotPasswordMode, which puts the two mode changes in one group;
     * both are persistent.
     */
    public static class EnterForgotPasswordMode implements ViewProxy.ViewAction {
        public EnterForgotPasswordMode() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).enterForgotPasswordMode();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Argument-free focus request, subject 0 and not persistent, like ClearFocus.
     */
    public static class FocusInputField implements ViewProxy.ViewAction {
        public FocusInputField() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).focusInputField();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Argument-free keyboard command, grouped under subject 0.
     */
    public static class HideKeyboard implements ViewProxy.ViewAction {
        public HideKeyboard() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).hideKeyboard();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Pairs with ShowProgress under subject 1; both are persistent, so the two progress states
     * share one group.
     */
    public static class HideProgress implements ViewProxy.ViewAction {
        public HideProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).hideProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Counterpart of EnterForgotPasswordMode, with the same subject 2 and the same persistence.
     */
    public static class LeaveForgotPasswordMode implements ViewProxy.ViewAction {
        public LeaveForgotPasswordMode() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).leaveForgotPasswordMode();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * The flag is captured when the action is created; execute passes that stored value to the
     * view, not any later one.
     */
    public static class NotifyPagerFragmentTabBarVisibilityChanged implements ViewProxy.ViewAction {
        public final boolean isVisible;

        public NotifyPagerFragmentTabBarVisibilityChanged(boolean isVisible) {
            this.isVisible = isVisible;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).notifyPagerFragmentTabBarVisibilityChanged(this.isVisible);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Stores the login id and password given at construction and passes both, in that order, to
     * showCredentials when executed.
     */
    public static class ShowCredentials implements ViewProxy.ViewAction {
        public final String loginId;
        public final String password;

        public ShowCredentials(String loginId, String password) {
            this.loginId = loginId;
            this.password = password;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showCredentials(this.loginId, this.password);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Wraps one LoginError; a null is stored as given and reaches showError unchanged.
     */
    public static class ShowError implements ViewProxy.ViewAction {
        public final LoginError error;

        public ShowError(LoginError loginError) {
            this.error = loginError;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showError(this.error);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Subject 3 and persistent, the group it shares with ShowError and the other error displays.
     */
    public static class ShowInvalidCredentialsError implements ViewProxy.ViewAction {
        public ShowInvalidCredentialsError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showInvalidCredentialsError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Another subject 3 error display that takes no arguments.
     */
    public static class ShowInvalidLoginIdError implements ViewProxy.ViewAction {
        public ShowInvalidLoginIdError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showInvalidLoginIdError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Persistent subject 1 action; HideProgress is its partner in the same group.
     */
    public static class ShowProgress implements ViewProxy.ViewAction {
        public ShowProgress() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showProgress();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Argument-free error display in the subject 3 group.
     */
    public static class ShowRequestVerificationSmsError implements ViewProxy.ViewAction {
        public ShowRequestVerificationSmsError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showRequestVerificationSmsError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Keeps the login id for showResetPassword. Unlike the error actions, it is subject 0 and not
     * persistent.
     */
    public static class ShowResetPassword implements ViewProxy.ViewAction {
        public final String loginId;

        public ShowResetPassword(String loginId) {
            this.loginId = loginId;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showResetPassword(this.loginId);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * The last subject 3 error display; it carries no data.
     */
    public static class ShowUserDoesNotExistError implements ViewProxy.ViewAction {
        public ShowUserDoesNotExistError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PasswordLoginContract.View) obj).showUserDoesNotExistError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Each View method below builds a new action object per call and hands it to dispatch, so a
     * call reaches a view only through ViewProxy.
     */
    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void clearFocus() {
        dispatch(new ClearFocus());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void enterForgotPasswordMode() {
        dispatch(new EnterForgotPasswordMode());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void focusInputField() {
        dispatch(new FocusInputField());
    }

    /**
     * Returns the proxy itself, so a caller asking for the view gets this recording proxy.
     */
    @Override
    public PasswordLoginContract.View getView() {
        return this;
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void hideKeyboard() {
        dispatch(new HideKeyboard());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void hideProgress() {
        dispatch(new HideProgress());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void leaveForgotPasswordMode() {
        dispatch(new LeaveForgotPasswordMode());
    }

    /**
     * The boolean is copied into the action at call time.
     */
    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void notifyPagerFragmentTabBarVisibilityChanged(boolean isVisible) {
        dispatch(new NotifyPagerFragmentTabBarVisibilityChanged(isVisible));
    }

    /**
     * Both strings go into the action as given, null or empty included.
     */
    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showCredentials(String loginId, String password) {
        dispatch(new ShowCredentials(loginId, password));
    }

    /**
     * The error is stored in the action by reference.
     */
    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showError(LoginError loginError) {
        dispatch(new ShowError(loginError));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showInvalidCredentialsError() {
        dispatch(new ShowInvalidCredentialsError());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showInvalidLoginIdError() {
        dispatch(new ShowInvalidLoginIdError());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showProgress() {
        dispatch(new ShowProgress());
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showRequestVerificationSmsError() {
        dispatch(new ShowRequestVerificationSmsError());
    }

    /**
     * The login id is captured now and delivered only when the action executes.
     */
    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showResetPassword(String loginId) {
        dispatch(new ShowResetPassword(loginId));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.View
    public void showUserDoesNotExistError() {
        dispatch(new ShowUserDoesNotExistError());
    }
}
