/*
 * Shows the user's challenges as a sliding list inside a compact card, with a loading indicator
 * and an empty state for errors. At construction it gets a view model from the hosting context's
 * store, sets the state to Loading and starts a load. It then collects two flows from the view
 * model while the lifecycle is at least STARTED: view states switch between list, indicator and
 * empty state, and UI events open the challenge history. While attached to a window, it puts
 * reload and refresh callbacks into the global RtChallenges slots, and it clears them again on
 * detach.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.base.FeatureFlagsInteractor
import com.dradatro.android.challenges.databinding.ChallengesProgressCardListBinding
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ChallengesProgressViewModel
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.UiEvent
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ViewState
import com.dradatro.android.challenges.features.history.view.ChallengesHistoryListActivity
import com.dradatro.android.challenges.features.mapper.ChallengeUiMapper
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.usecases.FetchEventsUseCase
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChallengeProgressCardView(
    context: Context,
    attrs: AttributeSet?
) : RtCompactView(context, attrs, com.dradatro.android.zendesk.R.attr.rtCardViewStyle) {

    /**
     * Each tap on an item opens the details of that challenge through RtChallenges, using this
     * view's context.
     */
    private fun getOnChallengesItemClickListener(): (Challenge) -> Unit {
        return { challenge ->
            RtChallenges.openChallengeDetails(context, challenge = challenge)
        }
    }

    /**
     * Built once per card; its items are replaced on every Success state rather than appended to.
     */
    private val challengesAdapter = ChallengesProgressAdapter(
        getOnChallengesItemClickListener()
    )

    private val application = context.applicationContext as Application

    /**
     * Passing this card as parent with attach set to true adds the inflated layout directly as the
     * card's children.
     */
    private val binding = ChallengesProgressCardListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The owner lookup runs eagerly at construction, so a context that is not a
     * ViewModelStoreOwner fails with an IllegalStateException when the view is created, not on
     * first use of the view model.
     */
    private val viewModel: Lazy<ChallengesProgressViewModel> = run {
        // The view model is scoped to the hosting context's store
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // The factory lambda runs only when the store has no ChallengesProgressViewModel yet;
        // otherwise the stored instance is reused. In that case the dependencies below are not
        // rebuilt.
        ViewModelLazy(
            ChallengesProgressViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(ChallengesProgressViewModel::class.java) {
                    ChallengesProgressViewModel(
                        featureFlags = FeatureFlagsInteractor(application),
                        fetchEventsUseCase = FetchEventsUseCase(
                            ServiceLocator.createEventRemoteDataSource(application)
                        ),
                        connectivityReceiver = ConnectivityReceiver.createConnectionStateMonitor(application, GlobalScope),
                        challengeUiMapper = ChallengeUiMapper(application, ChallengeFormatter(application, UserServiceLocator.getUserRepo())),
                        challengeTracker = ChallengeTracker(application, userRepo = UserServiceLocator.getUserRepo()),
                    )
                }
            }
        )
    }

    init {
        // The adapter is bound before any state is collected, so the first Success can submit
        // items straight away.
        binding.challengeSlidingCard.bindAdapter(challengesAdapter, null)
        // Writing Loading before the load starts makes the first collected state show the
        // indicator, even if a reused view model still holds an older state.
        viewModel.value.viewStateFlow.value = ViewState.Loading
        viewModel.value.loadChallenges()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The indicator is shown only for Loading. Success and Error each set the CTA,
                // list and empty state, while any other state changes only the indicator.
                viewModel.value.viewStateFlow.collect { viewState ->
                    binding.challengesLoadingIndicator.isVisible = viewState is ViewState.Loading

                    if (viewState is ViewState.Success) {
                        setCtaVisible(true)
                        val challenges = viewState.challenges
                        binding.apply {
                            challengesEmptyState.isVisible = false
                            challengeSlidingCard.isVisible = true
                        }
                        challengesAdapter.submitItems(challenges)
                        binding.challengeSlidingCard.applyLayoutManager(null)
                    } else if (viewState is ViewState.Error) {
                        setCtaVisible(false)
                        binding.apply {
                            // Invisible rather than gone, so the list keeps its space in the
                            // layout while the empty state is shown.
                            challengeSlidingCard.isInvisible = true
                            challengesEmptyState.apply {
                                isVisible = true
                                setIconVisibility(true)
                                iconDrawable =
                                    ContextCompat.getDrawable(
                                        context,
                                        viewState.icon
                                    )
                                mainMessage = viewState.message
                            }
                            binding.challengeSlidingCard.applyLayoutManager(null)
                        }
                    }
                }
            }
        }

        // A second coroutine is needed because collecting the view state flow above does not
        // return while the lifecycle stays STARTED, so events would never be reached in the same
        // coroutine.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.value.uiEventFlow.collect { uiEvent ->
                    if (uiEvent is UiEvent.OpenHistoryOfChallenges) {
                        context.startActivity(Intent(context, ChallengesHistoryListActivity::class.java))
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Title, CTA text and CTA click handler are set again on every attach.
        setTitle(context.getString(R.string.challenge_summary_card_title))
        setCtaText(context.getString(R.string.challenges_past_challenges))
        setOnCtaClickListener {
            viewModel.value.openHistoryOfChallenges()
        }

        // These RtChallenges fields hold one callback each, so the card attached last replaces any
        // earlier card's callbacks.
        RtChallenges.closeListener = {
            viewModel.value.loadChallenges()
        }

        // Only results with request code 8004 that carry the challenge extra lead to a refresh;
        // every other result is ignored.
        RtChallenges.activityResultListener = { requestCode: Int, _ /*resultCode*/: Int, data: Intent? ->
            if (requestCode == 8004) {
                if (data?.hasExtra("RtChallenges.RESULT_ARG_CHALLENGE") == true) {
                    viewModel.value.refreshList(data.getParcelableExtra<Event>("RtChallenges.RESULT_ARG_CHALLENGE"))
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clearing on detach means closed challenges or results no longer reach this card's view
        // model once it has left the window.
        RtChallenges.closeListener = null
        RtChallenges.activityResultListener = null
    }

    companion object {
        /**
         * Loads the challenges of the card again, as a closed challenge screen does.
         */
        fun refreshChallenges(view: ChallengeProgressCardView) {
            // Unlike init, this does not set the state to Loading first, so the indicator depends
            // only on what loadChallenges emits.
            view.viewModel.value.loadChallenges()
        }
    }
}
