/*
 * Shows a paywall for bookmarked workouts. It draws the view model's states and sends the buy
 * button's choice to MediaRouterThemeHelper.i. The view model is built from the fragment arguments
 * stored under the companion keys. onViewCreated observes its viewState. Each state sets the
 * image, then either fills three price items (Normal) or hides them and wires a fixed sku
 * (FetchPriceFailure). The item click listeners and the best-offer preselection all write
 * selectedPriceInfo, and the Normal button reads it only when clicked.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.paywall

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.paywall.BookmarkedWorkoutsPaywallViewModel.PriceInfo
import com.dradatro.android.results.features.bookmarkedworkouts.paywall.BookmarkedWorkoutsPaywallViewModel.ViewState.FetchPriceFailure
import com.dradatro.android.results.features.bookmarkedworkouts.paywall.BookmarkedWorkoutsPaywallViewModel.ViewState.Normal
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentBookmarkedWorkoutsPaywallBinding
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.user2.UserServiceLocator

public class BookmarkedWorkoutsPaywallFragment : ResultsPurchaseFragment() {
    override val isTrialPaywall: Boolean
        get() = false

    /**
     * The option the Normal-state button buys. It starts null and is set when a Normal state is
     * drawn or an item is tapped.
     */
    private var selectedPriceInfo: PriceInfo? = null

    /**
     * Built lazily on first access. If the arguments are missing, both workoutId and
     * bookmarkedWorkoutType reach the view model as null.
     */
    private val viewModel: BookmarkedWorkoutsPaywallViewModel by viewModels {
        GenericViewModelFactory(BookmarkedWorkoutsPaywallViewModel::class.java) {
            BookmarkedWorkoutsPaywallViewModel(
                context = requireContext(),
                workoutId = arguments?.getString(EXTRA_WORKOUT_ID),
                bookmarkedWorkoutType = arguments?.getParcelable<BookmarkedWorkoutType>(EXTRA_WORKOUT_TYPE),
            )
        }
    }
    private val binding by FragmentViewBindingDelegate(this, FragmentBookmarkedWorkoutsPaywallBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showToolbarCloseIcon()

        // The orientation is set on the host activity, not on the fragment, so it stays in force
        // after this fragment leaves.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Observing with viewLifecycleOwner keeps binding access inside the view's lifetime. Every
        // emission replaces the image before the state-specific setup runs.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding.imageView.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), state.imageRes)
            )

            // Only these two states get extra handling. Any other ViewState subtype would change
            // just the image.
            when (state) {
                is Normal -> handleNormalState(state)
                is FetchPriceFailure -> handleErrorState()
            }
        }
    }

    /**
     * All three price items and the annotation are hidden, so nothing from an earlier Normal
     * render stays on screen.
     */
    private fun handleErrorState() = binding.apply {
        button.text =
            requireActivity().getString(R.string.gold_get_premium_now_cta)

        annotationView.isVisible = false
        priceItemOne.isVisible = false
        priceItemThree.isVisible = false
        priceItemTwo.isVisible = false

        // Without fetched prices the button falls back to the one-year subscription
        button.setOnClickListener {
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
     * Yearly maps to priceItemOne, six-month to priceItemThree and monthly to priceItemTwo, so the
     * view names don't follow the display order. Each item's click selects itself and clears the
     * other two, so at most one item stays selected.
     */
    private fun handleNormalState(state: Normal) = binding.apply {
        priceItemOne.apply {
            subscriptionPricePerWeek = state.yearlyInfo.subscriptionPeriodPrice.pricePerWeek
            subscriptionInfoText = state.yearlyInfo.subscriptionPeriodPrice.infoText
            subscriptionPrice = state.yearlyInfo.subscriptionPeriodPrice.price
            discountTagVisibility = state.yearlyInfo.showDiscount
            // Only the yearly item gets discount text. For example, a savingsPercent of 40 is
            // passed into the string resource as "40".
            discountTagText = context.getString(
                R.string.paywall_promoted_button_annotation_with_discount,
                state.savingsPercent.toString()
            )
            setOnClickListener {
                isSelected = true
                isVisible = true
                selectedPriceInfo = state.yearlyInfo
                priceItemThree.isSelected = false
                priceItemTwo.isSelected = false
            }
        }
        priceItemThree.apply {
            subscriptionPricePerWeek = state.sixMonthInfo.subscriptionPeriodPrice.pricePerWeek
            subscriptionInfoText = state.sixMonthInfo.subscriptionPeriodPrice.infoText
            subscriptionPrice = state.sixMonthInfo.subscriptionPeriodPrice.price
            discountTagVisibility = state.sixMonthInfo.showDiscount
            setOnClickListener {
                isSelected = true
                isVisible = true
                selectedPriceInfo = state.sixMonthInfo
                priceItemOne.isSelected = false
                priceItemTwo.isSelected = false
            }
        }
        priceItemTwo.apply {
            subscriptionPricePerWeek = state.monthlyInfo.subscriptionPeriodPrice.pricePerWeek
            subscriptionInfoText = state.monthlyInfo.subscriptionPeriodPrice.infoText
            subscriptionPrice = state.monthlyInfo.subscriptionPeriodPrice.price
            discountTagVisibility = state.monthlyInfo.showDiscount
            setOnClickListener {
                isSelected = true
                isVisible = true
                selectedPriceInfo = state.monthlyInfo
                priceItemThree.isSelected = false
                priceItemOne.isSelected = false
            }
        }

        // Shown again here because the error state hides it.
        annotationView.isVisible = true

        // The preselection uses == against bestOfferInfo. If it matches none of the three, no item
        // is highlighted, but selectedPriceInfo is still set to it below.
        priceItemOne.isSelected = state.yearlyInfo == state.bestOfferInfo
        priceItemThree.isSelected = state.sixMonthInfo == state.bestOfferInfo
        priceItemTwo.isSelected = state.monthlyInfo == state.bestOfferInfo

        selectedPriceInfo = state.bestOfferInfo

        // selectedPriceInfo is read at click time, so the last tapped item decides the sku and
        // skuType. A null selection makes the click do nothing.
        button.setOnClickListener {
            selectedPriceInfo?.let {
                MediaRouterThemeHelper.i(
                    requireActivity(),
                    UserServiceLocator.getUserRepo(),
                    it.sku,
                    it.skuType,
                    null
                )
            }
        }
    }

    /**
     * The toolbar is looked up in the activity. If R.id.toolbar isn't found, this returns null and
     * changes nothing.
     */
    private fun showToolbarCloseIcon(): Toolbar? =
        requireActivity().findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_close_x)
            navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.white))
        }

    public companion object {
        /**
         * Argument keys read when the view model is built.
         */
        public const val EXTRA_WORKOUT_ID = "extra_workout_id"
        public const val EXTRA_WORKOUT_TYPE = "extra_workout_type"
    }
}
