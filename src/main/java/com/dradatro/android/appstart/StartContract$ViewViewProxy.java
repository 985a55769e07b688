/*
 * Stands in for a StartContract.View by turning each view call into a small action object and
 * handing it to the inherited dispatch. Each action keeps the call's arguments and, in execute,
 * casts the target to StartContract.View and repeats the same call with them. All five actions
 * report type 0 and are not sticky, and getView returns the proxy itself.
 */
package com.dradatro.android.appstart;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class StartContract$ViewViewProxy extends ViewProxy implements StartContract.View {
    @Override public final void exit() {
        dispatch(new Exit());
    }

    @Override public final void launchIntents(boolean startTrackingService, boolean startUploadService, boolean startSportSessionUpdateService, boolean startPlannedWorkoutUpdateService) {
        // The four flags are copied into the action now, so a later execute replays exactly these
        // values.
        dispatch(new LaunchIntents(startTrackingService, startUploadService, startSportSessionUpdateService, startPlannedWorkoutUpdateService));
    }

    @Override public final void startAppStartActionIntentService() {
        dispatch(new StartAppStartActionIntentService());
    }

    @Override public final void startLogin() {
        dispatch(new StartLogin());
    }

    @Override public final void startLoginTourActivity() {
        dispatch(new StartLoginTourActivity());
    }

    static class LaunchIntents implements ViewProxy.ViewAction {
        private final boolean startTrackingService;
        private final boolean startUploadService;
        private final boolean startSportSessionUpdateService;
        private final boolean startPlannedWorkoutUpdateService;

        @Override
        public final int getType() {
            // Every action in this class returns type 0, so the type alone does not tell them
            // apart.
            return 0;
        }

        /**
         * execute throws ClassCastException if given anything that is not a StartContract.View.
         */
        @Override
        public final void execute(Object target) {
            ((StartContract.View) target).launchIntents(startTrackingService, startUploadService, startSportSessionUpdateService, startPlannedWorkoutUpdateService);
        }

        @Override
        public final boolean isSticky() {
            // Not sticky, like every other action here.
            return false;
        }

        /**
         * Private, yet the enclosing proxy can still call it, so only the proxy creates these
         * actions.
         */
        private LaunchIntents(boolean startTrackingService, boolean startUploadService, boolean startSportSessionUpdateService, boolean startPlannedWorkoutUpdateService) {
            this.startTrackingService = startTrackingService;
            this.startUploadService = startUploadService;
            this.startSportSessionUpdateService = startSportSessionUpdateService;
            this.startPlannedWorkoutUpdateService = startPlannedWorkoutUpdateService;
        }
    }

    /**
     * Actions without arguments carry no state; execute only forwards the matching call.
     */
    static class StartAppStartActionIntentService implements ViewProxy.ViewAction {
        private StartAppStartActionIntentService() {
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(Object target) {
            ((StartContract.View) target).startAppStartActionIntentService();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    static class StartLogin implements ViewProxy.ViewAction {
        private StartLogin() {
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(Object target) {
            ((StartContract.View) target).startLogin();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    static class StartLoginTourActivity implements ViewProxy.ViewAction {
        private StartLoginTourActivity() {
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(Object target) {
            ((StartContract.View) target).startLoginTourActivity();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    static class Exit implements ViewProxy.ViewAction {
        private Exit() {
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(Object target) {
            ((StartContract.View) target).exit();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    @Override
    public Object getView() {
        // Returns the proxy object itself.
        return this;
    }
}
