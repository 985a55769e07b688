/*
 * Implements the gender view interface as a proxy: each view call is wrapped in a ViewAction and
 * handed to the ViewProxy base through dispatch, and is not run directly.
 */
package com.dradatro.android.results.features.appstarttour.gender_selection;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class GenderSelectionContract$ViewViewProxy extends ViewProxy<GenderSelectionContract.View>
        implements GenderSelectionContract.View {

    @Override
    public GenderSelectionContract.View getView() {
        // Returns the proxy itself, so callers that use getView() go through dispatch.
        return this;
    }

    @Override
    public void navigateForwardWithBackgroundChange(int background) {
        dispatch(new NavigateForwardWithBackgroundChange(background));
    }

    /**
     * Holds the background argument so the call can be replayed later on whatever object execute
     * receives.
     */
    static class NavigateForwardWithBackgroundChange implements ViewAction {
        private final int background;

        private NavigateForwardWithBackgroundChange(int background) {
            this.background = background;
        }

        @Override
        public final int getSubject() {
            return 0;
        }

        @Override
        public final void execute(Object obj) {
            ((GenderSelectionContract.View) obj).navigateForwardWithBackgroundChange(background);
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }

    }
}
