/*
 * Builds the membership overview tab, reacting to four view models that are scoped to this
 * fragment's own store and created by factory lambdas on first access. On view creation it
 * requests a membership-details sync and binds the points-and-level view. It wires the feedback
 * card, shows or hides the redeemable-points info by country, and drives the premium-offer card.
 * Two coroutines follow the premium-offer view model: one handles claim results, and the other
 * toggles the card from the view state. Each time the tab resumes, onResume reports "overview" as
 * the UI source to the membership config.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.overview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.databinding.FragmentDetailOverviewBinding
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.creatorsclub.ui.feedback.card.FeedbackCardOverviewViewModel
import com.dradatro.android.creatorsclub.ui.premiumoffer.ClaimOfferViewState
import com.dradatro.android.creatorsclub.ui.premiumoffer.OfferToClaimModel
import com.dradatro.android.creatorsclub.ui.premiumoffer.PointsForPremiumErrorType
import com.dradatro.android.creatorsclub.ui.premiumoffer.PointsForPremiumOfferViewModel
import com.dradatro.android.creatorsclub.ui.premiumoffer.ViewState
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.PremiumRedemptionActivity
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.RedeemablePointsInfoViewModel
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.util.dismissRightSlideUp
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class OverviewFragment : Fragment(R.layout.fragment_detail_overview) {

    /**
     * Bound lazily through the viewBinding helper from the inflated layout, so it is only usable
     * once the view exists, from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentDetailOverviewBinding::bind)

    /**
     * The store is the fragment's own viewModelStore, so these view models belong to this fragment
     * instance and are not shared with sibling fragments or the activity.
     */
    private val pointsAndLevelViewModel: PointsAndLevelViewModel by ViewModelLazy(
        PointsAndLevelViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(PointsAndLevelViewModel::class.java) { PointsAndLevelViewModel() } }
    )
    /**
     * The factory calls requireContext(), so the first access must happen while the fragment is
     * attached; here that first access is in onViewCreated.
     */
    private val feedbackCardViewModel: FeedbackCardOverviewViewModel by ViewModelLazy(
        FeedbackCardOverviewViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(FeedbackCardOverviewViewModel::class.java) { FeedbackCardOverviewViewModel(requireContext()) } }
    )
    private val redeemablePointsInfoViewModel: RedeemablePointsInfoViewModel by ViewModelLazy(
        RedeemablePointsInfoViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(RedeemablePointsInfoViewModel::class.java) { RedeemablePointsInfoViewModel() } }
    )
    private val pointsForPremiumOfferViewModel: PointsForPremiumOfferViewModel by ViewModelLazy(
        PointsForPremiumOfferViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(PointsForPremiumOfferViewModel::class.java) { PointsForPremiumOfferViewModel() } }
    )

    /**
     * Compose state holding the last claim error; it stays UnknownError until a ClaimOfferFailed
     * arrives, and any composable reading it recomposes when it changes.
     */
    private val premiumOfferErrorState =
        mutableStateOf<PointsForPremiumErrorType>(PointsForPremiumErrorType.UnknownError)

    /**
     * Runs on every return to the tab, so these tracking calls repeat each time, unlike the setup
     * in onViewCreated, which runs once per view.
     */
    override fun onResume() {
        super.onResume()
        with(RtMembership.getConfig()) {
            trackUiSource("overview")
            trackCreatorsClubView(mapOf("ui_source" to "overview"))
            setCreatorsClubProperty("creators_club_overview")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sync is requested once per view creation; its results reach the UI through the view
        // models' flows rather than through a return value.
        Membership.downSyncMembershipData(SyncType.MembershipDetails)

        binding.pointsAndLevel.observeViewModel(this, pointsAndLevelViewModel)

        lifecycleScope.launch {
            // filterNotNull skips the empty starting state, and distinctUntilChanged avoids
            // rebinding the card texts when an equal state is emitted again.
            feedbackCardViewModel.viewState.filterNotNull().distinctUntilChanged().collect {
                with(binding) {
                    feedbackCard.isVisible = false
                    // context?.run sets the strings only while the fragment is attached, so an
                    // emission after detaching changes nothing.
                    context?.run {
                        feedbackCard.setTitle(getString(R.string.feedback_card_title))
                        feedbackCard.setDescription(getString(R.string.feedback_card_description, it.membershipName))
                    }
                }
            }
        }

        binding.feedbackCard.setCtaClickListener {
            lifecycleScope.launch {
                val fragmentManager = parentFragmentManager
                // Reads the current non-null state once with first() instead of collecting, so
                // each tap uses the latest form data and its coroutine then finishes.
                val formData = feedbackCardViewModel.viewState.filterNotNull().distinctUntilChanged().first().formData
                RtFeedbackForm.show(fragmentManager, formData!!)
            }
        }

        // The slide-out animation runs first, and the view model hears of the dismissal only in
        // doOnEnd, after the card has left the screen.
        binding.feedbackCard.setDismissCardClickListener {
            dismissRightSlideUp(
                binding.feedbackCard,
                doOnEnd = { feedbackCardViewModel.onFeedbackDismissClicked() }
            )
        }

        // Evaluated once per view; the info view and its divider both follow this flag, so they
        // are shown or hidden together.
        val isCreatorsClubCountry = redeemablePointsInfoViewModel.config.isCreatorsClubCountry()

        binding.redeemablePointsInfo.isVisible = isCreatorsClubCountry

        binding.redeemablePointsInfoDivider.isGone = !isCreatorsClubCountry

        // Form results are routed to the feedback view model; the listener is tied to this
        // fragment's lifecycle.
        activity?.run {
            RtFeedbackForm.setResultListener(
                fragmentManager = supportFragmentManager,
                lifeCycleOwner = this@OverviewFragment,
                listener = { feedbackCardViewModel.onFeedbackFormResult(it) },
            )
        }

        lifecycleScope.launch {
            // Each flow gets its own child coroutine because collect suspends; a single sequential
            // collect would never reach the second flow.
            launch {
                pointsForPremiumOfferViewModel.claimOfferViewStateFlow.collect {
                    when (it) {
                        ClaimOfferViewState.ClaimOfferSuccess -> {
                            // Resetting first consumes the success, so a later collection that
                            // starts from the stored state sees InitialState and does not launch
                            // the activity again.
                            pointsForPremiumOfferViewModel.resetClaimOfferState()
                            // The extra carries "overview" as the tracking source, matching the UI
                            // source reported in onResume.
                            requireContext().let { context ->
                                context.startActivity(
                                    Intent(
                                        context,
                                        PremiumRedemptionActivity::class.java
                                    ).also { intent ->
                                        intent.putExtra("trackingUiSource", "overview")
                                    }
                                )
                            }
                        }
                        is ClaimOfferViewState.ClaimOfferFailed -> {
                            // Same reset as on success, so the error is stored once and is not
                            // re-applied on a later collection.
                            pointsForPremiumOfferViewModel.resetClaimOfferState()
                            premiumOfferErrorState.value = it.errorType
                        }
                        ClaimOfferViewState.InitialState -> Unit
                    }
                }
            }

            launch {
                pointsForPremiumOfferViewModel.viewStateFlow.collect {
                    when (it) {
                        // isGone removes the card from the layout entirely instead of leaving an
                        // empty gap.
                        ViewState.Hidden -> binding.premiumOfferComposeView.isGone = true
                        is ViewState.ShowOfferToClaim -> {
                            // Both offer states share one card; only hasEnoughPoints differs
                            // between them.
                            showPointsForPremiumOfferCard(offerModel = null, hasEnoughPoints = true)
                        }
                        is ViewState.ShowOfferWithoutEnoughPoints -> {
                            showPointsForPremiumOfferCard(offerModel = null, hasEnoughPoints = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the Compose view and sets its content inside the app theme; the disposal strategy
     * releases the composition when the view tree's lifecycle is destroyed, that is, together with
     * the fragment's view rather than on detach.
     */
    private fun showPointsForPremiumOfferCard(offerModel: OfferToClaimModel?, hasEnoughPoints: Boolean) {
        binding.premiumOfferComposeView.apply {
            isVisible = true
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DradatroTheme {
                    // The card content requires an offer model
                    offerModel!!
                }
            }
        }

    }
}
