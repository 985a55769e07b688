/*
 * Shows a paywall as a small state machine driven by the view model's viewState LiveData.
 * onViewCreated routes each state to a handler, and the handlers' click listeners write the next
 * state back. The usual path runs from the benefits screen to the price list, then either to a
 * trial bottom sheet for a one-year sku or straight to a purchase state, which passes the sku id
 * and type to MediaRouterThemeHelper.i. The benefits and prices views share one layout and are
 * switched by visibility; the back callback registered in onCreate switches them back when the
 * view model asks to intercept.
 */
package com.dradatro.android.results.purchase.experiment.a

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPaywallExperimentABinding
import com.dradatro.android.results.lite.databinding.LayoutAbcTrialPaywallBinding
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.experiment.GetPaywallContentUseCase
import com.dradatro.android.results.purchase.experiment.a.PaywallExperimentViewModelA.ViewState
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.results.purchase.view.PaywallPriceItemView
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.user2.UserServiceLocator

class PaywallExperimentFragmentA : ResultsPurchaseFragment() {

    /**
     * Built through a factory with a no-argument constructor and scoped to this fragment, so the
     * handlers below read and write one shared viewState and selectedPriceInfo.
     */
    private val viewModel: PaywallExperimentViewModelA by viewModels {
        GenericViewModelFactory(PaywallExperimentViewModelA::class.java) { PaywallExperimentViewModelA() }
    }

    private val binding: FragmentPaywallExperimentABinding by FragmentViewBindingDelegate(
        this,
        FragmentPaywallExperimentABinding::bind
    )

    override fun isTrialPaywall(): Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_paywall_experiment_a
    }

    /**
     * Fills the three price items and wires their selection, then wires the purchase and close
     * buttons. Each PremiumPaywall emission re-runs this and replaces every listener.
     */
    private fun handleShowPrices(
        paywall: PaywallExperimentViewModelA.ViewState.PremiumPaywall
    ) {
        // The toolbar lives in the activity, not in this layout. A missing toolbar is skipped, and
        // its close icon is swapped for a back arrow while prices are shown.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_arrow_left)
            it.navigationIcon?.setTint(requireContext().getColor(R.color.white))
        }
        with(binding) {
            benefitsContainer.visibility = View.GONE
            pricesContainer.visibility = View.VISIBLE
            yearlyPriceItem.setPrice(paywall.yearlyPrice)
            // The savings value is inserted through toString into the discount string resource, so
            // its formatting is whatever that value's toString gives.
            yearlyPriceItem.setDiscountTagText(
                yearlyPriceItem.context.getString(
                    R.string.paywall_abc_all_variants_discount, paywall.savings.toString()
                )
            )
            // Each item's listener selects itself, deselects the other two and stores its price as
            // selectedPriceInfo. Only the yearly item switches the purchase button to the trial
            // text; the others restore the default text.
            yearlyPriceItem.setOnClickListener {
                yearlyPriceItem.isSelected = true
                yearlyPriceItem.visibility = View.VISIBLE
                viewModel.selectedPriceInfo = paywall.yearlyPrice
                sixMonthPriceItem.isSelected = false
                oneMonthPriceItem.isSelected = false
                purchaseButton.text = getString(R.string.paywall_abc_all_variants_trial_cta)
            }
            sixMonthPriceItem.setPrice(paywall.sixMonthPrice)
            sixMonthPriceItem.setOnClickListener {
                sixMonthPriceItem.isSelected = true
                sixMonthPriceItem.visibility = View.VISIBLE
                viewModel.selectedPriceInfo = paywall.sixMonthPrice
                yearlyPriceItem.isSelected = false
                oneMonthPriceItem.isSelected = false
                purchaseButton.text = getString(R.string.paywall_abc_all_variants_default_cta)
            }
            oneMonthPriceItem.setPrice(paywall.oneMonthPrice)
            oneMonthPriceItem.setOnClickListener {
                oneMonthPriceItem.isSelected = true
                oneMonthPriceItem.visibility = View.VISIBLE
                viewModel.selectedPriceInfo = paywall.oneMonthPrice
                sixMonthPriceItem.isSelected = false
                yearlyPriceItem.isSelected = false
                purchaseButton.text = getString(R.string.paywall_abc_all_variants_default_cta)
            }
            discountBadge.visibility = View.VISIBLE
            // The initial highlight comes from equality with selectedPrice. For example, if
            // selectedPrice equals sixMonthPrice, only the six-month item is selected; if it
            // matches none, no item is selected. selectedPriceInfo is not set here, only in the
            // item listeners.
            yearlyPriceItem.isSelected = paywall.yearlyPrice == paywall.selectedPrice
            sixMonthPriceItem.isSelected = paywall.sixMonthPrice == paywall.selectedPrice
            oneMonthPriceItem.isSelected = paywall.oneMonthPrice == paywall.selectedPrice

            // The yearly plan goes through the trial bottom sheet first, other plans are bought directly
            purchaseButton.setOnClickListener {
                // Does nothing while selectedPriceInfo is null, that is, until an item has been
                // tapped.
                viewModel.selectedPriceInfo?.apply {
                    if (skuType == SkuType.ONE_YEAR) {
                        viewModel.viewState.value =
                            ViewState.Premium7DayTrial(priceDetails.price)
                    } else {
                        viewModel.viewState.value = ViewState.PremiumPurchase(this)
                    }
                }
            }
            closeButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    /**
     * Shows the benefits view with the text and optional image from the content. The primary
     * button then moves on to the price list.
     */
    private fun handleShowBenefits(content: GetPaywallContentUseCase.PaywallExperimentContent) {
        showToolbarCloseIcon()
        with(binding) {
            benefitsContainer.visibility = View.VISIBLE
            pricesContainer.visibility = View.GONE
            // Without an image id the header keeps whatever image it already shows.
            content.imageResourceId?.apply { headerImage.setImageResource(this) }
            headlineText.text = getString(content.headlineResourceId)
            sublineText.text = getString(content.sublineResourceId)

            // Switches to the view model's cached premiumPaywall, or to FetchPriceFailure when
            // that is null, which routes to handleErrorState.
            primaryButton.setOnClickListener {
                purchaseButton.text =
                    getString(R.string.paywall_abc_all_variants_trial_cta)
                viewModel.viewState.value =
                    viewModel.premiumPaywall ?: ViewState.FetchPriceFailure
            }
        }
    }

    /**
     * A null priceInfo, for example from the trial sheet before any selection, is ignored.
     */
    private fun handlePurchase(priceInfo: PaywallPriceInfo?) {
        priceInfo?.also {
            MediaRouterThemeHelper.i(
                requireActivity(),
                UserServiceLocator.getUserRepo(),
                priceInfo.skuId,
                priceInfo.skuType,
                null
            )
        }
    }

    /**
     * Reuses the benefits view and replaces the primary button's listener, so the button no longer
     * leads to the price list. Instead it passes a fixed sku id with SkuType.ONE_YEAR.
     */
    private fun handleErrorState() = binding.apply {
        benefitsContainer.visibility = View.VISIBLE
        pricesContainer.visibility = View.GONE
        primaryButton.text =
            requireActivity().getString(R.string.gold_get_premium_now_cta)
        primaryButton.setOnClickListener {
            MediaRouterThemeHelper.i(
                requireActivity(),
                UserServiceLocator.getUserRepo(),
                "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
                SkuType.ONE_YEAR,
                null
            )
        }
    }

    /**
     * Builds a new bottom sheet on each call and inserts trialPeriod into the subtitle text.
     */
    private fun handleTrial(trialPeriod: String) {
        val bottomSheet = RtBottomSheet(requireContext())
        // Inflated with attachToRoot false because setContent below attaches the root view itself.
        val binding = LayoutAbcTrialPaywallBinding.inflate(
            LayoutInflater.from(context),
            bottomSheet.contentView as? ViewGroup,
            false
        )
        // Emits PremiumPurchase with the selection current at tap time, not at the time the sheet
        // was built.
        binding.actionButton.setOnClickListener {
            viewModel.viewState.value =
                ViewState.PremiumPurchase(viewModel.selectedPriceInfo)
        }
        binding.actionButton.text =
            requireContext().getString(R.string.paywall_abc_all_variants_trial_cta)
        binding.titleText.text = requireContext().getString(
            R.string.paywall_abc_all_variants_bottom_sheet_title
        )
        binding.subtitleText.text = requireContext().getString(
            R.string.paywall_abc_all_variants_bottom_sheet_description,
            trialPeriod
        )
        bottomSheet.setContent(binding.root)
        // Only the secondary button text is passed.
        bottomSheet.setButtons(secondaryButtonText = requireContext().getString(R.string.twelve_week_plan_trial_paywall_close))
        bottomSheet.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locks the hosting activity to portrait while this fragment's view exists.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. A new view
        // re-observes and re-handles the latest state.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.PremiumPaywall -> {
                    handleShowPrices(it)
                }

                is ViewState.PremiumBenefits -> {
                    handleShowBenefits(it.content)
                }

                is ViewState.Premium7DayTrial -> {
                    handleTrial(it.trialPeriod)
                }

                is ViewState.PremiumPurchase -> {
                    handlePurchase(it.priceInfo)
                }

                // FetchPriceFailure is an object, so it is matched by equality rather than with
                // is.
                ViewState.FetchPriceFailure -> {
                    handleErrorState()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner and enabled from the start, so it
        // handles back before the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the prices are shown, back returns to the benefits screen instead of leaving
                val shouldBlockBackPress = viewModel.shouldInterceptBackPress()
                if (!shouldBlockBackPress) {
                    // The callback disables itself before re-dispatching, so the dispatcher skips
                    // it and the activity handles back normally instead of calling this method
                    // again.
                    isEnabled = false
                    requireActivity().onBackPressed()
                } else {
                    // Only visibility changes here; viewState keeps its PremiumPaywall value and
                    // the toolbar keeps the back arrow.
                    binding.benefitsContainer.visibility = View.VISIBLE
                    binding.pricesContainer.visibility = View.GONE
                }
            }
        })
        // Runs in onCreate, so it needs the activity's toolbar to exist already; otherwise nothing
        // is changed.
        showToolbarCloseIcon()

    }

    /**
     * Returns the toolbar it updated, or null when the activity has none.
     */
    private fun showToolbarCloseIcon(): Toolbar? {
        return requireActivity().findViewById<Toolbar>(R.id.toolbar)?.apply {
            this.setNavigationIcon(R.drawable.ic_close_x)
            this.navigationIcon?.setTint(requireContext().getColor(R.color.white))
        }
    }

    /**
     * Copies per-week price, info text, price and discount-tag visibility from one
     * PaywallPriceInfo into an item view.
     */
    private fun PaywallPriceItemView.setPrice(priceInfo: PaywallPriceInfo) {
        this.setSubscriptionPricePerWeek(priceInfo.priceDetails.pricePerWeek)
        this.setSubscriptionInfoText(priceInfo.priceDetails.infoText)
        this.setSubscriptionPrice(priceInfo.priceDetails.price)
        this.setDiscountTagVisibility(priceInfo.discountTagVisible)
    }
}
