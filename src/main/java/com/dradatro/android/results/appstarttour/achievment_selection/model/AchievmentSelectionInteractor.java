/*
 * Empty Interactor for the achievement-selection screen, with no members to call.
 */
package com.dradatro.android.results.appstarttour.achievment_selection.model;

import com.dradatro.android.results.appstarttour.achievment_selection.AchievmentSelectionContract;

public class AchievmentSelectionInteractor implements AchievmentSelectionContract.Interactor
{

}
