/*
 * Empty Interactor for the fitness-level screen, with no members to call.
 */
package com.dradatro.android.results.appstarttour.fitness_level_selection.model;

import com.dradatro.android.results.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;

public class FitnessLevelSelectionInteractor implements FitnessLevelSelectionContract.Interactor
{

}
