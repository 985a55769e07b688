/*
 * Shows a paywall variant whose screen is driven by states collected from
 * PaywallExperimentViewModelB's viewStateFlow. A price state fills the title, description, icon
 * and the subtitle under the call-to-action button. Tapping that button writes a PremiumTrial
 * state, which opens a bottom sheet, and the sheet's trial button writes PremiumPurchase, which
 * hands the SKU to MediaRouterThemeHelper.i. Because clicks write back into the same flow, every
 * step passes through the when in onViewCreated. A price-fetch failure rebinds the button to a
 * fixed one-year SKU instead.
 */
package com.dradatro.android.results.purchase.experiment.b

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPaywallExperimentBBinding
import com.dradatro.android.results.lite.databinding.LayoutAbcTrialPaywallBinding
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PaywallExperimentFragmentB : ResultsPurchaseFragment() {
    /**
     * The factory builds the view model with no arguments, so it takes nothing from the fragment
     * at construction.
     */
    private val viewModel: PaywallExperimentViewModelB by viewModels {
        GenericViewModelFactory(PaywallExperimentViewModelB::class.java) { PaywallExperimentViewModelB() }
    }
    private val binding by FragmentViewBindingDelegate(this, FragmentPaywallExperimentBBinding::bind)

    override fun getLayoutResId(): Int = R.layout.fragment_paywall_experiment_b

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locks the host activity to portrait while this view is set up.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed;
        // PremiumDefault renders nothing and leaves the layout as inflated.
        viewModel.viewStateFlow.onEach { viewState ->
            when (viewState) {
                is PaywallExperimentViewModelB.ViewState.PremiumPrice -> handlePrice(viewState)
                is PaywallExperimentViewModelB.ViewState.PremiumTrial -> handleTrial(viewState.trialText)
                is PaywallExperimentViewModelB.ViewState.PremiumPurchase -> handlePurchase(viewState.priceInfo)
                PaywallExperimentViewModelB.ViewState.FetchPriceFailure -> handleErrorState()
                PaywallExperimentViewModelB.ViewState.PremiumDefault -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Does nothing while latestPremiumPrice is null, so a tap before any price has arrived is
        // ignored.
        binding.ctaButton.setOnClickListener {
            val viewModel = viewModel
            viewModel.latestPremiumPrice?.let { premiumPrice ->
                viewModel.viewStateFlow.value = PaywallExperimentViewModelB.ViewState.PremiumTrial(
                    premiumPrice.priceInfo.priceDetails.priceText
                )
            }
        }

        // The safe calls make this a no-op when the activity has no such toolbar or the toolbar
        // has no navigation icon.
        requireActivity().findViewById<Toolbar>(R.id.newToolbar)?.navigationIcon?.setTint(
            requireContext().getColor(com.dradatro.android.zendesk.R.color.white)
        )
    }

    private fun handleErrorState() =
        with(binding) {
            restoreViews()
            ctaButton.text = requireActivity().getString(R.string.gold_get_premium_now_cta)

            // Replaces the listener set in onViewCreated, so after a failure the button skips the
            // trial sheet and passes the fixed one-year SKU straight to MediaRouterThemeHelper.i.
            ctaButton.setOnClickListener {
                MediaRouterThemeHelper.i(
                    requireActivity(),
                    UserServiceLocator.getUserRepo(),
                    "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
                    SkuType.ONE_YEAR,
                    null
                )
            }

            // No price is known here, so the subtitle that would quote it is hidden.
            ctaSubtitle.isGone = true
        }

    private fun handlePrice(premiumPrice: PaywallExperimentViewModelB.ViewState.PremiumPrice) =
        with(binding) {
            restoreViews()

            ctaSubtitle.text = requireContext().getString(
                R.string.paywall_abc_variant_b_cta_1_below_text,
                premiumPrice.priceInfo.priceDetails.priceText
            )

            // Undoes the isGone set by an earlier failure state, so a later price state shows the
            // subtitle again.
            ctaSubtitle.isVisible = true
            title.text = getString(premiumPrice.content.titleResId)
            description.text = getString(premiumPrice.content.descriptionResId)
            // The icon is optional; when iconResId is null, the image keeps whatever it showed
            // before.
            premiumPrice.content.iconResId?.let(image::setImageResource)
        }

    private fun handlePurchase(priceInfo: PaywallPriceInfo) {
        MediaRouterThemeHelper.i(
            requireActivity(),
            UserServiceLocator.getUserRepo(),
            priceInfo.skuId,
            priceInfo.skuType,
            null
        )
    }

    override fun isTrialPaywall(): Boolean = false

    private fun handleTrial(trialPriceDescription: String) {
        // A new sheet is built for each PremiumTrial state, so each CTA tap opens its own
        // instance.
        val trialPaywallBottomSheet = RtBottomSheet(requireContext())
        val trialPaywallLayout = LayoutAbcTrialPaywallBinding.inflate(
            LayoutInflater.from(context),
            trialPaywallBottomSheet.contentContainer as? ViewGroup,
            false
        )

        trialPaywallLayout.trialButton.apply {
            // Writes PremiumPurchase into the flow rather than calling handlePurchase directly, so
            // the purchase runs through the collector; the sheet is not dismissed here.
            setOnClickListener {
                val viewModel = viewModel
                viewModel.latestPremiumPrice?.let { premiumPrice ->
                    viewModel.viewStateFlow.value =
                        PaywallExperimentViewModelB.ViewState.PremiumPurchase(premiumPrice.priceInfo)
                }
            }

            text = requireContext().getString(
                R.string.paywall_abc_all_variants_trial_cta
            )
        }

        trialPaywallLayout.title.text = requireContext().getString(
            R.string.paywall_abc_all_variants_bottom_sheet_title
        )

        trialPaywallLayout.description.text = requireContext().getString(
            R.string.paywall_abc_all_variants_bottom_sheet_description,
            trialPriceDescription
        )

        trialPaywallBottomSheet.setContent(
            customView = trialPaywallLayout.root
        )

        // Only a secondary button is given, and it is labelled as a close action.
        trialPaywallBottomSheet.setButtons(
            secondaryButtonText = requireContext().getString(
                R.string.twelve_week_plan_trial_paywall_close
            )
        )

        trialPaywallBottomSheet.show()
    }

    /**
     * Both the price handler and the error handler call this to hide the loading indicator and
     * show the content and CTA areas before filling them.
     */
    private fun restoreViews() = with(binding) {
        loadingIndicator.isVisible = false
        contentContainer.isVisible = true
        ctaContainer.isVisible = true
    }
}
