/*
 * Proxy View for the compact history screen: each View call is turned into a ViewAction object and
 * handed to ViewProxy.dispatch, and the action's execute replays the call on the view it is given.
 * Each action keeps its arguments in final fields and reports a subject and a persistence flag.
 * The four navigation and presenter actions use subject 0 and are not persistent, while
 * ShowEmptyState and ShowWorkouts use subject 1, equal to View.SUBJECT_WORKOUTS, and are
 * persistent.
 */
package com.dradatro.android.results.features.history.compact;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.history.HistoryItemData;

import java.util.List;

public class HistoryCompactContract$ViewViewProxy extends ViewProxy<HistoryCompactContract.View> implements HistoryCompactContract.View {

    public static class OpenHistoryList implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            // execute gets its target as Object; the cast throws ClassCastException for anything
            // that is not a HistoryCompactContract.View.
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.openHistoryList();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class OpenWorkoutDetail implements ViewProxy.ViewAction {
        public final long workoutId;
        public final String workoutTitle;

        /**
         * Both values are captured when the call is made, so execute forwards exactly the id and
         * title given to openWorkoutDetail.
         */
        public OpenWorkoutDetail(long workoutId, String workoutTitle) {
            this.workoutId = workoutId;
            this.workoutTitle = workoutTitle;
        }

        @Override
        public void execute(Object obj) {
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.openWorkoutDetail(this.workoutId, this.workoutTitle);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class OpenWorkoutOverview implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.openWorkoutOverview();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * The presenter hand-off also goes through dispatch instead of being applied to the proxy
     * itself.
     */
    public static class SetPresenter implements ViewProxy.ViewAction {
        public final HistoryCompactContract.Presenter presenter;

        public SetPresenter(HistoryCompactContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void execute(Object obj) {
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.setPresenter(this.presenter);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Shares subject 1 and persistence with ShowWorkouts, so both screen states are tagged the
     * same way for ViewProxy.
     */
    public static class ShowEmptyState implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.showEmptyState();
        }

        @Override
        public int getSubject() {
            return 1;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowWorkouts implements ViewProxy.ViewAction {
        public final List<HistoryItemData> workouts;

        /**
         * Stores the list reference as given, without copying; changes made to that list before
         * execute runs are what the view receives.
         */
        public ShowWorkouts(List<HistoryItemData> list) {
            this.workouts = list;
        }

        @Override
        public void execute(Object obj) {
            HistoryCompactContract.View view = (HistoryCompactContract.View) obj;
            view.showWorkouts(this.workouts);
        }

        @Override
        public int getSubject() {
            return 1;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }
    }

    /**
     * Returns the proxy itself, so code asking for the view keeps routing through dispatch.
     */
    @Override
    public HistoryCompactContract.View getView() {
        return this;
    }

    @Override
    public void openHistoryList() {
        // Each call builds a fresh action object; nothing is reused between calls.
        dispatch(new OpenHistoryList());
    }

    @Override
    public void openWorkoutDetail(long workoutId, String workoutTitle) {
        dispatch(new OpenWorkoutDetail(workoutId, workoutTitle));
    }

    @Override
    public void openWorkoutOverview() {
        dispatch(new OpenWorkoutOverview());
    }

    @Override
    public void setPresenter(HistoryCompactContract.Presenter presenter) {
        dispatch(new SetPresenter(presenter));
    }

    @Override
    public void showEmptyState() {
        dispatch(new ShowEmptyState());
    }

    @Override
    public void showWorkouts(List<HistoryItemData> workouts) {
        // A null list is stored and forwarded unchanged; no check is made here.
        dispatch(new ShowWorkouts(workouts));
    }
}
