/*
 * Shows a paywall for a twelve-week plan trial and turns view-model events into navigation. Button
 * clicks call suspend handlers on the view model, and the skip and purchase buttons also offer
 * events onto viewModel.events. A single collector started in onViewCreated routes each event to a
 * handler. StartTrial opens a confirmation bottom sheet whose CTA offers PurchaseClicked, which
 * starts the purchase; onPurchaseCompleted then offers StartTrainingPlanObreTro, which opens the
 * questionnaire and finishes the activity. Dismiss, and any dialog dismissal reported to this
 * listener, also finish the activity.
 */
package com.dradatro.android.results.features.twelveweekplantrial

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouterThemeHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailQuoteItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TwelveWeekPlanTrialPaywallFragment : ResultsPurchaseFragment(), DialogInterface.OnDismissListener {

    /**
     * The viewModels delegate builds the view model lazily on first access, which happens in
     * onViewCreated, when requireContext is available.
     */
    private val viewModel by viewModels<TwelveWeekPlanTrialPaywallViewModel> {
        GenericViewModelFactory(TwelveWeekPlanTrialPaywallViewModel::class.java) {
            TwelveWeekPlanTrialPaywallViewModel(requireContext())
        }
    }

    private val userRepo = UserServiceLocator.userRepo()

    override val isTrialPaywall = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lock to portrait mode.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        requireView().findViewById<RtButton>(R.id.twelveWeekPlanTrialPaywallStartCta)
            .setOnClickListener {
                // The handler runs in viewModelScope on the view model's dispatcher, so the job is
                // tied to the view model's lifetime, not to this view's.
                viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.onTrialStartClicked() }
            }

        requireView().findViewById<RtButton>(R.id.twelveWeekPlanTrialPaywallSkipOption)
            .setOnClickListener {
                viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.onDismissClicked() }
                // Dismiss is offered right after the launch, without waiting for onDismissClicked
                // to complete; the collector below then finishes the activity.
                viewModel.events.offer(TwelveWeekPlanTrialPaywallViewModel.Event.Dismiss)
            }

        // Collection runs in the fragment's lifecycleScope and stops when that scope ends. Each
        // event type maps to exactly one UI action.
        viewModel.events.asFlow().onEach { event ->
            when (event) {
                is TwelveWeekPlanTrialPaywallViewModel.Event.StartTrial -> {
                    handleStartTrial(event.priceText)
                }
                TwelveWeekPlanTrialPaywallViewModel.Event.Dismiss -> {
                    requireActivity().finish()
                }
                is TwelveWeekPlanTrialPaywallViewModel.Event.PurchaseClicked -> {
                    handlePurchase(event.skuType)
                }
                is TwelveWeekPlanTrialPaywallViewModel.Event.StartTrainingPlanObreTro -> {
                    setupTrainingPlanWeek(event.trainingPlanId, event.showObreTro)
                }
            }
        }.launchIn(lifecycleScope)

        // Only Normal states change the screen; every other state is ignored.
        viewModel.viewState.observe(requireActivity()) { viewState ->
            when (viewState) {
                is TwelveWeekPlanTrialPaywallViewModel.ViewState.Normal -> {
                    handleViewState(viewState)
                }
                else -> {
                    // nothing to do
                }
            }
        }
    }

    private fun handleViewState(viewState: TwelveWeekPlanTrialPaywallViewModel.ViewState.Normal) {
        // Each Normal state replaces the layout manager and the adapter, so the list always holds
        // a single quote item built from the latest planData.
        requireView().findViewById<RecyclerView>(R.id.twelveWeekPlanTrialPaywallQuotes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GroupAdapter<GroupieViewHolder>().apply {
                add(PlanDetailQuoteItem(viewState.planData))
            }
        }
    }

    /**
     * The flag comes from the event's showObreTro, which onPurchaseCompleted fills from
     * hasSelectedOptions.
     */
    private fun setupTrainingPlanWeek(trainingPlanId: String, isActivityLevelQuestionAnswered: Boolean) {
        // The three extras carry the plan id, mark the questionnaire as the trial flow and pass
        // the activity-level flag. Finishing afterwards removes the paywall, so going back does
        // not return to it.
        requireContext().startActivity(
            Intent(requireContext(), FitnessTestQuestionnaireActivity::class.java)
                .putExtra("plan.detail.activity.training_plan_id", trainingPlanId)
                .putExtra("is_trial_questionnaire", true)
                .putExtra("is_activity_level_question_answered", isActivityLevelQuestionAnswered)
        )
        requireActivity().finish()
    }

    private fun handleStartTrial(priceText: String) {
        val bottomSheet = RtBottomSheet(requireContext())
            .apply {
                // The content layout is passed as the parent only for layout params, with
                // attachToRoot false; setCustomView attaches the view later. If
                // customContentLayout is not a ViewGroup, the parent is null.
                val customView = LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.layout_twelve_week_plan_trial_paywall,
                        customContentLayout as? ViewGroup,
                        false
                    ) as ViewGroup

                customView.findViewById<RtButton>(R.id.twelveWeekPlanTrialBottomSheetCta)
                    .setOnClickListener {
                        viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.onBottomSheetCtaClicked() }
                        // The view model's skuType goes into PurchaseClicked, which the collector
                        // routes to handlePurchase.
                        viewModel.events.offer(
                            TwelveWeekPlanTrialPaywallViewModel.Event.PurchaseClicked(
                                viewModel.skuType
                            )
                        )
                    }

                customView.findViewById<TextView>(R.id.twelveWeekPlanTrialBottomSheetDescription)
                    .apply {
                        // priceText comes from the StartTrial event and fills the confirmation
                        // string's format argument.
                        text = requireContext().getString(
                            R.string.twelve_week_plan_trial_paywall_trial_confirmation_body,
                            priceText
                        )
                    }

                setCustomView(view = customView)

                // Close only notifies the view model and offers no Dismiss event, so the paywall
                // activity stays open.
                addButton(
                    text = requireContext().getString(R.string.twelve_week_plan_trial_paywall_close),
                    onClick = {
                        viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.onDismissBottomSheet() }
                    }
                )

                show()
            }
    }

    private fun handlePurchase(skuType: SkuType) {
        // The SKU id needs a context, so it is resolved here, and the event carries only the
        // SkuType.
        val skuId = skuType.resolveSkuId(requireContext())
        MediaRouterThemeHelper.i(
            requireActivity(),
            userRepo,
            skuId,
            skuType,
            this
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dialog that reports its dismissal to this listener ends the whole activity.
        requireActivity().finish()
    }

    override fun onPurchaseCompleted() {
        // The base purchase handling runs before the event is offered, and tpId and
        // hasSelectedOptions are read from the view model at that moment.
        super.onPurchaseCompleted()
        // After a completed purchase, this emits StartTrainingPlanObreTro, which opens the
        // questionnaire and finishes this activity.
        viewModel.events.offer(
            TwelveWeekPlanTrialPaywallViewModel.Event.StartTrainingPlanObreTro(
                viewModel.tpId,
                viewModel.hasSelectedOptions
            )
        )
    }
}
