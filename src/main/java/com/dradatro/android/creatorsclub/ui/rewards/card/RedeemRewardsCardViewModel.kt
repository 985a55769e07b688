/*
 * Runs a rewards card: it watches the active premium rewards, picks one voucher code and publishes
 * the card as Hidden, Loading or Visible on viewState. Loading is emitted on start. After that,
 * each distinct rewards list goes through onRewardsChanged. Card clicks arrive through the action
 * stream. Redeem logs a usage event and signals redeemedEvents. Dismiss records the shown voucher
 * as dismissed, sends a notification text on dismissedStateFlow, then hides the card.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.repo.usecase.GetAllActiveMemberPremiumRewardsUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.model.MemberPremiumReward
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.creatorsclub.ui.rewards.usecase.ActiveRewardItem
import com.dradatro.android.creatorsclub.ui.rewards.usecase.FilterMapByNonDismissedActivePremiumRewardsUseCase
import com.dradatro.android.creatorsclub.ui.rewards.usecase.MapToActivePremiumRewardsUseCase
import com.dradatro.android.creatorsclub.ui.rewards.usecase.SetUserHasDismissedRewardCardUseCase
import com.dradatro.android.creatorsclub.util.throttleFirst
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.results.lite.R
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class RedeemRewardsCardViewModel(
    private val filterNonDismissed: Boolean = false,
    private val uiMapper: RedeemRewardsCardUiMapper = RedeemRewardsCardUiMapper(),
    private val nameUseCase: MembershipNameUseCase = MembershipNameUseCase(),
    private val filterMapMapByNonDismissedActivePremiumRewards: FilterMapByNonDismissedActivePremiumRewardsUseCase = FilterMapByNonDismissedActivePremiumRewardsUseCase(),
    private val mapToActivePremiumRewards: MapToActivePremiumRewardsUseCase = MapToActivePremiumRewardsUseCase(),
    private val getAllActiveMemberPremiumRewards: GetAllActiveMemberPremiumRewardsUseCase = GetAllActiveMemberPremiumRewardsUseCase(),
    private val setUserHasDismissedRewardCard: SetUserHasDismissedRewardCardUseCase = SetUserHasDismissedRewardCardUseCase(),
    private val usageInteractionUseCase: UsageInteractionTracker = UsageInteractionTracker,
    private val usageInteractionSource: String
) : BaseViewModel<RedeemCardAction>() {

    /**
     * Starts Hidden and becomes Loading in init before any rewards list arrives.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Hidden)
    /**
     * It has no replay, so an event emitted while nothing collects is dropped.
     */
    val redeemedEvents = MutableSharedFlow<Unit>()
    /**
     * It has no replay, so a dismissal text emitted before the UI subscribes is lost.
     */
    val dismissedStateFlow = MutableSharedFlow<DismissedStateData>()

    init {
        actionStream {
            // Clicks pass through throttleFirst with a one-second window before being handled.
            throttleFirst(1.seconds).collect {
                when (it) {
                    RedeemCardAction.DismissClicked -> handleDismissClicked()
                    RedeemCardAction.RedeemClicked -> {
                        usageInteractionUseCase.trackEvent(
                            name = "click.redemption_flow_redeem_premium_reward",
                            mapOf(
                                "ui_source" to usageInteractionSource,
                            )
                        )
                        // This emits only after the tracking call, so the event is logged even if
                        // nobody collects redeemedEvents.
                        redeemedEvents.emit(Unit)
                    }
                }
            }
        }

        viewModelScope.launch {
            // Loading is set before the first rewards list, so the UI has a state to show while
            // waiting.
            viewState.emit(ViewState.Loading)
            // distinctUntilChanged skips back-to-back equal lists, so the name lookup and the
            // state update are not redone for them.
            getAllActiveMemberPremiumRewards.getAllActiveRewards()
                .distinctUntilChanged()
                .collect(::onRewardsChanged)
        }
    }

    private suspend fun onRewardsChanged(rewards: List<MemberPremiumReward>) {
        // Only the first emitted name is taken, read again on every rewards change.
        val membershipName = nameUseCase(useFullProgramName = false).first()
        // With filterNonDismissed, the filter use case returns one item or null. Otherwise the
        // first mapped active reward is used. For example, two active rewards without filtering
        // show the first one's voucher code.
        val voucherCode = if (filterNonDismissed) {
            filterMapMapByNonDismissedActivePremiumRewards(rewards)?.voucherCode
        } else {
            mapToActivePremiumRewards.invoke(rewards)
                .firstOrNull()?.voucherCode
        }
        // A null code, including from an empty list, hides the card.
        if (voucherCode != null) {
            // With a membership the description has no name in it. Otherwise the membership name
            // is put into the string.
            val description = when {
                uiMapper.hasMembership -> uiMapper.context.getString(R.string.membership_redeem_premium_info_card_description)
                else -> {
                    uiMapper.context.getString(
                        R.string.membership_redeem_rewards_card_description,
                        membershipName
                    )
                }
            }
            viewState.emit(ViewState.Visible(description, ActiveRewardItem(voucherCode)))
        } else {
            viewState.emit(ViewState.Hidden)
        }
    }

    private fun handleDismissClicked() {
        // This runs in its own coroutine, so the suspending calls do not hold up the click
        // collector.
        viewModelScope.launch {
            (viewState.value as? ViewState.Visible)?.reward?.voucherCode?.let { setUserHasDismissedRewardCard.invoke(it) }
            val membershipName = nameUseCase(useFullProgramName = false).first()

            dismissedStateFlow.emit(
                DismissedStateData(
                    dismissTextDescription = uiMapper.context.getString(
                        R.string.redeem_rewards_card_dismiss_notification,
                        membershipName
                    )
                )
            )
            // A later distinct rewards list can make the card Visible again through
            // onRewardsChanged.
            viewState.emit(ViewState.Hidden)
        }
    }
}
