/*
 * Implements the terms-of-service View contract by turning each call into a small action object
 * and handing it to the inherited dispatch. Each action keeps any argument of the call, and its
 * execute casts the view it receives to the contract View and repeats the same call with that
 * argument. All five action types report subject 0 and are not persistent, and getView returns the
 * proxy itself.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class UpdatedTermsOfServiceContract$ViewViewProxy extends ViewProxy implements UpdatedTermsOfServiceContract.View {
    @Override
    public void close() {
        dispatch(new Close());
    }

    @Override
    public void finishApp() {
        dispatch(new FinishApp());
    }

    @Override
    public void showAcceptButton(boolean visible) {
        dispatch(new ShowAcceptButton(visible));
    }

    @Override
    public void showCloseAction(boolean visible) {
        dispatch(new ShowCloseAction(visible));
    }

    @Override
    public void showCloseDialog() {
        dispatch(new ShowCloseDialog());
    }

    @Override
    public Object getView() {
        // Returns the proxy, not any view it forwards to.
        return this;
    }

    /**
     * Captures the visibility flag when the call is made, so execute repeats that exact value.
     */
    public static class ShowCloseAction implements ViewProxy.ViewAction {
        public final boolean visible;

        public ShowCloseAction(boolean visible) {
            this.visible = visible;
        }

        @Override
        public int getSubject() {
            // Every action in this proxy reports the same subject.
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        /**
         * The view passed in must implement the contract View, or the cast throws
         * ClassCastException.
         */
        @Override
        public void execute(Object view) {
            ((UpdatedTermsOfServiceContract.View) view).showCloseAction(this.visible);
        }
    }

    public static class FinishApp implements ViewProxy.ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public void execute(Object view) {
            ((UpdatedTermsOfServiceContract.View) view).finishApp();
        }
    }

    public static class ShowCloseDialog implements ViewProxy.ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public void execute(Object view) {
            ((UpdatedTermsOfServiceContract.View) view).showCloseDialog();
        }
    }

    /**
     * Same pattern as ShowCloseAction: the flag is stored at call time and passed unchanged to
     * showAcceptButton.
     */
    public static class ShowAcceptButton implements ViewProxy.ViewAction {
        public final boolean visible;

        public ShowAcceptButton(boolean visible) {
            this.visible = visible;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public void execute(Object view) {
            ((UpdatedTermsOfServiceContract.View) view).showAcceptButton(this.visible);
        }
    }

    public static class Close implements ViewProxy.ViewAction {
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public void execute(Object view) {
            ((UpdatedTermsOfServiceContract.View) view).close();
        }
    }
}
