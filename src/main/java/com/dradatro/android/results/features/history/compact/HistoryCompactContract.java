/*
 * Contract for the compact history screen: Repository gives the current user id and an Observable
 * of that user's last workouts, View is the screen interface, and Presenter is an abstract
 * BasePresenter bound to View.class. Presenter.openWorkoutDetail takes a list position, while
 * View.openWorkoutDetail takes a workout id and title.
 */
package com.dradatro.android.results.features.history.compact;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.history.HistoryItemData;

import io.reactivex.Observable;

import java.util.List;

public interface HistoryCompactContract {

    public interface Repository {
        Observable<List<HistoryItemData>> getLastWorkouts(long userId);

        long getUserId();
    }

    public interface View extends BaseView {
        /**
         * Matches the subject returned by the persistent ShowEmptyState and ShowWorkouts proxy
         * actions.
         */
        int SUBJECT_WORKOUTS = 1;
        Companion COMPANION = Companion.INSTANCE;

        void openHistoryList();

        void openWorkoutDetail(long workoutId, String workoutTitle);

        void openWorkoutOverview();

        void setPresenter(Presenter presenter);

        void showEmptyState();

        void showWorkouts(List<HistoryItemData> list);

        final class Companion {

            public static final Companion INSTANCE = new Companion();
        }
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        public abstract void openHistoryList();

        public abstract void openWorkoutDetail(int position);

        public abstract void openWorkoutOverview();

        public abstract void refresh();
    }
}
