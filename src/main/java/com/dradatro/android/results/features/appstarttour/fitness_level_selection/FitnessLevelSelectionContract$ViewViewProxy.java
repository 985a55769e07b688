/*
 * Queues view commands for the fitness-level screen. The proxy implements the View interface
 * itself, so a caller holding it calls navigateForward as on any View. Each call is wrapped in a
 * NavigateForward action and passed to dispatch. That action's execute later runs navigateForward
 * on whatever View object it is given.
 */
package com.dradatro.android.results.features.appstarttour.fitness_level_selection;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class FitnessLevelSelectionContract$ViewViewProxy extends ViewProxy<FitnessLevelSelectionContract.View> implements FitnessLevelSelectionContract.View {

    static class NavigateForward implements ViewProxy.ViewAction {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final void execute(Object obj) {
            ((FitnessLevelSelectionContract.View) obj).navigateForward();
        }

        private NavigateForward() {
        }

        /**
         * Package-visible route to the private constructor; the byte argument is ignored.
         */
        NavigateForward(byte b) {
            this();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final int getSubject() {
            return 0;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public final boolean isPersistent() {
            return false;
        }
    }

    @Override // com.dradatro.android.mvp.view.proxy.ViewProxy
    public FitnessLevelSelectionContract.View getView() {
        return this;
    }

    @Override // com.dradatro.android.results.features.appstarttour.fitness_level_selection.FitnessLevelSelectionContract.View
    public void navigateForward() {
        int i = 6 & 0;
        dispatch(new NavigateForward((byte) 0));
    }
}
