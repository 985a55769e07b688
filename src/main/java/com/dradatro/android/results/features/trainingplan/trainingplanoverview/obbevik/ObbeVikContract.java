/*
 * Presenter and view pair for a cardio progress card. The presenter receives attach, destroy and
 * button-click events. The view shows sessions against a goal, animates from a previous value to
 * the current one, shows an empty state, or starts navigation.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import com.dradatro.android.results.features.workout.db.tables.CardioSession;

import java.util.List;

public interface ObbeVikContract {

    public interface Presenter {
        void onButtonClicked();

        void onViewAttached(View view);

        void onViewDestroyed();
    }

    public interface View {
        void animateNewObbeVik(long previous, long current, long goal);

        void setDeepLinkToDradatro();

        void setProgress(List<CardioSession.Row> list, long current, long goal);

        void showEmptyState(long goal, boolean flag);

        /**
         * The cardio sessions of the current training week.
         */
        void setCardioSessions(List<CardioSession.Row> sessions);

        /**
         * True while a sync runs.
         */
        void setLoading(boolean loading);

        void startRunningApp();
    }
}
