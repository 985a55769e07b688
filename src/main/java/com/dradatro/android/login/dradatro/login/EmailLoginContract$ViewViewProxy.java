/*
 * Stands in for an EmailLoginContract.View: each View method builds a small action object that
 * captures its arguments and passes it to the inherited dispatch. An action's execute later casts
 * the object it is given to EmailLoginContract.View and calls the same method with the stored
 * values. Every action also reports a subject number and a persistence flag. Progress actions use
 * subject 1 and forgot-password mode changes use 2, all persistent. The four error actions use 3
 * and are persistent. Credentials, keyboard, focus and reset-password actions use 0 and are not
 * persistent.
 */
package com.dradatro.android.login.dradatro.login;

import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class EmailLoginContract$ViewViewProxy extends ViewProxy implements EmailLoginContract.View {

    /**
     * Captures the login ID and password exactly as passed to showCredentials and replays them
     * unchanged on execute.
     */
    public static class ShowCredentials implements ViewProxy.ViewAction {
        public final String loginId;
        public final String password;

        public ShowCredentials(String loginId, String password) {
            this.loginId = loginId;
            this.password = password;
        }

        /**
         * Passing an object that isn't an EmailLoginContract.View throws ClassCastException here;
         * the same holds for every action below.
         */
        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showCredentials(this.loginId, this.password);
            
        }

        /**
         * Subject 0 with isPersistent false; HideKeyboard, FocusInputField and ShowResetPassword
         * report the same pair.
         */
        @Override 
        public int getSubject() {
            return 0;
        }

        @Override 
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries no data; execute only forwards hideKeyboard to the given view.
     */
    public static class HideKeyboard implements ViewProxy.ViewAction {
        public HideKeyboard() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).hideKeyboard();
            
        }

        @Override 
        public int getSubject() {
            return 0;
        }

        @Override 
        public boolean isPersistent() {
            return false;
        }
    }

    public static class FocusInputField implements ViewProxy.ViewAction {
        public FocusInputField() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).focusInputField();
            
        }

        @Override 
        public int getSubject() {
            return 0;
        }

        @Override 
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries no data, and unlike the subject 0 actions it reports itself as persistent.
     */
    public static class ShowRequestVerificationSmsError implements ViewProxy.ViewAction {
        public ShowRequestVerificationSmsError() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showRequestVerificationSmsError();
            
        }

        /**
         * Subject 3 is shared by all four error actions, each marked persistent.
         */
        @Override 
        public int getSubject() {
            return 3;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowInvalidCredentialsError implements ViewProxy.ViewAction {
        public ShowInvalidCredentialsError() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showInvalidCredentialsError();
            
        }

        @Override 
        public int getSubject() {
            return 3;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowInvalidLoginIdError implements ViewProxy.ViewAction {
        public ShowInvalidLoginIdError() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showInvalidLoginIdError();
            
        }

        @Override 
        public int getSubject() {
            return 3;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowError implements ViewProxy.ViewAction {
        /**
         * The LoginError is kept by reference and handed to showError as is.
         */
        public final LoginError error;

        public ShowError(LoginError error) {
            this.error = error;
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showError(this.error);
            
        }

        @Override 
        public int getSubject() {
            return 3;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Carries the login ID into showResetPassword; it reports subject 0 and is not persistent,
     * unlike the error actions.
     */
    public static class ShowResetPassword implements ViewProxy.ViewAction {
        public final String loginId;

        public ShowResetPassword(String loginId) {
            this.loginId = loginId;
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showResetPassword(this.loginId);
            
        }

        @Override 
        public int getSubject() {
            return 0;
        }

        @Override 
        public boolean isPersistent() {
            return false;
        }
    }

    public static class LeaveForgotPasswordMode implements ViewProxy.ViewAction {
        public LeaveForgotPasswordMode() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).leaveForgotPasswordMode();
            
        }

        /**
         * EnterForgotPasswordMode and LeaveForgotPasswordMode share subject 2 and are both
         * persistent.
         */
        @Override 
        public int getSubject() {
            return 2;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class EnterForgotPasswordMode implements ViewProxy.ViewAction {
        public EnterForgotPasswordMode() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).enterForgotPasswordMode();
            
        }

        @Override 
        public int getSubject() {
            return 2;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class HideProgress implements ViewProxy.ViewAction {
        public HideProgress() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).hideProgress();
            
        }

        /**
         * ShowProgress and HideProgress share subject 1, are both persistent and differ only in
         * the View method they call.
         */
        @Override 
        public int getSubject() {
            return 1;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowProgress implements ViewProxy.ViewAction {
        public ShowProgress() {
            
        }

        @Override 
        public void execute(Object view) {
            ((EmailLoginContract.View) view).showProgress();
            
        }

        @Override 
        public int getSubject() {
            return 1;
        }

        @Override 
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Each override below only wraps its arguments in a new action and dispatches it; none calls
     * the real view directly.
     */
    @Override 
    public void enterForgotPasswordMode() {
        dispatch(new EnterForgotPasswordMode());
    }

    @Override 
    public void focusInputField() {
        dispatch(new FocusInputField());
    }

    @Override 
    public void hideKeyboard() {
        dispatch(new HideKeyboard());
    }

    @Override 
    public void hideProgress() {
        dispatch(new HideProgress());
    }

    @Override 
    public void leaveForgotPasswordMode() {
        dispatch(new LeaveForgotPasswordMode());
    }

    @Override 
    public void showCredentials(String loginId, String password) {
        // Both values are stored in the action before dispatch, so reassigning the caller's
        // variables afterwards doesn't change what is replayed.
        dispatch(new ShowCredentials(loginId, password));
    }

    @Override 
    public void showError(LoginError error) {
        // The error object is passed through to ShowError without inspection.
        dispatch(new ShowError(error));
    }

    @Override 
    public void showInvalidCredentialsError() {
        dispatch(new ShowInvalidCredentialsError());
    }

    @Override 
    public void showInvalidLoginIdError() {
        dispatch(new ShowInvalidLoginIdError());
    }

    @Override 
    public void showProgress() {
        dispatch(new ShowProgress());
    }

    @Override 
    public void showRequestVerificationSmsError() {
        dispatch(new ShowRequestVerificationSmsError());
    }

    @Override 
    public void showResetPassword(String loginId) {
        dispatch(new ShowResetPassword(loginId));
    }

    /**
     * Returns the proxy itself, which implements EmailLoginContract.View, so code asking this
     * ViewProxy for its view gets an object whose calls are routed through dispatch.
     */
    @Override 
    public Object getView() {
        return this;
    }
}
