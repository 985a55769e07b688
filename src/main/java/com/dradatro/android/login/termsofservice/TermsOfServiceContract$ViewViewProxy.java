/*
 * Implements the terms-of-service View without a real view: each call is turned into a ViewAction
 * holding its argument and passed to ViewProxy's dispatch. Each action's execute casts its target
 * to TermsOfServiceContract.View and replays the same call with the stored value. All five actions
 * report isPersistent false and subject 0; how dispatch uses these values is decided in ViewProxy.
 */
package com.dradatro.android.login.termsofservice;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class TermsOfServiceContract$ViewViewProxy extends ViewProxy implements TermsOfServiceContract.View {

    @Override
    public Object getView() {
        // Returns the proxy itself, so callers asking for the view get the proxy rather than a
        // wrapped view.
        return this;
    }

    @Override
    public void hideInlineControls() {
        // Carries no argument, so a fresh stateless action is created per call.
        this.dispatch(new HideInlineControls());
    }

    @Override
    public void showAcceptButton(boolean visible) {
        // The boolean is captured now, so the value replayed later is the one passed at call time.
        this.dispatch(new ShowAcceptButton(visible));
    }

    @Override
    public void showInlineConsentControls() {
        this.dispatch(new ShowInlineConsentControls());
    }

    @Override
    public void showToolbar(boolean visible) {
        this.dispatch(new ShowToolbar(visible));
    }

    @Override
    public void exit(boolean acceptedTos) {
        this.dispatch(new Exit(acceptedTos));
    }

    public static class HideInlineControls implements ViewAction {

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        /**
         * Throws ClassCastException if the target does not implement TermsOfServiceContract.View.
         */
        @Override
        public void execute(Object target) {
            ((TermsOfServiceContract.View) target).hideInlineControls();
        }

    }

    public static class ShowAcceptButton implements ViewAction {
        public final boolean visible;

        public ShowAcceptButton(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object target) {
            ((TermsOfServiceContract.View) target).showAcceptButton(visible);
        }

    }

    public static class ShowInlineConsentControls implements ViewAction {

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object target) {
            ((TermsOfServiceContract.View) target).showInlineConsentControls();
        }

    }

    public static class ShowToolbar implements ViewAction {
        public final boolean visible;

        public ShowToolbar(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object target) {
            ((TermsOfServiceContract.View) target).showToolbar(visible);
        }

    }

    /**
     * Keeps the acceptedTos argument in a field named finish and hands it back to exit unchanged.
     */
    public static class Exit implements ViewAction {
        public final boolean finish;

        public Exit(boolean finish) {
            this.finish = finish;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public void execute(Object target) {
            ((TermsOfServiceContract.View) target).exit(finish);
        }

    }

}
