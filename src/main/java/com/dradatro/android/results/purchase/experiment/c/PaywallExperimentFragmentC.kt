/*
 * Shows a paywall with three subscription options (yearly, six months, monthly) and starts a
 * purchase for the one the user picks. The fragment collects view states from
 * PaywallExperimentViewModelC and sends each one to its own handler. Click listeners save the
 * chosen option in viewModel.selectedPrice and push new states back through
 * viewModel.mutableState, which sends control through the same collector again. A yearly pick
 * first opens a trial bottom sheet, and its button emits PremiumPurchase. Other picks emit
 * PremiumPurchase straight away. If prices cannot be loaded, the CTA falls back to a fixed yearly
 * SKU.
 */
package com.dradatro.android.results.purchase.experiment.c

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPaywallExperimentCBinding
import com.dradatro.android.results.lite.databinding.LayoutAbcTrialPaywallBinding
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentViewModelC.ViewState.FetchPriceFailure
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentViewModelC.ViewState.Premium7DayTrial
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentViewModelC.ViewState.PremiumDefault
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentViewModelC.ViewState.PremiumPrices
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentViewModelC.ViewState.PremiumPurchase
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.results.purchase.view.PaywallPriceItemView
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PaywallExperimentFragmentC : ResultsPurchaseFragment() {
    /**
     * The view model is scoped to this fragment's own viewModelStore, and the factory builds it
     * with its no-argument constructor.
     */
    internal val viewModel by ViewModelLazy(PaywallExperimentViewModelC::class, { viewModelStore }, { GenericViewModelFactory(PaywallExperimentViewModelC::class.java){ PaywallExperimentViewModelC() } })
    private val binding by FragmentViewBindingDelegate(this, FragmentPaywallExperimentCBinding::bind)

    override fun getLayoutResId(): Int = R.layout.fragment_paywall_experiment_c

    override fun isTrialPaywall(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The paywall is always locked to portrait. This is set on the host activity, so it
        // applies to the activity and not only to this fragment.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        binding.run {

            // The three price items are collapsed here, before any state arrives. They stay that
            // way until a PremiumPrices state binds them.
            yearlyPrice.collapseVisibility()
            monthlyPrice.collapseVisibility()
            sixMonthsPrice.collapseVisibility()
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and the
        // handlers never touch the binding after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                when (viewState) {
                    // The default state changes nothing, so the initial layout stays as it is.
                    PremiumDefault -> Unit
                    is PremiumPrices -> handleShowPrices(viewState)
                    FetchPriceFailure -> handleErrorState()
                    is PremiumPurchase -> handlePurchase(viewState.price)
                    is Premium7DayTrial -> handleTrial(viewState.title)
                }
            }
        }

    }
    /**
     * restoreViews runs first, then every price item and the discount tag are hidden, leaving only
     * the CTA.
     */
    private fun handleErrorState() = binding.apply {
        restoreViews()

        ctaButton.text = requireActivity().getString(R.string.gold_get_premium_now_cta)
        yearlyPrice.visibility = GONE
        monthlyPrice.visibility = GONE
        sixMonthsPrice.visibility = GONE
        discountTag.visibility = GONE

        // Without loaded prices, the CTA calls MediaRouterThemeHelper.i with a fixed SKU string
        // and SkuType.ONE_YEAR in place of a user selection.
        ctaButton.setOnClickListener{
            MediaRouterThemeHelper.i(
                requireActivity(),
                UserServiceLocator.getUserRepo(),
                "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
                SkuType.ONE_YEAR,
                null
            )
        }
    }

    private fun handlePurchase(price: PaywallPriceInfo?) {
        // A null price does nothing. This covers the trial sheet when no option has been selected.
        price?.let { priceInfo ->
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
     * Binds all three options and their selection behaviour. The CTA later acts on whatever
     * viewModel.selectedPrice holds when it is tapped.
     */
    private fun handleShowPrices(viewState: PremiumPrices) = binding.apply {
        restoreViews()
        headlineText.text = getString(viewState.content.ctaTextRes)
        descriptionText.text = getString(viewState.content.descriptionTextRes)

        yearlyPrice.run {
            bind(viewState.yearly)
            setDiscountTagText(context.getString(R.string.paywall_promoted_button_annotation_with_discount, "${viewState.savings}"))
            // Each item's click makes that item the only selected one and saves its price in the
            // view model. Only the yearly item shows the trial CTA text and trialPaywallInfo.
            setOnClickListener {
                isSelected = true
                visibility = VISIBLE
                viewModel.selectedPrice = viewState.yearly
                sixMonthsPrice.isSelected = false
                monthlyPrice.isSelected = false
                ctaButton.text = getString(R.string.paywall_abc_all_variants_trial_cta)
                trialPaywallInfo.visibility = VISIBLE


            }
        }
        sixMonthsPrice.run {
            bind(viewState.sixMonths)
            // Six months and monthly use the default CTA text and hide trialPaywallInfo. This
            // undoes what a yearly click showed.
            setOnClickListener {
                isSelected = true
                visibility = VISIBLE
                viewModel.selectedPrice = viewState.sixMonths
                yearlyPrice.isSelected = false
                monthlyPrice.isSelected = false
                ctaButton.text = getString(R.string.paywall_abc_all_variants_default_cta)
                trialPaywallInfo.visibility = GONE


            }
        }
        monthlyPrice.run {
            bind(viewState.oneMonth)
            setOnClickListener {
                isSelected = true
                visibility = VISIBLE
                viewModel.selectedPrice = viewState.oneMonth
                sixMonthsPrice.isSelected = false
                yearlyPrice.isSelected = false
                ctaButton.text = getString(R.string.paywall_abc_all_variants_default_cta)
                trialPaywallInfo.visibility = GONE

            }
        }

        discountTag.visibility = VISIBLE

        // The initial selection comes from comparing each option to viewState.selectedPrice. If
        // none of them matches, no item starts selected.
        yearlyPrice.isSelected = viewState.yearly == viewState.selectedPrice
        sixMonthsPrice.isSelected = viewState.sixMonths == viewState.selectedPrice
        monthlyPrice.isSelected = viewState.oneMonth == viewState.selectedPrice

        // A null selection is ignored. For example, picking yearly emits Premium7DayTrial carrying
        // that option's price string, which handleTrial uses as the sheet title. Picking monthly
        // emits PremiumPurchase, so handlePurchase runs with no sheet.
        ctaButton.setOnClickListener {
            val selectedPrice = viewModel.selectedPrice
            if(selectedPrice != null) {
                if(selectedPrice.skuType == SkuType.ONE_YEAR) {
                    viewModel.mutableState.value = Premium7DayTrial(selectedPrice.details.price)
                } else{
                    viewModel.mutableState.value = PremiumPurchase(selectedPrice)
                }
            }
        }

    }

    /**
     * Builds and shows a bottom sheet whose description is formatted with the given title. Its
     * action button sends the flow on to a purchase.
     */
    private fun handleTrial(title: String) {
        val paywallBottomSheet = RtBottomSheet(requireContext())
        val inflater= LayoutInflater.from(context)

        // The layout is inflated against the sheet's content view for its layout params but is not
        // attached. setContent below is what attaches it.
        val paywallBottomSheetBinding = LayoutAbcTrialPaywallBinding.inflate(inflater, paywallBottomSheet.contentView as? ViewGroup, false).also {
            it.actionButton.setOnClickListener {
                // selectedPrice is read when the button is tapped, not when the sheet is built.
                viewModel.mutableState.value = PremiumPurchase(viewModel.selectedPrice)
            }

            it.actionButton.text = requireContext().getString(R.string.paywall_abc_all_variants_trial_cta)
            it.subtitleText.text = requireContext().getString(R.string.paywall_abc_all_variants_bottom_sheet_title)
            it.titleText.text = requireContext().getString(R.string.paywall_abc_all_variants_bottom_sheet_description,title)
        }
        paywallBottomSheet.setContent(
            paywallBottomSheetBinding.rootLayout
        )
        // Only the button text is passed here, and it uses the close label.
        paywallBottomSheet.setButton(
            btnText = requireContext().getString(R.string.twelve_week_plan_trial_paywall_close)
        )
        paywallBottomSheet.show()
    }


    /**
     * Called first by both price and error handlers, so each starts from the same loaded layout
     * before setting its own views.
     */
    private fun restoreViews() = binding.run {
        // This hides the loading indicator and shows the prices container.
        progressIndicator.visibility = GONE
        pricesContainer.visibility = VISIBLE
    }

    /**
     * Copies per-week price, info text, price and discount-tag visibility from the price info onto
     * one item.
     */
    private fun PaywallPriceItemView.bind(priceInfo: PaywallPriceInfo) {
        setSubscriptionPricePerWeek(priceInfo.details.pricePerWeek)
        setSubscriptionInfoText(priceInfo.details.infoText)
        setSubscriptionPrice(priceInfo.details.price)
        setDiscountTagVisibility(priceInfo.hasDiscount)
    }



}
