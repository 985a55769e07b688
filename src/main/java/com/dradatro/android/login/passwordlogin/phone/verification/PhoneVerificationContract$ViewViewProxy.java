/*
 * Implements PhoneVerificationContract.View by turning each call into a ViewAction and passing it
 * to ViewProxy.dispatch, so the presenter can call view methods as if the view were there. Each
 * action stores its arguments at call time, and its execute casts the target to
 * PhoneVerificationContract.View and makes the same call. isQueued and getQueueMode tell ViewProxy
 * whether and how to hold an action. The error and message actions report queued with mode 1,
 * ShowPhoneNumber reports queued with mode 2, and clearing text, enabling the button and finishing
 * report not queued with mode 0.
 */
package com.dradatro.android.login.passwordlogin.phone.verification;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class PhoneVerificationContract$ViewViewProxy extends ViewProxy implements PhoneVerificationContract.View {
    @Override
    public Object getView() {
        // Returns the proxy itself as the view object.
        return this;
    }

    @Override
    public final void clearSmsTokenText() {
        dispatch(new ClearSmsTokenText());
    }

    @Override
    public final void showRateLimitException() {
        dispatch(new ShowRateLimitException());
    }

    @Override
    public final void showNetworkUnavailable() {
        dispatch(new ShowNetworkUnavailable());
    }

    @Override
    public final void setVerifyButtonEnabled(boolean enabled) {
        // The flag is stored in the action now, so the state sent at this call is the one applied
        // later.
        dispatch(new SetVerifyButtonEnabled(enabled));
    }

    @Override
    public final void showInvalidPhoneNumberError() {
        dispatch(new ShowInvalidPhoneNumberError());
    }

    @Override
    public final void showPhoneNumber(String phoneNumber) {
        // The phone number string is stored in the action and passed on when it runs.
        dispatch(new ShowPhoneNumber(phoneNumber));
    }

    @Override
    public final void showNoPhoneVerificationFoundError() {
        dispatch(new ShowNoPhoneVerificationFoundError());
    }

    @Override
    public final void showInternalServerError() {
        dispatch(new ShowInternalServerError());
    }

    @Override
    public final void showInvalidSmsTokenError() {
        dispatch(new ShowInvalidSmsTokenError());
    }

    @Override
    public final void finishWithVerificationSuccess() {
        dispatch(new FinishWithVerificationSuccess());
    }

    /**
     * Reported as queued in mode 1, like the other error and message actions.
     */
    static class ShowRateLimitException implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showRateLimitException();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * Reported as not queued, mode 0, the same as ClearSmsTokenText and SetVerifyButtonEnabled.
     */
    static class FinishWithVerificationSuccess implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).finishWithVerificationSuccess();
        }

        @Override
        public final boolean isQueued() {
            return false;
        }

        @Override
        public final int getQueueMode() {
            return 0;
        }
    }

    /**
     * Clearing the token field is reported as not queued, mode 0.
     */
    static class ClearSmsTokenText implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).clearSmsTokenText();
        }

        @Override
        public final boolean isQueued() {
            return false;
        }

        @Override
        public final int getQueueMode() {
            return 0;
        }
    }

    /**
     * Reported as queued in mode 1.
     */
    static class ShowNoPhoneVerificationFoundError implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showNoPhoneVerificationFoundError();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * The only action that uses mode 2; the other queued actions use mode 1.
     */
    static class ShowPhoneNumber implements ViewProxy.ViewAction {
        private final String phoneNumber;

        /**
         * Private, but the outer proxy class can still reach it because it is nested in the same
         * top-level class.
         */
        private ShowPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showPhoneNumber(phoneNumber);
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 2;
        }
    }

    /**
     * Reported as queued in mode 1.
     */
    static class ShowNetworkUnavailable implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showNetworkUnavailable();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * Reported as queued in mode 1.
     */
    static class ShowInternalServerError implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showInternalServerError();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * Reported as queued in mode 1.
     */
    static class ShowInvalidPhoneNumberError implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showInvalidPhoneNumberError();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * Reported as queued in mode 1.
     */
    static class ShowInvalidSmsTokenError implements ViewProxy.ViewAction {
        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).showInvalidSmsTokenError();
        }

        @Override
        public final boolean isQueued() {
            return true;
        }

        @Override
        public final int getQueueMode() {
            return 1;
        }
    }

    /**
     * The button state is reported as not queued, mode 0.
     */
    static class SetVerifyButtonEnabled implements ViewProxy.ViewAction {
        private final boolean enabled;

        private SetVerifyButtonEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public final void execute(Object view) {
            ((PhoneVerificationContract.View) view).setVerifyButtonEnabled(enabled);
        }

        @Override
        public final boolean isQueued() {
            return false;
        }

        @Override
        public final int getQueueMode() {
            return 0;
        }
    }
}
