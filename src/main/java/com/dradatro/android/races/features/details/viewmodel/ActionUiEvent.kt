/*
 * Defines the one-off actions the race details screen can be asked to carry out, as a sealed
 * hierarchy so that a `when` over them can be exhaustive. The object cases carry no data, while
 * the data class cases carry what their action needs, such as a URL, a message, the race, an event
 * group or a leaderboard configuration.
 */
package com.dradatro.android.races.features.details.viewmodel

import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.races.config.data.LeaderboardConfiguration
import com.dradatro.android.races.config.data.RaceCompactData

internal sealed class ActionUiEvent {
    data class OpenUrl(val url: String) : ActionUiEvent()

    data class ErrorMessage(val message: String) : ActionUiEvent()

    /**
     * An object, so every emission of this case is the same instance and compares equal.
     */
    object OpenLeaveDialog : ActionUiEvent()

    object OpenTrainingPlans : ActionUiEvent()

    object OpenGuidancePopup : ActionUiEvent()

    object OpenStartRace : ActionUiEvent()

    data class OpenLearnMore(val race: RaceEvent) : ActionUiEvent()

    object OpenPartnerAccountsOverview : ActionUiEvent()

    object LoadingSharingLink : ActionUiEvent()

    /**
     * Pairs the event group with the message text that goes along with it.
     */
    data class InvitePeople(
        val eventGroup: EventGroup,
        val message: String
    ) : ActionUiEvent()

    data class ShareLink(val message: String) : ActionUiEvent()

    data class MarketingConsent(val race: RaceEvent) : ActionUiEvent()

    data class OpenLeaderboard(val configuration: LeaderboardConfiguration) : ActionUiEvent()

    /**
     * The enable flag travels with the race data, so one case covers both true and false.
     */
    data class AddingWorkoutGoalToRace(val enable: Boolean, val data: RaceCompactData) : ActionUiEvent()

    data class OpenSharingFeature(val data: ShareSuccessViewState) : ActionUiEvent()

}
