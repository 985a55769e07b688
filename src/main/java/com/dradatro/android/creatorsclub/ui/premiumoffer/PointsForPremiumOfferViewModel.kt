/*
 * Drives a points-for-premium offer screen through two state flows: one for whether the offer is
 * shown and one for the result of a claim. Init checks eligibility, hides the offer, and keeps
 * hiding it whenever the user repo reports a gold user. claimOffer checks connectivity first, then
 * claims the offer. It then records the reward locally, refreshes member history and emits
 * success. Any exception in that chain is reported as an unknown error. resetClaimOfferState puts
 * the claim flow back to its initial state between claims.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferRequestBody
import com.dradatro.android.creatorsclub.repo.common.RedemptionPointsRepo
import com.dradatro.android.creatorsclub.repo.usecase.claimoffer.ClaimOfferUseCase
import com.dradatro.android.creatorsclub.repo.usecase.claimoffer.OfferToPremiumDurationMapper
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.UpdateMemberHistoryUseCase
import com.dradatro.android.creatorsclub.repo.usecase.offers.AddMemberRewardLocallyAfterClaimUseCase
import com.dradatro.android.creatorsclub.repo.usecase.offers.GetPointsForPremiumOffersUseCase
import com.dradatro.android.creatorsclub.repo.usecase.offers.IsUserEligibleForOfferUseCase
import com.dradatro.android.creatorsclub.repo.usecase.offers.SyncOffersUseCase
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PointsForPremiumOfferViewModel(
    private val config: MembershipConfig = RtMembership.config,
    isUserEligibleForOfferUseCase: IsUserEligibleForOfferUseCase = IsUserEligibleForOfferUseCase(),
    syncOffersUseCase: SyncOffersUseCase = SyncOffersUseCase(),
    getPointsForPremiumOffersUseCase: GetPointsForPremiumOffersUseCase = GetPointsForPremiumOffersUseCase(),
    redemptionPointsRepo: RedemptionPointsRepo = RtMembership.redemptionPointsRepo,
    membershipNameUseCase: MembershipNameUseCase = MembershipNameUseCase(),
    offerToPremiumDurationMapper: OfferToPremiumDurationMapper = OfferToPremiumDurationMapper(),
    private val addRewardLocallyAfterClaimUseCase: AddMemberRewardLocallyAfterClaimUseCase =
        AddMemberRewardLocallyAfterClaimUseCase(),
    private val claimOfferUseCase: ClaimOfferUseCase = ClaimOfferUseCase(),
    private val connectivityReceiver: ConnectivityReceiver =
        ConnectivityReceiver.create(RtApplication.getInstance(), GlobalScope),
    private val updateMemberHistoryUseCase: UpdateMemberHistoryUseCase = UpdateMemberHistoryUseCase(),
    private val userRepo: UserRepo = UserServiceLocator.userRepo,
) : ViewModel() {

    /**
     * Starts as Hidden, and Hidden is the only value this class emits into it: from init, from the
     * gold-user collector and from hideViewState.
     */
    val viewStateFlow = MutableStateFlow<ViewState>(ViewState.Hidden)
    /**
     * As a StateFlow it ignores an emit equal to its current value, so the same result twice in a
     * row (for example, two NoInternet failures) reaches collectors only if resetClaimOfferState
     * runs in between.
     */
    val claimOfferViewStateFlow =
        MutableStateFlow<ClaimOfferViewState>(ClaimOfferViewState.InitialState)
    private lateinit var offerToClaim: OfferToClaimModel

    init {
        // eligibility is evaluated, but the offer starts hidden either way
        isUserEligibleForOfferUseCase.isUserEligibleForOffer()
        hideViewState()
        viewModelScope.launch {
            // This collector lives as long as viewModelScope. Each true value hides the offer
            // again, and false values leave the view state unchanged.
            userRepo.isGoldUser.asFlow().collect { isGoldUser ->
                if (isGoldUser) {
                    hideViewState()
                }
            }
        }
    }

    /**
     * offerId goes to the use case on its own. The request body combines the store name and
     * eligible countries from config with brand and points, and points is passed through even when
     * null.
     */
    fun claimOffer(offerId: Int, brand: String, points: Int?) {
        viewModelScope.launch {
            // The offline check comes before any network call, so with no connection nothing is
            // claimed and only NoInternet is reported.
            if (!connectivityReceiver.isConnected()) {
                claimOfferViewStateFlow.emit(ClaimOfferViewState.ClaimOfferFailed(PointsForPremiumErrorType.NoInternet))
                return@launch
            }
            try {
                claimOfferUseCase.claimOffer(
                    ClaimOfferRequestBody(
                        config.storeName,
                        brand,
                        config.eligibleCountries,
                        points
                    ),
                    offerId
                ).let {
                    // The reward is added locally from the claim result before history is
                    // refreshed, and success is emitted only after both return. If either step
                    // throws, the catch reports UnknownError even though the claim call already
                    // succeeded.
                    addRewardLocallyAfterClaimUseCase.addRewardLocally(it)
                    updateMemberHistoryUseCase.updateHistoryWithRetry()
                    claimOfferViewStateFlow.emit(ClaimOfferViewState.ClaimOfferSuccess)
                }
            } catch (e: Exception) {
                claimOfferViewStateFlow.emit(ClaimOfferViewState.ClaimOfferFailed(PointsForPremiumErrorType.UnknownError))
            }
        }
    }

    /**
     * The emit runs inside a launched coroutine, so the new value lands when that coroutine runs,
     * not when this method returns.
     */
    fun hideViewState() {
        viewModelScope.launch {
            viewStateFlow.emit(ViewState.Hidden)
        }
    }

    /**
     * Returning to InitialState lets the next claim's result register as a change, even if it
     * matches the previous one.
     */
    fun resetClaimOfferState() {
        viewModelScope.launch {
            claimOfferViewStateFlow.emit(ClaimOfferViewState.InitialState)
        }
    }
}
