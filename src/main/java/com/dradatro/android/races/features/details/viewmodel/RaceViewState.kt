/*
 * Holds the full race details screen state, one field per section, all built in one pass by
 * RaceUiMapper.toRaceViewState. Being a data class, it compares by every field.
 */
package com.dradatro.android.races.features.details.viewmodel

import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel

internal data class RaceViewState(
    val shouldAnimate: Boolean,
    val menuItems: MenuItemsViewState,
    val topCard: TopCardViewState,
    val header: HeaderViewState,
    val information: InformationViewState,
    val description: DescriptionViewState,
    val campaigns: CampaignsUiModel,
    val leaderboard: LeaderboardViewState,
    val trainingPlan: TrainingPlanViewState,
    val startRace: StartRaceViewState,
    val congratulation: CongratulationViewState,
)
