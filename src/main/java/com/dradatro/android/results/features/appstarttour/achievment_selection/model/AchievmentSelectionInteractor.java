/*
 * Stores the achievement key chosen on the tour screen in the shared AppStartTourSettings
 * instance, through its achievementSelection field.
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection.model;

import com.dradatro.android.results.features.appstarttour.AppStartTourSettings;
import com.dradatro.android.results.features.appstarttour.achievment_selection.AchievmentSelectionContract;

public class AchievmentSelectionInteractor implements AchievmentSelectionContract.Interactor {
    @Override // com.dradatro.android.results.features.appstarttour.achievment_selection.AchievmentSelectionContract.Interactor
    public final void saveAchievment(String achievement) {
        // Keeps no state of its own: the string, null included, goes to the setting exactly as
        // given.
        AppStartTourSettings.getInstance().achievementSelection.set(achievement);
    }
}
