/*
 * Stands in for the tour view. Each View call is wrapped in a small action object that holds its
 * arguments and is handed to ViewProxy.dispatch. When it runs, the action casts its target to
 * AppStartTourContract.View and repeats the matching call with the stored argument. All five
 * actions report subject 0 and are not persistent, and ViewProxy decides what those two values
 * mean for delivery.
 */
package com.dradatro.android.results.appstarttour;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class AppStartTourContract$ViewViewProxy extends ViewProxy<AppStartTourContract.View> implements AppStartTourContract.View {
    /**
     * Keeps the page position from the moment of dispatch, so the later replay opens that same
     * page.
     */
    static class OpenFragment implements ViewProxy.ViewAction {
        private final int position;

        private OpenFragment(int position) {
            this.position = position;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).openFragment(this.position);
        }

        @Override
        public final int getSubject() {
            // Every action in this proxy reports subject 0.
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            // Non-persistent, like every other action in this proxy.
            return false;
        }
    }

    static class OnNavigateForwardClicked implements ViewProxy.ViewAction {
        private OnNavigateForwardClicked() {
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).onNavigateForwardClicked();
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    static class OnTourCompleted implements ViewProxy.ViewAction {
        private OnTourCompleted() {
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).onTourCompleted();
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    static class OpenWithBackgroundSwitch implements ViewProxy.ViewAction {
        private final int position;

        private OpenWithBackgroundSwitch(int position) {
            this.position = position;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).openWithBackgroundSwitch(this.position);
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Holds a drawable resource id such as the ones returned by the interactor's
     * getBackgroundResId.
     */
    static class SetBackgroundResId implements ViewProxy.ViewAction {
        private final int backgroundResId;

        private SetBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        @Override
        public final void execute(Object view) {
            ((AppStartTourContract.View) view).setBackgroundResId(this.backgroundResId);
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * These View methods only record an action; nothing is called on the real view here.
     */
    @Override
    public void onNavigateForwardClicked() {
        dispatch(new OnNavigateForwardClicked());
    }

    @Override
    public void onTourCompleted() {
        dispatch(new OnTourCompleted());
    }

    @Override
    public void openFragment(int position) {
        dispatch(new OpenFragment(position));
    }

    @Override
    public void openWithBackgroundSwitch(int position) {
        dispatch(new OpenWithBackgroundSwitch(position));
    }

    @Override
    public void setBackgroundResId(int backgroundResId) {
        dispatch(new SetBackgroundResId(backgroundResId));
    }

    @Override
    public AppStartTourContract.View getView() {
        // Returns the proxy itself, so callers that ask for the view get this dispatching wrapper.
        return this;
    }
}
