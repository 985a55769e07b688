package com.dradatro.android.common.logincomponent.termsOfService;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Implements the terms-of-service view by turning each call into a small action object that holds
 * the boolean argument, then passing that object to the inherited dispatch instead of calling a
 * view directly. When an action's invoke receives a target, it casts the target to the contract's
 * View and repeats the original call with the stored boolean. Both action classes report that they
 * are not async and that their order is 0.
 */
public class TermsOfServiceContract$ViewViewProxy extends ViewProxy implements TermsOfServiceContract.View {
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public final void exit(boolean exitValue) {
        dispatch(new Exit(exitValue, (byte) 0));
    }

    @Override
    public final void setAcceptRequired(boolean acceptRequired) {
        dispatch(new SetAcceptRequired(acceptRequired, (byte) 0));
    }

    static class Exit implements ViewAction {
        private final boolean exitValue;

        /**
         * The byte argument is ignored; this constructor only forwards the flag to the private
         * one-argument constructor, which stores it.
         */
        Exit(boolean exitValue, byte b) {
            this(exitValue);
        }

        @Override
        public final boolean isAsync() {
            return false;
        }

        /**
         * Throws ClassCastException if it is given an object that does not implement
         * TermsOfServiceContract.View.
         */
        @Override
        public final void invoke(Object view) {
            ((TermsOfServiceContract.View) view).exit(this.exitValue);
        }

        @Override
        public final int getOrder() {
            return 0;
        }

        private Exit(boolean exitValue) {
            this.exitValue = exitValue;
        }
    }

    static class SetAcceptRequired implements ViewAction {
        private final boolean acceptRequired;

        SetAcceptRequired(boolean acceptRequired, byte b) {
            this(acceptRequired);
        }

        @Override
        public final boolean isAsync() {
            return false;
        }

        @Override
        public final void invoke(Object view) {
            ((TermsOfServiceContract.View) view).setAcceptRequired(this.acceptRequired);
        }

        @Override
        public final int getOrder() {
            return 0;
        }

        private SetAcceptRequired(boolean acceptRequired) {
            this.acceptRequired = acceptRequired;
        }
    }
}
