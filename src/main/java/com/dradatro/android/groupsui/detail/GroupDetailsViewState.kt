/*
 * Models the group details screen as exactly one of three states: loading, an error with a title
 * and message, or a loaded data snapshot whose sections each carry their own sealed sub-model.
 */
package com.dradatro.android.groupsui.detail

sealed interface GroupDetailsViewState {

    object Loading : GroupDetailsViewState

    data class Error(
        val title: String,
        val message: String,
    ) : GroupDetailsViewState

    /**
     * All fields are immutable, so changing one value, such as isRefreshing, means copying the
     * whole snapshot.
     */
    data class Data(
        val basicInfo: BasicInfoUiModel,
        val actionMenuEntries: List<MenuEntry>,
        val overflowMenuEntries: List<MenuEntry>,
        val location: LocationUiModel,
        val joinSection: JoinSectionUiModel,
        val seeMoreLink: SeeMoreLinkUiModel,
        val challengeContributionUiModel: ChallengeContributionUiModel,
        val statistics: StatisticsUiModel,
        val showEventsEntryPoint: Boolean,
        val showLeaderboardEntryPoint: Boolean,
        val showFacebookEntryPoint: Boolean,
        val primaryIliamId: String,
        val crew: MemberListUiModel,
        val members: MemberListUiModel,
        val isRefreshing: Boolean,
        val showLoadingOverlay: Boolean,
    ) : GroupDetailsViewState
}
