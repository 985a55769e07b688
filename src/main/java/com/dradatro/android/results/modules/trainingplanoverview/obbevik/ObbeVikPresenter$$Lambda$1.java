/*
 * Handles each session list sent to the presenter. It stores the list and then, if a view is
 * attached, either shows progress for the week's total cardio duration or shows the empty state.
 * The last total is kept in ResultsSettings, so an animation runs only when the total changes
 * between lists.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.List;

import rx.functions.Action1;

final class ObbeVikPresenter$$Lambda$1 implements Action1 {
    private final ObbeVikPresenter presenter;

    private ObbeVikPresenter$$Lambda$1(final ObbeVikPresenter obbeVikPresenter) {
        this.presenter = obbeVikPresenter;
    }

    public static ObbeVikPresenter$$Lambda$1 of(final ObbeVikPresenter obbeVikPresenter) {
        return new ObbeVikPresenter$$Lambda$1(obbeVikPresenter);
    }

    @Override
    public void call(final Object o) {
        final ObbeVikPresenter presenter = this.presenter;
        final List sessions = (List)o;
        final long weekId = presenter.interactor.weekId;
        // The list is saved before the view check, so the latest list is kept even while no view
        // is attached.
        presenter.sessions = sessions;
        if (presenter.view == null) {
            return;
        }
        if (sessions != null && !sessions.isEmpty()) {
            int total = 0;
            for (final CardioSession.Row row : (List<CardioSession.Row>) sessions) {
                total += row.duration.intValue();
            }
            final int previousProgress = ResultsSettings.getInstance().lastObbeVik.get();
            final boolean changed = previousProgress != total;
            int progress = previousProgress;
            // A drop in the total restarts the animation from zero. For example, a stored 90 and a
            // new total of 60 give progress 0 and then an animation from 0 to 60. A stored 30 and
            // a total of 60 animate from 30.
            if (previousProgress > total) {
                progress = 0;
            }
            presenter.view.setProgress(sessions, weekId, progress);
            if (changed) {
                ResultsSettings.getInstance().lastObbeVik.set(total);
                presenter.view.animateNewObbeVik(total, progress, weekId);
                return;
            }
        }
        else {
            // Resetting the stored total to zero makes the next non-empty list animate from zero.
            ResultsSettings.getInstance().lastObbeVik.set(0);
            presenter.view.showEmptyState(weekId, ObbeVikInteractor.isAlternateAppInstalled() || ObbeVikInteractor.isTargetAppInstalled());
        }
    }
}
