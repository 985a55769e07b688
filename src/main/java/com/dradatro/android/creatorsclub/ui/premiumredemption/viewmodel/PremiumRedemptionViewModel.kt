/*
 * Runs the premium reward redemption screen: user actions come in, and screen state and one-shot
 * events go out. viewState holds the current screen state and is exposed without its initial null,
 * while events carries dialogs and list updates that are not replayed. At start, the code waits
 * for the first observer, emits Initial and then loads the subscription status, which in turn
 * loads the rewards and emits Loaded. A redeem click reads the selected reward from the Loaded
 * state, calls the redeem use case and branches on its result into a success dialog or an error
 * dialog followed by a reload. activePurchase, premiumType and rewardType are shared between these
 * steps across calls.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel

import androidx.lifecycle.viewModelScope

import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.UserAction
import com.dradatro.android.creatorsclub.data.RewardStatus
import com.dradatro.android.creatorsclub.model.ActivePurchase
import com.dradatro.android.creatorsclub.model.RewardIdentifier
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.GetActiveRecurringSubscriptionUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.RedeemRewardUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.RewardUiModel
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.selectReward
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.MemberRewardsUiMapper
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.sort
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.ViewUiMapper
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.ViewUiMapper.MembershipMarketUi
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.ViewUiMapper.UiDialogProperties
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.ViewUiMapper.UiProperties
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.results.lite.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * source is sent as the ui_source analytics parameter on the success event, but only when it is
 * not empty.
 */
public class PremiumRedemptionViewModel(
    private val source: String
) : BaseViewModel<PremiumRedemptionViewModel.Actions>() {

    private val viewUiMapper = ViewUiMapper()
    private val memberRewardsUiMapper = MemberRewardsUiMapper()
    private val interactor = PremiumRedemptionInteractor()

    /**
     * Set only from a successful subscription lookup, and it may be null there.
     * OpenSubscriptionSettingsClicked requires it to be non-null.
     */
    private var activePurchase: ActivePurchase? = null

    /**
     * Stays null until the init coroutine emits Initial; filteredViewState hides that null from
     * observers.
     */
    private val viewState = MutableStateFlow<ViewState?>(null)
    val filteredViewState = viewState.filterNotNull()

    /**
     * It has no replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val events = MutableSharedFlow<ViewEvent>()
    val eventFlow: Flow<ViewEvent> = events

    /**
     * These are analytics labels set on each redeem click. An empty value suppresses tracking, and
     * an identifier outside the three premium ones leaves both at their previous values.
     */
    private var premiumType: String = ""
    private var rewardType: String = ""

    sealed class Actions : UserAction {
        object EnterView : Actions()
        object RetryLoad : Actions()
        data class RewardSelected(val rewardId: String, val voucherCode: String) : Actions()
        object OpenSubscriptionSettingsClicked : Actions()
        object RedeemRewardClicked : Actions()
    }

    sealed class ViewEvent {
        data class UpdateRewardsWithNewSelection(val list: List<RewardUiModel>) : ViewEvent()
        data class ShowRewardRedeemSuccessful(val uiDialogProperties: UiDialogProperties.SuccessDialogProperties) : ViewEvent()
        data class ShowRewardRedeemFailed(val uiDialogProperties: UiDialogProperties.ErrorDialogProperties) : ViewEvent()
        object ShowRewardRedeemInProgress : ViewEvent()
        data class OpenCheckSteps(val activePurchase: ActivePurchase) : ViewEvent()
    }

    public sealed class ViewState {
        data class Initial(val marketUi: MembershipMarketUi) : ViewState()
        data class LoadingSubscriptionData(val uiProperties: UiProperties) : ViewState()
        data class Loaded(val uiProperties: UiProperties) : ViewState()
    }

    init {
        // RewardSelected is handled on this stream, separately from the actions below. It only
        // acts while the state is Loaded, and an empty result from selectReward emits nothing.
        actionStream {
            collect { action ->
                when (action) {
                    is Actions.RewardSelected -> {
                        (viewState.value as? ViewState.Loaded)?.uiProperties?.rewards?.let { rewardUiModel ->
                            val newRewards = selectReward(action.rewardId, action.voucherCode, rewardUiModel)
                            if (newRewards.isNotEmpty()) {
                                events.emit(ViewEvent.UpdateRewardsWithNewSelection(newRewards))
                            }
                        }
                    }
                    else -> //do nothing;
                        Unit
                }
            }
        }
        // Every other action is handled here. Each handled branch runs in its own viewModelScope
        // coroutine, so a slow redemption does not block later actions.
        collectThrottledActions { state ->
            when (state) {
                // Both a first entry and a retry start a new subscription status collection. The
                // inner when only repeats the outer match.
                Actions.EnterView, Actions.RetryLoad -> viewModelScope.launch {
                    when(state) {
                        Actions.EnterView, Actions.RetryLoad -> loadSubscriptionStatus()
                        else -> {}
                    }
                }
                Actions.RedeemRewardClicked -> viewModelScope.launch {
                    // Redeeming needs a Loaded state; during Initial or LoadingSubscriptionData
                    // the click returns without emitting anything.
                    val rewardUiModels = (viewState.value as? ViewState.Loaded)?.uiProperties?.rewards
                    if (rewardUiModels == null) return@launch
                    events.emit(ViewEvent.ShowRewardRedeemInProgress)
                    // Throws IllegalArgumentException if no reward is selected. loadRewards
                    // enables redeem only when it has pre-selected an ACTIVE reward.
                    val selectedReward = requireNotNull(rewardUiModels.firstOrNull { it.selected }) {
                        "PremiumRedemptionViewModel - Reward can't be null when redeem button is clicked"
                    }

                    // The points voucher is reported with the three-month premium type and a
                    // points reward type, for example ui_premium_type=premium_three_months and
                    // ui_reward_type=reward_points.
                    when (selectedReward.rewardIdentifier) {
                        RewardIdentifier.DRADATRO_PREMIUM_3_MONTHS ->{
                            premiumType = "premium_three_months"
                            rewardType = "reward_level"
                        }
                        RewardIdentifier.DRADATRO_PREMIUM_12_MONTHS ->{
                            premiumType = "premium_twelve_months"
                            rewardType = "reward_level"
                        }
                        RewardIdentifier.DRADATRO_PREMIUM_POINTS_VOUCHER ->{
                            premiumType = "premium_three_months"
                            rewardType = "reward_points"
                        }
                        else -> {}
                    }
                    if (rewardType.isNotEmpty() && premiumType.isNotEmpty()){
                        val params = mapOf("ui_premium_type" to premiumType, "ui_reward_type" to rewardType)
                        UsageInteractionTracker.trackEvent("click.redemption_flow_redeem_premium_reward_overview", params)
                    }

                    // The voucher code may be empty, because loadRewards maps a null code to an
                    // empty string.
                    val result = interactor.redeemRewardUseCase(selectedReward.voucherCode)

                    when (result) {
                        is RedeemRewardUseCase.Result.Success -> {
                            // The success steps run in a separate coroutine in this order: track,
                            // refresh the user, update the local reward status, and only then show
                            // the success dialog.
                            viewModelScope.launch {
                                if (rewardType.isNotEmpty() && premiumType.isNotEmpty() && source.isNotEmpty()){
                                    val params = mapOf("ui_source" to source, "ui_premium_type" to premiumType, "ui_reward_type" to rewardType)
                                    UsageInteractionTracker.trackEvent("view.redemption_flow_success", params)
                                }
                                interactor.triggerUsersMeRequestUseCase()
                                interactor.updateRewardStatusAfterSuccessfulRedemption(selectedReward.voucherCode)
                                events.emit(
                                    ViewEvent.ShowRewardRedeemSuccessful(
                                        UiDialogProperties.SuccessDialogProperties()
                                    )
                                )
                            }
                        }
                        is RedeemRewardUseCase.Result.ErrorActiveSubscription -> handleRedemptionErrorActiveSubscription()
                        is RedeemRewardUseCase.Result.ErrorNoInternet -> handleRedemptionErrorNoInternet()
                        is RedeemRewardUseCase.Result.ErrorInvalidCode, is RedeemRewardUseCase.Result.ErrorOther -> handleRedemptionErrorGeneric()
                    }
                }
                Actions.OpenSubscriptionSettingsClicked -> viewModelScope.launch {
                    // Throws IllegalStateException when no active purchase was loaded, for example
                    // when the lookup failed or returned none.
                    val activePurchase = checkNotNull(activePurchase) {
                        "Active Purchase can't be null when steps to redeem button is visible"
                    }
                    val params = emptyMap<String, String>()
                    UsageInteractionTracker.trackEvent("click.redemption_flow_check_steps", params)
                    events.emit(
                        ViewEvent.OpenCheckSteps(activePurchase)
                    )
                }
                else -> {}
            }
        }

        viewModelScope.launch {
            // Only the first emitted membership name is used for the toolbar title.
            val marketName = interactor.membershipNameUseCase(false).first()
            val membershipMarketUi = MembershipMarketUi(
                title = viewUiMapper.context.getString(R.string.redeem_premium_subscription_toolbar_title, marketName),
                description = viewUiMapper.context.getString(R.string.membership_redeem_premium_overview_description)
            )
            // The Initial state waits until the screen observes, so that a load which ends at once can't
            // replace it unseen.
            viewState.subscriptionCount.first { it > 0 }
            viewState.emit(ViewState.Initial(membershipMarketUi))
            // Loading starts only after Initial is emitted, so any Requesting or Loaded state
            // always follows it.
            loadSubscriptionStatus()
        }
    }

    /**
     * Shows the cancellation dialog and then reloads the subscription status. That refreshes
     * activePurchase and emits a new Loaded state, in which redeem stays disabled if a
     * subscription is found.
     */
    private suspend fun handleRedemptionErrorActiveSubscription() {
        val uiDialogProperties = UiDialogProperties.ErrorDialogProperties(
            iconRes = R.drawable.ic_smiley_unhappy,
            messageRes = R.string.membership_recurring_subscription_cancelation_description
        )
        events.emit(ViewEvent.ShowRewardRedeemFailed(uiDialogProperties))
        loadSubscriptionStatus()
    }

    private suspend fun handleRedemptionErrorGeneric() {
        // Remote rewards are fetched before reading them, so shouldClose reflects the refreshed
        // list. With zero rewards left, shouldClose is true.
        interactor.fetchAndSaveRemoteMemberRewardsUseCase()
        val rewardsMarketTiersAndRewards = interactor.getMarketTiersAndRewardsUseCase()
        val rewardsAreAvailable = rewardsMarketTiersAndRewards.rewards.isNotEmpty()
        val uiDialogProperties = UiDialogProperties.ErrorDialogProperties(
            iconRes = R.drawable.ic_smiley_unhappy,
            messageRes = R.string.redeem_rewards_redemption_error_failed_generic,
            ctaMessageRes = R.string.redeem_rewards_cta_ok,
            shouldClose = !rewardsAreAvailable
        )
        events.emit(ViewEvent.ShowRewardRedeemFailed(uiDialogProperties))
        // The list is rebuilt as if no subscription were active, so ACTIVE rewards become
        // available again.
        loadRewards(false)
    }

    private suspend fun handleRedemptionErrorNoInternet() {
        val uiDialogProperties = UiDialogProperties.ErrorDialogProperties(
            iconRes = R.drawable.ic_ghost_neutral,
            messageRes = R.string.redeem_rewards_redemption_error_failed_no_internet_connection
        )
        // No remote fetch happens here; the list is rebuilt only from what
        // getMarketTiersAndRewardsUseCase returns.
        events.emit(ViewEvent.ShowRewardRedeemFailed(uiDialogProperties))
        loadRewards(false)
    }

    /**
     * Each call launches a new collection in viewModelScope and returns its Job, which callers
     * ignore. A failed or offline lookup is treated as having no active subscription.
     */
    private suspend fun loadSubscriptionStatus(): Job = interactor.getActiveRecurringSubscriptionUseCase().onEach { result ->
        when (result) {
            is GetActiveRecurringSubscriptionUseCase.Result.Requesting -> {
                // While requesting, the screen shows an empty list with the subscription hidden
                // and redeem disabled.
                viewState.emit(ViewState.LoadingSubscriptionData(UiProperties(emptyList(), showSubscription = false, redeemEnabled = false)))
            }
            is GetActiveRecurringSubscriptionUseCase.Result.Failed,
            is GetActiveRecurringSubscriptionUseCase.Result.NoInternetConnection -> loadRewards(false)
            is GetActiveRecurringSubscriptionUseCase.Result.Success -> {
                activePurchase = result.activePurchase
                // A successful lookup with no purchase still loads rewards, with
                // hasActiveSubscription false.
                loadRewards(activePurchase != null)
            }
        }
    }.launchIn(viewModelScope)

    /**
     * Builds the reward list from the rewards and tiers, pre-selects a reward and emits Loaded.
     * Every error path and every subscription result ends here.
     */
    private suspend fun loadRewards(hasActiveSubscription: Boolean) {
        val rewardsMarketTiersAndRewards = interactor.getMarketTiersAndRewardsUseCase()
        val rewards = rewardsMarketTiersAndRewards.rewards
        val tiers = rewardsMarketTiersAndRewards.tiers
        val membershipName = interactor.membershipNameUseCase(false).first()
        val context = memberRewardsUiMapper.context
        // The display order comes from sort. Points are rounded to the nearest integer, so 149.6
        // becomes 150, and that value is used for both the plural and pointsToUnlock.
        var rewardUiModels = memberRewardsUiMapper.sort(rewards).map { reward ->
            val pointsRequired = reward.pointsToUnlock.roundToInt()
            // The status decides the description first; available rewards are described by their type
            val description = when (reward.status) {
                RewardStatus.REDEEMED -> context.getString(R.string.redeem_rewards_already_redeemed_item_description)
                RewardStatus.EXPIRED -> context.getString(R.string.redeem_rewards_expired_item_description)
                // The rounded points count picks the plural form and also fills the first format
                // argument, followed by the tier name.
                RewardStatus.LOCKED -> context.resources.getQuantityString(
                    R.plurals.redeem_rewards_locked_item_description_points_level,
                    pointsRequired,
                    pointsRequired,
                    MemberRewardsUiMapper.findTierName(reward.tierId, tiers)
                )
                else -> when (reward.rewardIdentifier) {
                    RewardIdentifier.DRADATRO_PREMIUM_3_MONTHS -> context.getString(
                        R.string.membership_premium_reward_description,
                        3,
                        MemberRewardsUiMapper.findTierName(reward.tierId, tiers)
                    )
                    RewardIdentifier.DRADATRO_PREMIUM_12_MONTHS -> context.getString(
                        R.string.membership_premium_reward_description,
                        12,
                        MemberRewardsUiMapper.findTierName(reward.tierId, tiers)
                    )
                    RewardIdentifier.DRADATRO_PREMIUM_POINTS_VOUCHER -> context.getString(
                        R.string.membership_redeem_premium_with_points_item_description,
                        membershipName
                    )
                    else -> context.getString(
                        R.string.redeem_rewards_available_item_description,
                        MemberRewardsUiMapper.findTierName(reward.tierId, tiers)
                    )
                }
            }
            // A reward is selectable only if it is ACTIVE and no subscription is active. The title
            // falls back to empty text when createRewardRes returns null.
            RewardUiModel(
                id = reward.rewardId,
                voucherCode = reward.voucherCode.orEmpty(),
                title = RewardIdentifier.createRewardRes(reward.rewardIdentifier, context, membershipName)?.titleRes ?: "",
                description = description,
                available = reward.status == RewardStatus.ACTIVE && !hasActiveSubscription,
                locked = reward.status == RewardStatus.LOCKED,
                rewardIdentifier = reward.rewardIdentifier,
                pointsToUnlock = pointsRequired
            )
        }
        // The pre-selection is the first ACTIVE reward in the unsorted rewards list, not in the
        // sorted display order.
        val selectedRewardId = rewards.firstOrNull { it.status == RewardStatus.ACTIVE }
        if (selectedRewardId != null) {
            rewardUiModels = selectReward(
                selectedRewardId.rewardId,
                selectedRewardId.voucherCode.orEmpty(),
                rewardUiModels
            )
        }
        // The third UiProperties argument is redeemEnabled, which is therefore true only without a
        // subscription and with a pre-selected reward. For example, with no subscription and an
        // ACTIVE reward, enableButton is false and redeem is enabled. With a subscription,
        // enableButton is true and redeem is disabled.
        val enableButton = hasActiveSubscription || selectedRewardId == null
        viewState.emit(ViewState.Loaded(UiProperties(rewardUiModels, hasActiveSubscription, !enableButton)))
    }
}
