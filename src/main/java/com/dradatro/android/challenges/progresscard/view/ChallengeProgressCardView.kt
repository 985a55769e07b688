/*
 * Shows challenge progress as sliding cards, with a view model held in the hosting context's
 * ViewModelStore. When the view is attached, it sets the card title and CTA, starts observing the
 * view model's state, and puts its own lambdas into the single activity-result and refresh slots
 * on RtChallenges. When it is detached, it clears those slots only if they still hold its own
 * lambdas. Each non-null state either shows the error empty state or hands the items to the
 * adapter. Tapping an item opens the details screen, and a challenge returned from that screen
 * comes back through the result slot into model.handleEvent.
 */
package com.dradatro.android.challenges.progresscard.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.detail.viewmodel.ChallengesExtras
import com.dradatro.android.challenges.history.view.ChallengesHistoryListActivity
import com.dradatro.android.challenges.progresscard.model.ChallengeProgressModel
import com.dradatro.android.challenges.progresscard.viewmodel.ChallengeProgressViewModel
import com.dradatro.android.challenges.progresscard.viewmodel.ChallengesProgressViewState
import com.dradatro.android.challenges.progresscard.viewmodel.ProgressItem
import com.dradatro.android.challenges.base.FeatureFlagsInteractor
import com.dradatro.android.challenges.repository.ChallengesServiceLocator
import com.dradatro.android.events.EventsTimeUtils
import com.dradatro.android.events.data.BaseEvent
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import java.util.Collections

open class ChallengeProgressCardView(
    context: Context, attrs: AttributeSet
) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {
    /**
     * The getter builds a new lambda on every read, but only the adapter reads it, and only once.
     * A FragmentActivity host starts the screen with request code 8004, which the result listener
     * in onAttachedToWindow checks for. Any other context cannot deliver a result, so it uses a
     * plain startActivity.
     */
    private val onChallengesItemClickListener: (Challenge) -> Unit
        get() = { challenge ->
            val ctx = this@ChallengeProgressCardView.context

            if (ctx is FragmentActivity) {
                val extras = ChallengesExtras("", challenge, "OVERVIEW")
                ctx.startActivityForResult(Intent(ctx, ChallengeDetailsActivity::class.java).putExtra("arg_extras", extras), 8004)
            } else {
                val extras = ChallengesExtras("", challenge, "OVERVIEW")
                ctx.startActivity(Intent(ctx, ChallengeDetailsActivity::class.java).putExtra("arg_extras", extras))
            }
        }

    private val adapter = ChallengesProgressAdapter(onChallengesItemClickListener)
    /**
     * The `run` block runs while the view is being built, so a context that is not a
     * ViewModelStoreOwner throws right away. The view model itself is created only when `model` is
     * first read, which happens in onAttachedToWindow. Every card in the same activity gets the
     * same instance from that store.
     */
    private val model: ChallengeProgressViewModel by run {
        // The repository, connectivity, feature flags and Application all use the application
        // context, but ChallengeProgressModel gets the view's own context.
        val modelFactory: () -> ChallengeProgressViewModel = {
            val repository = ChallengesServiceLocator.get().getRepository(context.applicationContext)
            val userRepo = UserServiceLocator.getUserRepo()
            val progressModel = ChallengeProgressModel(repository, context, userRepo)
            ChallengeProgressViewModel(progressModel, ConnectivityInteractorImpl(context.applicationContext), FeatureFlagsInteractor(context.applicationContext), context.applicationContext as Application)
        }
        // The view model is scoped to the hosting context
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            ChallengeProgressViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(ChallengeProgressViewModel::class.java, modelFactory) }
        )
    }
    private val viewStateObserver: Observer<ChallengesProgressViewState?>
    /**
     * These hold the exact lambdas this instance put into RtChallenges, so detaching can compare
     * them by reference.
     */
    private var ownActivityResultListener: Any? = null
    private var ownRefreshListener: Any? = null

    init {
        // Null states are ignored. Any non-null state, whether an error or data, hides the loading
        // spinner.
        viewStateObserver = Observer<ChallengesProgressViewState?> {
            if (it == null) return@Observer
            findViewById<ProgressBar>(R.id.challengesLoadingIndicator).visibility = View.GONE

            if (it.isShowingError) {
                ctaVisible = false
                val drawable = it.errorIcon
                val message = it.errorMessage
                showErrorState(drawable, message)
            } else {
                ctaVisible = true
                // The old count has to be read before submitItems runs, because showChallenges
                // compares it with the new list size.
                val oldSize = adapter.itemCount
                val newList = it.challenges
                showChallenges(oldSize, newList)
            }
        }

        LayoutInflater.from(context).inflate(R.layout.challenges_progress_card_list, this, true)
        findViewById<RtSlidingCardsView>(R.id.challengeSlidingCard).setupAdapter(adapter)
    }

    private fun showErrorState(
        @DrawableRes errorIcon: Int,
        errorMessage: String
    ) {
        findViewById<RtSlidingCardsView>(R.id.challengeSlidingCard).visibility = View.INVISIBLE
        val errorView = findViewById<RtEmptyStateView>(R.id.challengesEmptyState)
        errorView.visibility = View.VISIBLE
        errorView.setIconVisibility(true)
        errorView.setIconDrawable(ContextCompat.getDrawable(errorView.context, errorIcon))
        errorView.setMainMessage(errorMessage)

        // Brings the sliding cards back to their first position, so the next data shown after the
        // error starts at the beginning.
        findViewById<RtSlidingCardsView>(R.id.challengeSlidingCard).resetPosition()
    }

    private fun showChallenges(
        oldSize: Int,
        newList: List<ProgressItem>
    ) {
        findViewById<RtEmptyStateView>(R.id.challengesEmptyState).visibility = View.GONE
        findViewById<RtSlidingCardsView>(R.id.challengeSlidingCard).visibility = View.VISIBLE
        adapter.submitItems(newList)
        // The position resets only when the item count changes. For example, 3 items replaced by
        // another 3 keep the current card, while going from 3 to 2 jumps back to the start.
        if (oldSize != newList.size) {
            findViewById<RtSlidingCardsView>(R.id.challengeSlidingCard).resetPosition()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        title = context.getString(R.string.challenge_summary_card_title)
        ctaText = context.getString(R.string.challenges_past_challenges)

        setOnCtaClickListener {
            val ctx = context
            val tracker = TrackingProvider.getInstance().commonTracker
            UserServiceLocator.getUserRepo()
            val application = ctx.applicationContext as Application
            EventsTimeUtils()
            application.applicationContext
            // The host app is derived from the package name
            val targetApp = when (ctx.packageName) {
                "com.dradatro.android.results.lite" -> RtChallenges.TargetApp.TRAINING
                "com.dradatro.android", "com.dradatro.android.challenges.test" -> RtChallenges.TargetApp.RUNNING
                else -> throw IllegalArgumentException("App not supported")
            }
            tracker.trackAdjustUsageInteractionEvent(
                ctx,
                "click.challenge_list",
                if (targetApp == RtChallenges.TargetApp.RUNNING) "dradatro.challenge" else "results.challenge",
                Collections.singletonMap("ui_source", "community_card")
            )
            ctx.startActivity(Intent(ctx, ChallengesHistoryListActivity::class.java))
        }

        // The same observer object is used on every attach, so re-attaching does not add a second
        // callback.
        model.stateLiveData.observe(this, viewStateObserver)
        // RtChallenges holds one listener at a time, so the card attached most recently receives
        // all results. A missing parcelable reaches handleEvent as null, just like the refresh
        // path does.
        RtChallenges.onActivityResultListener = { requestCode, _, data ->
            if (requestCode == 8004 && data != null && data.hasExtra("RtChallenges.RESULT_ARG_CHALLENGE")) {

                val challenge = data.getParcelableExtra<BaseEvent>("RtChallenges.RESULT_ARG_CHALLENGE")
                model.handleEvent(challenge)
            }
        }
        ownActivityResultListener = RtChallenges.onActivityResultListener
        // post moves the work onto the view's message queue, so a refresh request from any caller
        // touches the adapter and views on the UI thread.
        RtChallenges.refreshListener = {
            post {
                // The list is cleared and the spinner shown only when there are no items yet or
                // the last item carries an error. Otherwise the cards on screen stay visible while
                // the model reloads.
                if (adapter.itemCount == 0 || adapter.items.last().error != null) {
                    adapter.submitItems(emptyList())
                    findViewById<ProgressBar>(R.id.challengesLoadingIndicator).visibility = View.VISIBLE
                }

                model.handleEvent(null)
            }
        }
        ownRefreshListener = RtChallenges.refreshListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The identity check stops this card from clearing a listener that another card registered
        // after it.
        if (RtChallenges.refreshListener === ownRefreshListener) RtChallenges.refreshListener = null
        if (RtChallenges.onActivityResultListener === ownActivityResultListener) RtChallenges.onActivityResultListener = null
        ownRefreshListener = null
        ownActivityResultListener = null
    }
}
