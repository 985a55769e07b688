/*
 * Groups the redemption flow's collaborators in one holder. Each constructor parameter defaults to
 * a freshly built use case or to a shared value from RtMembership, so callers can construct it
 * with no arguments while tests pass their own substitutes.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.repo.usecase.FetchAndSaveRemoteMemberRewardsUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.GetActiveRecurringSubscriptionUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.GetMarketTiersAndRewardsUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.GetSelectedRewardUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.RedeemRewardUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.TriggerUsersMeRequestUseCase
import com.dradatro.android.creatorsclub.ui.premiumredemption.usecase.UpdateRewardStatusAfterSuccessfulRedemption
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker

/**
 * Seven use cases are non-private vals that code holding the interactor calls directly; config,
 * getSelectedRewardUseCase and usageInteractionTracker stay private. Defaults are evaluated per
 * construction, so two interactors get separate use-case instances but share RtMembership.config
 * and the UsageInteractionTracker object.
 */
internal class PremiumRedemptionInteractor internal constructor(
    private val config: MembershipConfig = RtMembership.config,
    val membershipNameUseCase: MembershipNameUseCase = MembershipNameUseCase(),
    val getActiveRecurringSubscriptionUseCase: GetActiveRecurringSubscriptionUseCase = GetActiveRecurringSubscriptionUseCase(),
    val getMarketTiersAndRewardsUseCase: GetMarketTiersAndRewardsUseCase = GetMarketTiersAndRewardsUseCase(),
    private val getSelectedRewardUseCase: GetSelectedRewardUseCase = GetSelectedRewardUseCase(),
    val redeemRewardUseCase: RedeemRewardUseCase = RedeemRewardUseCase(),
    val triggerUsersMeRequestUseCase: TriggerUsersMeRequestUseCase = TriggerUsersMeRequestUseCase(),
    val fetchAndSaveRemoteMemberRewardsUseCase: FetchAndSaveRemoteMemberRewardsUseCase = FetchAndSaveRemoteMemberRewardsUseCase(),
    val updateRewardStatusAfterSuccessfulRedemption: UpdateRewardStatusAfterSuccessfulRedemption = UpdateRewardStatusAfterSuccessfulRedemption(),
    private val usageInteractionTracker: UsageInteractionTracker = UsageInteractionTracker,
)
