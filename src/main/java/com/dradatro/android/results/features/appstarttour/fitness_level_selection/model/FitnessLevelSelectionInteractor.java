/*
 * Stores the fitness level chosen on the tour screen in the shared AppStartTourSettings instance,
 * through its fitnessLevelSelection field.
 */
package com.dradatro.android.results.features.appstarttour.fitness_level_selection.model;

import com.dradatro.android.results.features.appstarttour.AppStartTourSettings;
import com.dradatro.android.results.features.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;

public class FitnessLevelSelectionInteractor implements FitnessLevelSelectionContract.Interactor {
    @Override // com.dradatro.android.results.features.appstarttour.fitness_level_selection.FitnessLevelSelectionContract.Interactor
    public final void saveFitnessLevel(String fitnessLevel) {
        // Keeps no state of its own: the string, null included, goes to the setting exactly as
        // given.
        AppStartTourSettings.getInstance().fitnessLevelSelection.set(fitnessLevel);
    }
}
