/*
 * Passes a content resolver to the base training-plan interactor, keeps a training-plan content
 * provider manager, and writes the weekly cardio goal into the app settings.
 */
package com.dradatro.android.results.modules.obretro;

import android.app.Application;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.modules.base.BaseTrainingPlanInteractor;
import com.dradatro.android.results.settings.ResultsSettings;
import com.squareup.sqlbrite.BriteContentResolver;

import javax.inject.Inject;

public class ObreTroInteractor extends BaseTrainingPlanInteractor
{
    /**
     * Final and set in the constructor, so it is usable as soon as the object exists, unlike
     * field-injected members.
     */
    final TrainingPlanContentProviderManager contentProviderManager;
    @Inject
    Application application;

    @Inject
    public ObreTroInteractor(final BriteContentResolver briteContentResolver) {
        super(briteContentResolver);
        // Field injection runs only after the constructor (and never for the module's instance).
        application = ResultsApplication.getInstance();
        // The manager is built from the application fetched just above, so this line must stay
        // after that assignment.
        contentProviderManager = TrainingPlanContentProviderManager.getInstance(application);
    }

    // Stores the chosen cardio goal and resets its progress
    protected static void saveWeekSettings(final boolean durationEnabled, final int duration) {
        // Static, so it needs no instance and touches only the shared settings singleton; the
        // three writes apply in order: duration, enabled flag, then progress.
        ResultsSettings.getInstance().cardioGoalDuration.set(duration);
        ResultsSettings.getInstance().cardioGoalEnabled.set(durationEnabled);
        ResultsSettings.getInstance().cardioGoalProgress.set(0);
    }
}
