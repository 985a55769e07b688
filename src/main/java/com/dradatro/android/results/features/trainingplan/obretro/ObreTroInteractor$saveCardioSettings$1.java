/*
 * Action that writes the captured cardio goal duration and enabled flag to the app settings and
 * resets lastObbeVik to 0. finishSetupForWeek runs it on the io scheduler when a week setup ends.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.dradatro.android.results.settings.ResultsSettings;

import io.reactivex.functions.Action;

public final class ObreTroInteractor$saveCardioSettings$1 implements Action {
    public final boolean $cardioEnabled;
    public final int $cardioGoalDuration;

    /**
     * The arguments come as duration then flag, the reverse of the field declarations.
     */
    public ObreTroInteractor$saveCardioSettings$1(int cardioGoalDuration, boolean cardioEnabled) {
        this.$cardioGoalDuration = cardioGoalDuration;
        this.$cardioEnabled = cardioEnabled;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        ResultsSettings.getAppSettings().cardioTargetValueMins.set(Integer.valueOf(this.$cardioGoalDuration));
        ResultsSettings.getAppSettings().isCardioEnabled.set(Boolean.valueOf(this.$cardioEnabled));
        ResultsSettings.getAppSettings().lastObbeVik.set(Integer.valueOf(0));
    }
}
