/*
 * Shows a purchase screen with up to three price options and drives it from the states emitted by
 * PaywallViewModel. The view model is built lazily from the fragment arguments: title and subtitle
 * resource ids, which fall back to defaults, and a required UiSource parcelable. onViewCreated
 * collects viewState for the life of the view and sends each state to a handler. The default state
 * fills the terms footer, the prices state fills and wires the price items, the trial state opens
 * a bottom sheet, the purchase state starts billing, and a fetch failure falls back to one fixed
 * yearly purchase. Clicking a price item stores that option in viewModel.highlightPriceInfo, and
 * the trial sheet's button reads it back to emit a purchase state.
 */
package com.dradatro.android.results.purchase

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPaywallBinding
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.data.SkuType
import com.dradatro.android.results.purchase.usecase.GetPaywallContentUseCase
import com.dradatro.android.results.purchase.view.PaywallPriceItemView
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setNegativeButton
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setScrollingContent
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch

class PaywallFragment : PurchaseFragment(), OnBackPressedHandler {

    companion object {
        const val EXTRA_PAYWALL_TITLE: String = "extra_paywall_title"
        const val EXTRA_PAYWALL_SUBTITLE: String = "extra_paywall_subtitle"
        const val EXTRA_PAYWALL_UI_SOURCE = "extra_paywall_ui_source"
    }

    /**
     * Binds the layout inflated in onCreateView, so the handlers below can use it only once the
     * view exists.
     */
    private val binding by viewBinding(FragmentPaywallBinding::bind)

    /**
     * The factory runs when viewModel is first read, which is the collection started in
     * onViewCreated, so the arguments are read at that point.
     */
    private val viewModel: PaywallViewModel by viewModels {
        GenericViewModelFactory(PaywallViewModel::class.java) {
            // getInt returns the stored resource id or the default, and the elvis covers a missing
            // arguments bundle. For example, with no arguments the title is
            // R.string.paywall_default_title.
            val title = arguments?.getInt(EXTRA_PAYWALL_TITLE, R.string.paywall_default_title) ?: R.string.paywall_default_title
            val subtitle = arguments?.getInt(EXTRA_PAYWALL_SUBTITLE, R.string.paywall_default_subtitle)
                ?: R.string.paywall_default_subtitle

            val getContentUseCase = GetPaywallContentUseCase(
                title,
                subtitle
            )
            // The suppression covers the deprecated untyped getParcelable used below API 34.
            @Suppress("DEPRECATION")
            val uiSource = arguments?.let {
                // The typed getParcelable is only available from API 34 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    it.getParcelable(EXTRA_PAYWALL_UI_SOURCE, PaywallTracking.UiSource::class.java)
                } else {
                    // The safe cast gives null when the stored parcelable is of another type, and
                    // that null then reaches the throw below.
                    it.getParcelable<Parcelable>(EXTRA_PAYWALL_UI_SOURCE) as? PaywallTracking.UiSource
                }
            }
            // UiSource is mandatory. A missing bundle, a missing key or a wrong type all throw
            // when the view model is first created.
            PaywallViewModel(
                getContentUseCase,
                uiSource ?: throw NullPointerException("Missing arguments")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_paywall, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Forces portrait orientation on the host activity while this screen is shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The border backgrounds are set before any state arrives, so they hold for every later
        // state.
        binding.yearlyPriceItem.setLightBackground(R.drawable.paywall_price_item_border_background)
        binding.lifetimePriceItem.setLightBackground(R.drawable.paywall_price_item_border_background)
        binding.monthlyPriceItem.setLightBackground(R.drawable.paywall_price_item_border_background)

        // The collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { viewState ->
                when (viewState) {
                    is PaywallViewModel.ViewState.PremiumDefault -> handleInitialState(viewState)
                    is PaywallViewModel.ViewState.Premium7DayTrial -> handleTrial(viewState.trialDescription)
                    is PaywallViewModel.ViewState.PremiumPrices -> handleShowPrices(viewState)
                    is PaywallViewModel.ViewState.PremiumPurchase -> handlePurchase(viewState.priceInfo)
                    PaywallViewModel.ViewState.FetchPriceFailure -> handleErrorState()
                }
            }
        }

        // The secondary button and the logo both act as back, and both go through goBack.
        binding.secondaryButton.setOnClickListener(::onBackButtonClick)
        binding.logoImage.setOnClickListener(::onBackButtonClick)
    }

    /**
     * Fallback when prices could not be fetched. It shows the content, hides all three price items
     * and the price text, and sends the purchase button straight to a fixed purchase without going
     * through the view model.
     */
    private fun handleErrorState() {
        restoreViews()
        binding.purchaseButton.text = requireActivity().getString(R.string.gold_get_premium_now_cta)
        binding.yearlyPriceItem.isVisible = false
        binding.lifetimePriceItem.isVisible = false
        binding.monthlyPriceItem.isVisible = false
        binding.priceText.isVisible = false

        binding.purchaseButton.setOnClickListener(::onGoldCtaClick)
    }

    private fun onGoldCtaClick(view: View) {
        // Passes a fixed SKU string with SkuType.ONE_YEAR, independent of any fetched price info.
        PremiumUtils.startPurchase(
            requireActivity(),
            UserServiceLocator.getUserRepo3(),
            "com.dradatro.android.results.lite.gold_1year_standard_rtpt3",
            SkuType.ONE_YEAR
        )
    }

    private fun handleInitialState(viewState: PaywallViewModel.ViewState.PremiumDefault) {
        // The two URLs are substituted into an HTML string. LinkMovementMethod is needed for the
        // resulting links to respond to taps.
        binding.footerText.text = HtmlCompat.fromHtml(requireContext().getString(R.string.paywall_tos_teaser, viewState.termsAndConditionsUrl, viewState.privacyNoticeUrl), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null priceInfo means no option is highlighted, and then nothing starts.
     */
    private fun handlePurchase(priceInfo: PaywallPriceInfo?) {
        priceInfo?.let {
            PremiumUtils.startPurchase(requireActivity(), UserServiceLocator.getUserRepo3(), it.sku, it.skuType)
        }
    }

    /**
     * Each of the three slots follows the same pattern. A null price hides the slot, the slot is
     * selected when its sku equals the highlighted sku, and it gets the discount annotation only
     * when it is the selected discount option and percent is above 0. If both a slot and
     * highlightPriceInfo are null, null == null marks the hidden item as selected.
     */
    private fun handleShowPrices(viewState: PaywallViewModel.ViewState.PremiumPrices) {
        restoreViews()

        binding.titleText.text = getString(viewState.experimentContent.headlineResourceId)
        binding.subtitleText.text = getString(viewState.experimentContent.sublineResourceId)

        val a = viewState.firstPriceInfo
        binding.yearlyPriceItem.isVisible = a != null
        binding.yearlyPriceItem.isSelected = a?.sku == viewState.highlightPriceInfo?.sku

        val discount = viewState.selectedPriceInfo
        val percent = viewState.discountPercent

        if (a != null) {
            // Example: with a.sku matching selectedPriceInfo and percent 20, the annotation and
            // the discount tag show 20. With percent 0, no slot shows them.
            val isPriceBestClaim = a.sku == discount?.sku && percent > 0
            binding.yearlyPriceItem.binding.annotation.isVisible = isPriceBestClaim
            setPrice(binding.yearlyPriceItem, a, isPriceBestClaim, percent)
            // The listener captures this viewState, so a later PremiumPrices state replaces the
            // listeners with ones bound to the new prices.
            binding.yearlyPriceItem.setOnClickListener { view ->
                onFirstPriceClick(a, binding.yearlyPriceItem, viewState, binding, view)
            }
        }

        val b = viewState.secondPriceInfo
        binding.lifetimePriceItem.isVisible = b != null
        binding.lifetimePriceItem.isSelected = b?.sku == viewState.highlightPriceInfo?.sku

        if (b != null) {
            val isPriceBestClaim = b.sku == discount?.sku && percent > 0
            binding.lifetimePriceItem.binding.annotation.isVisible = isPriceBestClaim
            setPrice(binding.lifetimePriceItem, b, isPriceBestClaim, percent)
            binding.lifetimePriceItem.setOnClickListener { view ->
                onSecondPriceClick(b, binding.lifetimePriceItem, viewState, binding, view)
            }
        }

        val c = viewState.thirdPriceInfo
        binding.monthlyPriceItem.isVisible = c != null
        binding.monthlyPriceItem.isSelected = c?.sku == viewState.highlightPriceInfo?.sku

        if (c != null) {
            val isPriceBestClaim = c.sku == discount?.sku && percent > 0
            binding.monthlyPriceItem.binding.annotation.isVisible = isPriceBestClaim
            setPrice(binding.monthlyPriceItem, c, isPriceBestClaim, percent)
            binding.monthlyPriceItem.setOnClickListener { view ->
                onThirdPriceClick(c, binding.monthlyPriceItem, viewState, binding, view)
            }
        }

        // The purchase button label follows the trial flag of the initially highlighted option.
        if (viewState.highlightPriceInfo != null) {
            handleTrialState(viewState.highlightPriceInfo)
        }
        // Runs after the slots are filled so that it can override the annotation visibility set
        // above.
        handleSingleSku(viewState)
        // The button only notifies the view model, which decides which state comes next.
        binding.purchaseButton.setOnClickListener(::onUnlockPremiumClick)
    }

    /**
     * Records the clicked option in the view model so that later purchases use it, marks this item
     * selected and clears the other two, keeping at most one item selected.
     */
    private fun onFirstPriceClick(
        a: PaywallPriceInfo,
        paywallPrice1: PaywallPriceItemView,
        viewState: PaywallViewModel.ViewState.PremiumPrices,
        binding: FragmentPaywallBinding,
        it: View
    ) {
        handleTrialState(a)
        paywallPrice1.isSelected = true
        paywallPrice1.isVisible = true
        viewModel.highlightPriceInfo = viewState.firstPriceInfo
        binding.lifetimePriceItem.isSelected = false
        binding.monthlyPriceItem.isSelected = false
    }

    /**
     * Same flow as onFirstPriceClick, for the second slot.
     */
    private fun onSecondPriceClick(
        b: PaywallPriceInfo,
        paywallPrice2: PaywallPriceItemView,
        viewState: PaywallViewModel.ViewState.PremiumPrices,
        binding: FragmentPaywallBinding,
        view: View
    ) {

        handleTrialState(b)

        paywallPrice2.isSelected = true
        paywallPrice2.isVisible = true
        viewModel.highlightPriceInfo = viewState.secondPriceInfo
        binding.yearlyPriceItem.isSelected = false
        binding.monthlyPriceItem.isSelected = false
    }

    /**
     * Same flow as onFirstPriceClick, for the third slot.
     */
    private fun onThirdPriceClick(
        c: PaywallPriceInfo,
        paywallPrice3: PaywallPriceItemView,
        viewState: PaywallViewModel.ViewState.PremiumPrices,
        binding: FragmentPaywallBinding,
        view: View
    ) {
        handleTrialState(c)
        paywallPrice3.isSelected = true
        paywallPrice3.isVisible = true
        viewModel.highlightPriceInfo = viewState.thirdPriceInfo
        binding.lifetimePriceItem.isSelected = false
        binding.yearlyPriceItem.isSelected = false
    }

    /**
     * When only the first slot has a price, its checkbox is hidden and its annotation is forced
     * visible, whatever isPriceBestClaim decided.
     */
    private fun handleSingleSku(viewState: PaywallViewModel.ViewState.PremiumPrices) {
        if (viewState.firstPriceInfo != null && viewState.secondPriceInfo == null && viewState.thirdPriceInfo == null) {
            binding.yearlyPriceItem.setCheckboxVisibility(false)
            binding.yearlyPriceItem.binding.annotation.isVisible = true
        }
    }

    private fun onUnlockPremiumClick(view: View) {
        viewModel.onUnlockPremiumClicked()
    }

    private fun onBackButtonClick(view: View) {
        goBack()
    }

    /**
     * The view model is told before the activity handles the back press.
     */
    private fun goBack() {
        viewModel.onBackPressed()
        requireActivity().onBackPressed()
    }

    /**
     * Each Premium7DayTrial state builds and shows a new bottom sheet. The layout is inflated
     * against the sheet root for layout params but not attached to it.
     */
    private fun handleTrial(trialDescription: String?) {
        val sheet = RtBottomSheet(requireContext())
        val abcView = LayoutInflater.from(context)
            .inflate(R.layout.layout_abc_trial_paywall, sheet.binding.root, false)

        // The resource name in the message identifies which id was missing.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + abcView.resources.getResourceName(id))

        // Every view of the trial layout has to be present
        val bottomSheetCta = ViewBindings.findChildViewById<View>(abcView, R.id.bottomSheetCta) as RtButton?
            ?: throw missingView(R.id.bottomSheetCta)
        val bottomSheetDescription = ViewBindings.findChildViewById<View>(abcView, R.id.bottomSheetDescription) as TextView?
            ?: throw missingView(R.id.bottomSheetDescription)
        val bottomSheetTitle = ViewBindings.findChildViewById<View>(abcView, R.id.bottomSheetTitle) as TextView?
            ?: throw missingView(R.id.bottomSheetTitle)
        ViewBindings.findChildViewById<View>(abcView, R.id.guideline_end) as Guideline?
            ?: throw missingView(R.id.guideline_end)
        ViewBindings.findChildViewById<View>(abcView, R.id.guideline_start) as Guideline?
            ?: throw missingView(R.id.guideline_start)
        ViewBindings.findChildViewById<View>(abcView, R.id.purchaseExplanation) as TextView?
            ?: throw missingView(R.id.purchaseExplanation)
        // Throws a ClassCastException if the trial layout's root is not a ConstraintLayout.
        val rootLayout = abcView as ConstraintLayout

        bottomSheetCta.setOnClickListener(::onPurchaseCtaClick)
        bottomSheetCta.text = requireContext().getString(R.string.paywall_trial_cta)
        bottomSheetTitle.text = requireContext().getString(R.string.paywall_bottom_sheet_title)
        // trialDescription fills the format argument, and a null value is formatted as the text
        // "null".
        bottomSheetDescription.text = requireContext().getString(
            R.string.paywall_bottom_sheet_description,
            trialDescription
        )
        sheet.setScrollingContent(rootLayout)
        sheet.setNegativeButton(
            text = requireContext().getString(R.string.no_thanks),
        )
        sheet.show()
    }

    private fun onPurchaseCtaClick(view: View) {
        // Sets the view model's viewStateFlow to a PremiumPurchase that carries the current
        // highlight. handlePurchase ignores it when that highlight is null.
        viewModel.viewStateFlow.value = PaywallViewModel.ViewState.PremiumPurchase(viewModel.highlightPriceInfo)
    }

    /**
     * The CTA text depends only on skuType.isTrial, so it switches as the user picks options.
     */
    private fun handleTrialState(priceInfo: PaywallPriceInfo) {
        if (priceInfo.skuType.isTrial) {
            binding.purchaseButton.text = getString(R.string.paywall_trial_cta)
        } else {
            binding.purchaseButton.text = getString(R.string.paywall_default_cta)
        }
    }

    /**
     * Shows the prices and the explanation again and hides the loader.
     */
    private fun restoreViews() {
        binding.scrollView.isVisible = true
        binding.progressBar.isVisible = false
        binding.priceText.isVisible = true
    }

    /**
     * Copies the period fields into the item. The discount tag text is formatted even when the tag
     * is hidden, so its visibility depends only on isAnnotationVisible.
     */
    private fun setPrice(
        priceItem: PaywallPriceItemView,
        priceInfo: PaywallPriceInfo,
        isAnnotationVisible: Boolean,
        discountPercent: Int
    ) {
        priceInfo.subscriptionPeriod.run {
            priceItem.setSubscriptionPricePerWeek(priceText)
            priceItem.setSubscriptionInfoText(periodText)
            priceItem.setSubscriptionPrice(currency)
            priceItem.setDiscountTagVisibility(isAnnotationVisible)
            priceItem.setDiscountTagText(
                priceItem.context.getString(
                    R.string.paywall_promoted_button_annotation_with_discount,
                    discountPercent.toString()
                )
            )
        }
    }

    /**
     * Only informs the view model, and false is what this handler returns to its caller.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return false
    }

    /**
     * The view model is notified before the superclass handles completion.
     */
    override fun onPurchaseCompleted() {
        viewModel.onPurchaseCompleted()
        super.onPurchaseCompleted()
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The home item is reported to the view model, and then the superclass still handles the
        // item.
        if (item.itemId == android.R.id.home) viewModel.onBackPressed()
        return super.onContextItemSelected(item)
    }
}
