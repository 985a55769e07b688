/*
 * Shows two actions, renew and end plan, that pass clicks to RenewSubscriptionViewModel and then
 * react to the events it emits. Renew opens the purchase screen tagged with the renew-plan source.
 * Ending the plan runs the reset dialogs first and reports a confirmed reset back to the view
 * model. After that, the host MainActivity reloads its plan tab.
 */
package com.dradatro.android.results.purchase.renew

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.ResetTrainingPlanUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentRenewSubscriptionBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Lets the user either renew the subscription or end the current plan.
 */
class RenewSubscriptionFragment : Fragment() {

    /**
     * Built through GenericViewModelFactory with a constructor that takes no arguments.
     */
    internal val viewModel by viewModels<RenewSubscriptionViewModel> {
        GenericViewModelFactory(RenewSubscriptionViewModel::class.java) {
            RenewSubscriptionViewModel()
        }
    }
    /**
     * Binds to the view inflated in onCreateView, so it can be used only while that view exists.
     */
    private val binding by viewBinding(FragmentRenewSubscriptionBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_renew_subscription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // DST_IN keeps the icon's pixels only where the tint is opaque, which masks the icon by
        // the tint's alpha.
        binding.renewCta.icon?.setTintMode(PorterDuff.Mode.DST_IN)
        binding.renewCta.setOnClickListener {
            viewModel.onRenewClicked()
        }
        binding.endPlanCta.setOnClickListener {
            viewModel.onEndPlanClicked()
        }

        // Collects only for as long as the fragment's view lives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.asSharedFlow().collect {
                when (it) {
                    // Both PlanEnded and PremiumStatus reload the plan tab, and the cast requires
                    // the host activity to be MainActivity.
                    RenewSubscriptionViewModel.Event.PlanEnded -> (activity as MainActivity).reloadTab(ResultsNavigationItem.PLAN)
                    RenewSubscriptionViewModel.Event.PremiumStatus -> (activity as MainActivity).reloadTab(ResultsNavigationItem.PLAN)
                    RenewSubscriptionViewModel.Event.ShowEndPlanDialog -> handleEndPlanCta()
                    RenewSubscriptionViewModel.Event.ShowRenewPaywall -> requireContext().startActivity(
                        PremiumPurchaseActivity.createIntent(
                            requireContext(),
                            PaywallTracking.UiSource.RENEW_PLAN
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs in the fragment's lifecycle scope rather than the view's. The view model hears only of
     * a confirmed reset, which is when resetWithDialogs returns true.
     */
    private fun handleEndPlanCta() = lifecycleScope.launch {
        if (ResetTrainingPlanUtil.resetWithDialogs(requireContext())) {
            viewModel.onEndPlanConfirmed()
        }
    }
}
