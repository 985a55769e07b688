/*
 * Stands in for the tour view. Each View method call is wrapped in a small action object that
 * holds its arguments, and that object is passed to the inherited dispatch method. Each action's
 * execute casts its target to AppStartTourContract.View and repeats the original call with the
 * stored argument. All five actions report subject 0 and are not persistent.
 */
package com.dradatro.android.results.features.appstarttour;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class AppStartTourContract$ViewViewProxy extends ViewProxy<AppStartTourContract.View>
        implements AppStartTourContract.View {
    @Override
    public AppStartTourContract.View getView() {
        // Returning the proxy itself, not another view, sends every call made through getView into
        // dispatch.
        return this;
    }

    @Override
    public void onNavigateForwardClicked() {
        // The byte argument only selects the package-visible constructor; its value is never read.
        dispatch(new OnNavigateForwardClicked((byte) 0));
    }

    @Override
    public void onTourCompleted() {
        dispatch(new OnTourCompleted((byte) 0));
    }

    @Override
    public void openFragment(int fragment) {
        dispatch(new OpenFragment(fragment, (byte) 0));
    }

    @Override
    public void openWithBackgroundSwitch(int resId) {
        dispatch(new OpenWithBackgroundSwitch(resId, (byte) 0));
    }

    @Override
    public void setBackgroundResId(int backgroundResId) {
        dispatch(new SetBackgroundResId(backgroundResId, (byte) 0));
    }

    /**
     * Action for setBackgroundResId. The int is stored when the action is created, so the call
     * that runs later gets the value that was passed at dispatch time.
     */
    static class SetBackgroundResId implements ViewProxy.ViewAction {
        private final int backgroundResId;

        private SetBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        /**
         * The byte parameter is ignored; it only gives the proxy a non-private constructor that
         * forwards to the private one.
         */
        SetBackgroundResId(int backgroundResId, byte ignored) {
            this(backgroundResId);
        }

        @Override
        public final int getSubject() {
            // Subject 0 is shared by every action in this proxy.
            return 0;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).setBackgroundResId(this.backgroundResId);
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Action for openWithBackgroundSwitch; it stores the position that the presenter passes for
     * the next page.
     */
    static class OpenWithBackgroundSwitch implements ViewProxy.ViewAction {
        private final int resId;

        private OpenWithBackgroundSwitch(int resId) {
            this.resId = resId;
        }

        OpenWithBackgroundSwitch(int resId, byte ignored) {
            this(resId);
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).openWithBackgroundSwitch(this.resId);
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Action for openFragment; it stores the page position passed on attach or on the step to the
     * last page.
     */
    static class OpenFragment implements ViewProxy.ViewAction {
        private final int fragment;

        private OpenFragment(int fragment) {
            this.fragment = fragment;
        }

        OpenFragment(int fragment, byte ignored) {
            this(fragment);
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).openFragment(this.fragment);
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds no data, so executing it simply repeats onTourCompleted on the target view.
     */
    static class OnTourCompleted implements ViewProxy.ViewAction {
        private OnTourCompleted() {
        }

        OnTourCompleted(byte ignored) {
            this();
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).onTourCompleted();
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds no data; executing it repeats onNavigateForwardClicked on the target view.
     */
    static class OnNavigateForwardClicked implements ViewProxy.ViewAction {
        private OnNavigateForwardClicked() {
        }

        OnNavigateForwardClicked(byte ignored) {
            this();
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).onNavigateForwardClicked();
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }
}
