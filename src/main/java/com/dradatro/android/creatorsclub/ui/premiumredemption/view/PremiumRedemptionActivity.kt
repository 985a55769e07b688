/*
 * Shows a premium rewards screen whose content is driven entirely by a view model: the activity
 * sends user actions into the view model's action stream and renders whatever states and one-off
 * events come back. `filteredViewState` drives the toolbar text, section visibility, the redeem
 * button and the adapter sections. `eventFlow` carries one-time results: navigating to
 * cancellation, refreshing the reward selection, and redeem progress, success or failure dialogs.
 * `onStart` emits `EnterView` on every start, so the view model is asked to refresh each time the
 * screen becomes visible again, including on return from `CancelSubscriptionActivity`.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.databinding.ActivityPremiumRedemptionBinding
import com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view.CancelSubscriptionActivity
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.LoadingItem
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.RewardItem
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.RewardsAdapter
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.SubscriptionItem
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter.VerticalSpacingItemDecoration
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.dialog.MembershipDialog
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper.ViewUiMapper
import com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel.PremiumRedemptionViewModel
import com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel.PremiumRedemptionViewModel.Actions
import com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel.PremiumRedemptionViewModel.ViewEvent
import com.dradatro.android.creatorsclub.ui.premiumredemption.viewmodel.PremiumRedemptionViewModel.ViewState
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Item
import kotlinx.coroutines.launch

/**
 * The tracing agent hooks in through this annotation and the `TraceFieldInterface`; `onCreate`,
 * `onStart` and `onStop` carry matching tracing and app-state calls.
 */
@Instrumented
class PremiumRedemptionActivity : AppCompatActivity(), TraceFieldInterface {

    private val viewModel: PremiumRedemptionViewModel by viewModels {
        GenericViewModelFactory(PremiumRedemptionViewModel::class.java) {
            // When the launching intent lacks the `trackingUiSource` extra, the view model
            // receives an empty string rather than null.
            PremiumRedemptionViewModel(intent.getStringExtra("trackingUiSource") ?: "")
        }
    }

    private val binding: ActivityPremiumRedemptionBinding by viewBinding(ActivityPremiumRedemptionBinding::inflate)

    /**
     * The single adapter keeps a subscription section and a rewards section that the observers
     * below rebuild or update in place.
     */
    private val rewardsAdapter: RewardsAdapter = RewardsAdapter()

    override fun _nr_setTrace(trace: Trace?) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        // `startTracing` and `enterMethod` pair with the `exitMethod` call at the end of this
        // method, so every path through `onCreate` must reach that call.
        TraceMachine.startTracing("PremiumRedemptionActivity")
        TraceMachine.enterMethod(null, "PremiumRedemptionActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar and list setup below, which read views from
        // `binding`.
        setContentView(binding.root)

        with(binding.toolbar) {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
            setNavigationOnClickListener { finish() }
        }
        with(binding.contentRewardsLayout.premiumRewardsContentList) {
            adapter = rewardsAdapter
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                VerticalSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.adidas_spacing_150))
            )
        }

        // Both observers are tied to this activity's lifecycle, so states and events are delivered
        // only while it is at least started.
        viewModel.filteredViewState.asLiveData().observe(this) { state ->
            when (state) {
                is ViewState.Initial -> {
                    // The title is uppercased here, so the market text's own casing is not shown.
                    supportActionBar?.title = state.marketUi.title.uppercase()
                    binding.contentRewardsLayout.screenExplanation.text =
                        state.marketUi.description
                }

                is ViewState.LoadingSubscriptionData -> {
                    binding.contentRewardsLayout.rewardsContentGroup.visibility =
                        if (state.uiProperties.contentVisible) View.VISIBLE else View.GONE

                    binding.redeemButton.isEnabled =
                        state.uiProperties.redeemEnabled

                    binding.redeemButton.visibility =
                        if (state.uiProperties.contentVisible) View.VISIBLE else View.GONE

                    // A loading state wipes every section first, then puts back only the
                    // subscription section holding a spinner item, so any earlier rewards
                    // disappear until the next `Loaded` state.
                    rewardsAdapter.clear()
                    rewardsAdapter.subscriptionSection.apply {
                        clear()
                        add(LoadingItem())

                        // `getAdapterPosition` returns -1 when the section is not attached; this
                        // check keeps the section from being added twice.
                        if (rewardsAdapter.getAdapterPosition(this) == -1) {
                            rewardsAdapter.add(this)
                        }
                    }
                }

                is ViewState.Loaded -> {
                    binding.contentRewardsLayout.rewardsContentGroup.visibility =
                        if (state.uiProperties.contentVisible) View.VISIBLE else View.GONE

                    binding.redeemButton.isEnabled = state.uiProperties.redeemEnabled

                    binding.redeemButton.visibility =
                        if (state.uiProperties.contentVisible) View.VISIBLE else View.GONE

                    // `Loaded` replaces the spinner with a `SubscriptionItem`, or empties the
                    // section when no subscription should show, but leaves the section attached.
                    if (state.uiProperties.showSubscription) {
                        rewardsAdapter.subscriptionSection.apply {
                            clear()
                            // The item receives the view model's action stream, so taps inside the
                            // subscription row send actions without going through this activity.
                            add(SubscriptionItem(viewModel.actionStream))
                        }

                    } else {
                        rewardsAdapter.subscriptionSection.clear()
                    }
                    rewardsAdapter.updateRewards(state.uiProperties.rewards)
                    // The click listener is reattached on each `Loaded` state, which keeps newly
                    // built reward items clickable.
                    rewardsAdapter.setOnItemClickListener(::onRewardItemClicked)
                }

                else -> {
                }
            }
        }

        viewModel.eventFlow.asLiveData().observe(this) { event ->
            when (event) {
                is ViewEvent.OpenCheckSteps -> {
                    val intent = Intent(this, CancelSubscriptionActivity::class.java)
                    // The active purchase is passed under the `extraActivePurchase` key, which the
                    // cancellation screen must read by the same name.
                    intent.putExtra("extraActivePurchase", event.activePurchase)
                    startActivity(intent)
                }

                is ViewEvent.UpdateRewardsWithNewSelection -> {
                    // If the rewards section has not been created yet, the safe call skips the
                    // update and the selection change is not shown.
                    rewardsAdapter.rewardsSection?.update(event.list.map { RewardItem(it) })
                }

                ViewEvent.ShowRewardRedeemInProgress -> {
                    binding.redeemButton.showProgress = true
                }

                is ViewEvent.ShowRewardRedeemSuccessful -> {
                    binding.redeemButton.showProgress = false
                    // This cast requires the success event to carry `SuccessDialogProperties`; any
                    // other subtype throws a `ClassCastException` at this point.
                    val properties =
                        event.uiDialogProperties as ViewUiMapper.UiDialogProperties.SuccessDialogProperties
                    val dialogContent = MembershipDialog(this).apply {
                        // The stub is inflated once with the layout named in the properties; the
                        // dialog's message and button are then set through `MembershipDialog`
                        // helpers.
                        findViewById<ViewStub>(R.id.dialogContent)?.apply {
                            layoutResource = properties.contentLayoutRes
                            inflate()
                        }
                        MembershipDialog.setMessage(this, properties.messageRes)
                        // Pressing the call-to-action after a successful redeem always closes this
                        // screen.
                        MembershipDialog.setCtaButton(this, properties.ctaMessageRes) {
                            finish()
                        }
                    }
                    dialogContent.show()
                }

                is ViewEvent.ShowRewardRedeemFailed -> {
                    binding.redeemButton.showProgress = false
                    // As with the success case, this cast requires `ErrorDialogProperties`.
                    val properties =
                        event.uiDialogProperties as ViewUiMapper.UiDialogProperties.ErrorDialogProperties

                    val dialogContent = MembershipDialog(this).apply {
                        findViewById<ViewStub>(R.id.dialogContent)?.apply {
                            layoutResource = properties.contentLayoutRes
                            inflate()
                        }
                        findViewById<ImageView>(R.id.dialogIcon)?.apply {
                            setImageResource(properties.iconRes)
                        }
                        MembershipDialog.setMessage(this, properties.messageRes)
                        MembershipDialog.setCtaButton(this, properties.ctaMessageRes) {
                            // Only errors flagged `shouldClose` end the screen; otherwise the
                            // dialog closes and the user stays here to try again.
                            if (properties.shouldClose) {
                                finish()
                            }
                        }
                    }
                    dialogContent.show()
                }
            }
        }

        binding.redeemButton.setOnClickListener {
            // `emit` suspends, so each tap launches a coroutine in the lifecycle scope; that
            // coroutine is cancelled if the activity is destroyed before the emit completes.
            lifecycleScope.launch {
                viewModel.actionStream.emit(Actions.RedeemRewardClicked)
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        // The app-state monitor is notified before `super.onStart()`, and in `onStop` it is
        // notified after `super.onStop()`, so these calls bracket the visible period.
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        lifecycleScope.launch {
            // Because this runs on every start and not only on first creation, the view model sees
            // `EnterView` again after rotation or after returning from another screen.
            viewModel.actionStream.emit(PremiumRedemptionViewModel.Actions.EnterView)
        }
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Clicks on anything other than a `RewardItem`, such as the loading or subscription rows, are
     * ignored; a reward click sends its id and voucher code as `RewardSelected`.
     */
    internal fun onRewardItemClicked(
        item: Item<*>,
        view: View
    ) {
        (item as? RewardItem)?.let { rewardItem ->
            lifecycleScope.launch {
                viewModel.actionStream.emit(
                    Actions.RewardSelected(
                        rewardItem.reward.id,
                        rewardItem.reward.voucherCode
                    )
                )
            }
        }
    }

    companion object
}
