/*
 * Stands in for the phone password reset view. Each view method wraps its call and arguments in a
 * small action object and passes it to dispatch, and the action's execute later replays that call
 * on a real view. Every action also reports a subject number and a persistence flag for the proxy.
 * The three one-off actions (clearing the token, enabling the button, finishing) report subject 0
 * and are not persistent. Errors and helper text use subject 1, the token description 2, the
 * visibility toggle 3 and the strength indicator 4, and all of these are persistent.
 */
package com.dradatro.android.login.dradatro.login.phone.passwordreset;

import com.dradatro.android.login.registration.Password;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class PhonePasswordResetContract$ViewViewProxy extends ViewProxy<PhonePasswordResetContract.View> implements PhonePasswordResetContract.View {

    /**
     * Action for clearing the entered token. It has no arguments, so every instance replays the
     * same call.
     */
    public static class ClearSmsTokenText implements ViewProxy.ViewAction {
        public ClearSmsTokenText() {
        }

        /**
         * The target view arrives as Object. The cast assumes it implements
         * PhonePasswordResetContract.View and throws ClassCastException if it doesn't.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).clearSmsTokenText();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Subject 0 groups this action with the enable-button and finish actions, which are
            // the only subject-0 actions in this proxy.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Returns false, as all three subject-0 actions do. Every other action here returns
            // true.
            return false;
        }
    }

    /**
     * Captures the enabled flag when the action is dispatched. Because the field is final, a
     * replay always sees the value of the original call.
     */
    public static class EnableSetPasswordButton implements ViewProxy.ViewAction {
        public final boolean enabled;

        public EnableSetPasswordButton(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Forwards the stored flag, so both enabling and disabling travel through this one action
         * class.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).enableSetPasswordButton(this.enabled);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Shares subject 0 with the clear and finish actions, even though it sets button
            // state.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries the outcome, the phone number and the password in one action, so the view's finish receives
     * all three together.
     */
    public static class Finish implements ViewProxy.ViewAction {
        /**
         * Stores success, phoneNumber and password exactly as given. None of the three is checked
         * for null here.
         */
        public final boolean success;
        public final String phoneNumber;
        public final Password password;

        public Finish(boolean success, String phoneNumber, Password password) {
            this.success = success;
            this.phoneNumber = phoneNumber;
            this.password = password;
        }

        /**
         * The values reach finish in the same order the constructor received them: success,
         * phoneNumber, then password.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).finish(this.success, this.phoneNumber, this.password);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Subject 0 and non-persistent, like the other one-off actions.
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Clears the password error. It shares subject 1 with ShowInvalidPasswordError, so the show
     * and hide actions for that error carry the same subject number.
     */
    public static class HideInvalidPasswordError implements ViewProxy.ViewAction {
        public HideInvalidPasswordError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).hideInvalidPasswordError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Ten actions share subject 1: the password-error pair, the helper-text pair, the
            // other six show-error actions, and the network-unavailable action.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // Persistent, like every action outside subject 0.
            return true;
        }
    }

    /**
     * Hides the helper text. It uses subject 1 like the error actions rather than a subject of its
     * own.
     */
    public static class HidePasswordHelperText implements ViewProxy.ViewAction {
        public HidePasswordHelperText() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).hidePasswordHelperText();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Both helper-text actions share this subject number with every error action.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * The hide half of the strength-indicator pair. Subject 4 is used only by this action and
     * ShowPasswordStrengthIndicator.
     */
    public static class HidePasswordStrengthIndicator implements ViewProxy.ViewAction {
        public HidePasswordStrengthIndicator() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).hidePasswordStrengthIndicator();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // This value is the same as in ShowPasswordStrengthIndicator, so both actions report
            // one subject.
            return 4;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * The hide half of the visibility-toggle pair. Only this pair uses subject 3.
     */
    public static class HidePasswordVisibilityToggle implements ViewProxy.ViewAction {
        public HidePasswordVisibilityToggle() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).hidePasswordVisibilityToggle();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // This value is the same as in ShowPasswordVisibilityToggle.
            return 3;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * An error action with no arguments, so all of its instances replay an identical call.
     */
    public static class ShowInternalServerError implements ViewProxy.ViewAction {
        public ShowInternalServerError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showInternalServerError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Subject 1, shared with the other error actions.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Carries a string resource id, not the message text, so the view resolves the text itself.
     */
    public static class ShowInvalidPasswordError implements ViewProxy.ViewAction {
        public final int errorResId;

        public ShowInvalidPasswordError(int errorResId) {
            this.errorResId = errorResId;
        }

        /**
         * Passes the stored id to the view unchanged.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showInvalidPasswordError(this.errorResId);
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
     * Reports a bad token without saying why. The token rule itself lives in
     * PhonePasswordResetInteractor.isValidSmsToken.
     */
    public static class ShowInvalidSmsTokenError implements ViewProxy.ViewAction {
        public ShowInvalidSmsTokenError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showInvalidSmsTokenError();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Same subject as the password errors, so the token error and the password errors
            // share one subject number.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Has no arguments, so every dispatch produces an equivalent action.
     */
    public static class ShowNetworkUnavailable implements ViewProxy.ViewAction {
        public ShowNetworkUnavailable() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showNetworkUnavailable();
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
     * Like ShowInvalidPasswordError, it stores a string resource id and reports subject 1.
     */
    public static class ShowPasswordHelperText implements ViewProxy.ViewAction {
        public final int helperTextResId;

        public ShowPasswordHelperText(int helperTextResId) {
            this.helperTextResId = helperTextResId;
        }

        /**
         * The view receives the id exactly as it was captured at dispatch time.
         */
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showPasswordHelperText(this.helperTextResId);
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
     * The show half of the strength-indicator pair, under subject 4.
     */
    public static class ShowPasswordStrengthIndicator implements ViewProxy.ViewAction {
        public ShowPasswordStrengthIndicator() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showPasswordStrengthIndicator();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 4;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * The show half of the visibility-toggle pair, under subject 3.
     */
    public static class ShowPasswordVisibilityToggle implements ViewProxy.ViewAction {
        public ShowPasswordVisibilityToggle() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showPasswordVisibilityToggle();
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
     * A rate-limit error with no arguments. It is subject 1 and persistent, like the other errors.
     */
    public static class ShowRateLimitError implements ViewProxy.ViewAction {
        public ShowRateLimitError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showRateLimitError();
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
     * The error for a failed request for the verification SMS. Like the other show-error actions,
     * it takes no argument.
     */
    public static class ShowRequestPhoneVerificationSmsError implements ViewProxy.ViewAction {
        public ShowRequestPhoneVerificationSmsError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showRequestPhoneVerificationSmsError();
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
     * The error for a failed password reset. It takes no arguments and reports subject 1.
     */
    public static class ShowResetPasswordFailedError implements ViewProxy.ViewAction {
        public ShowResetPasswordFailedError() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showResetPasswordFailedError();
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
     * Stores the text passed to showSmsTokenDescription. It is the only action under subject 2.
     */
    public static class ShowSmsTokenDescription implements ViewProxy.ViewAction {
        public final String description;

        public ShowSmsTokenDescription(String description) {
            this.description = description;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object obj) {
            ((PhonePasswordResetContract.View) obj).showSmsTokenDescription(this.description);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // No other action in this proxy reports subject 2.
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void clearSmsTokenText() {
        // Each view method builds a new action for every call and hands it to dispatch. No action
        // object is reused between calls.
        dispatch(new ClearSmsTokenText());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void enableSetPasswordButton(boolean enable) {
        // The flag is copied into a new action, so consecutive calls with different values produce
        // separate actions.
        dispatch(new EnableSetPasswordButton(enable));
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void finish(boolean success, String phoneNumber, Password password) {
        // All three arguments are captured together in one action, rather than split across
        // several dispatches.
        dispatch(new Finish(success, phoneNumber, password));
    }

    @Override
    public PhonePasswordResetContract.View getView() {
        // Returns this proxy itself, whose view methods all dispatch actions instead of calling a
        // real view.
        return this;
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void hideInvalidPasswordError() {
        dispatch(new HideInvalidPasswordError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void hidePasswordHelperText() {
        dispatch(new HidePasswordHelperText());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void hidePasswordStrengthIndicator() {
        dispatch(new HidePasswordStrengthIndicator());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void hidePasswordVisibilityToggle() {
        dispatch(new HidePasswordVisibilityToggle());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showInternalServerError() {
        dispatch(new ShowInternalServerError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showInvalidPasswordError(int resourceId) {
        // The resource id parameter becomes the action's errorResId.
        dispatch(new ShowInvalidPasswordError(resourceId));
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showInvalidSmsTokenError() {
        dispatch(new ShowInvalidSmsTokenError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showNetworkUnavailable() {
        dispatch(new ShowNetworkUnavailable());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showPasswordHelperText(int resourceId) {
        // The resource id parameter becomes the action's helperTextResId.
        dispatch(new ShowPasswordHelperText(resourceId));
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showPasswordStrengthIndicator() {
        dispatch(new ShowPasswordStrengthIndicator());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showPasswordVisibilityToggle() {
        dispatch(new ShowPasswordVisibilityToggle());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showRateLimitError() {
        dispatch(new ShowRateLimitError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showRequestPhoneVerificationSmsError() {
        dispatch(new ShowRequestPhoneVerificationSmsError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showResetPasswordFailedError() {
        dispatch(new ShowResetPasswordFailedError());
    }

    @Override // com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetContract.View
    public void showSmsTokenDescription(String phoneNumber) {
        // The phoneNumber argument is stored as the action's description and reaches the view
        // unchanged.
        dispatch(new ShowSmsTokenDescription(phoneNumber));
    }
}
