/*
 * Shows the comparison time frame of the statistics filter as a chip and passes the chip's clicks
 * and clears to a view model held in the hosting context's ViewModelStore. Rx streams from
 * ValueChipController turn into view model calls. The view model answers through flows collected
 * on lifecycleScope: a view state that sets visibility, text and icons, an event that opens the
 * premium purchase screen and an event that builds a time frame filter dialog. The Rx
 * subscriptions share one CompositeDisposable, which is disposed on detach.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.comparison.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.statistics2.modules.filter.comparison.model.ComparisonTimeFrameChipViewModel
import com.dradatro.android.results.features.statistics2.modules.filter.comparison.model.ComparisonViewState
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view.RtTimeFrameDialogComponent
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view.StatisticsTimeFrameFilterDialog
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewStatisticsComparisonTimeFrameChipBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ValueChipController
import com.dradatro.android.ui.components.chip.controller.clicks
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareFrameLayout
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ComparisonTimeFrameChipView(
    context: Context,
    attributeSet: AttributeSet?
) : LifecycleAwareFrameLayout(context, attributeSet, 0) {

    // The view model is stored in the ViewModelStore of the hosting context
    private val comparisonChipViewModel: ComparisonTimeFrameChipViewModel by run {
        // The context must be a ViewModelStoreOwner, such as an activity, or construction fails
        // with IllegalStateException. The model is created lazily on first access in init, and
        // chips with the same owner share one instance.
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            ComparisonTimeFrameChipViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(ComparisonTimeFrameChipViewModel::class.java) { ComparisonTimeFrameChipViewModel() } }
        )
    }

    private val disposables = CompositeDisposable()

    val binding: ViewStatisticsComparisonTimeFrameChipBinding

    val valueChipController = ValueChipController()

    init {
        // Inflating with attachToRoot false returns the chip itself rather than this layout, which
        // the bind call and the RtChip cast depend on.
        val view = LayoutInflater.from(context).inflate(R.layout.view_statistics_comparison_time_frame_chip, this, false).also(::addView)
        binding = ViewStatisticsComparisonTimeFrameChipBinding.bind(view)
        valueChipController.addChip(view as RtChip)

        disposables.addAll(
            valueChipController.clicks().subscribe {
                comparisonChipViewModel.onTimeFrameClick()
            },
            valueChipController.valueClears.subscribe {
                comparisonChipViewModel.onResetClick()
            }
        )

        // This placeholder shows while the controller has no value; applyPremiumViewState may
        // later replace it with the state's value.
        val emptyStateValue = context.getString(R.string.statistics_time_frame_chip_label_comparison)
        valueChipController.emptyStateText = emptyStateValue

        comparisonChipViewModel.nonNullViewStateFlow.onEach {
            // An empty state is styled by its own premium flag, all-time hides the chip, and any
            // other state shows its value and is styled as premium.
            when (it) {
                is ComparisonViewState.CompareEmptyStateView -> applyPremiumViewState(it.value, it.isPremium)
                is ComparisonViewState.CompareAllTimeView -> {
                    binding.timeFrameComparisonChip.visibility = View.GONE
                }
                else -> {
                    applyActiveState(it)
                    applyPremiumViewState(it.value, true)
                }
            }
        }.launchIn(lifecycleScope)

        comparisonChipViewModel.comparisonToggleEvents.onEach {
            // The purchase screen is tagged with the statistics UI source for paywall tracking.
            with(context) { startActivity(PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.STATISTICS)) }
        }.launchIn(lifecycleScope)

        comparisonChipViewModel.timeUnitEvents.onEach {
            with(context) {
                // The event's payload configures the dialog component, and its timeUnit preselects
                // the dialog.
                val dialogComponent = RtTimeFrameDialogComponent(
                    context,
                    true,
                    it
                )

                StatisticsTimeFrameFilterDialog(
                    context,
                    dialogComponent,
                    it.timeUnit
                )
            }
        }.launchIn(lifecycleScope)
    }

    private fun applyActiveState(viewState: ComparisonViewState) {
        val comparisonActive = viewState.comparisonActive

        // When comparison is inactive nothing changes here, so an earlier value and icon stay in
        // place.
        if (comparisonActive) {
            valueChipController.value = ValueChipController.Value(null, viewState.value)
            // The cross marks the value as clearable; clearing it reaches onResetClick through
            // valueClears.
            binding.timeFrameComparisonChip.rightIcon = ContextCompat.getDrawable(context, R.drawable.cross_32)
        }
    }

    private fun applyPremiumViewState(value: String, premium: Boolean) {
        with(binding.timeFrameComparisonChip) {

            // Non-premium users see an untinted star that cannot be clicked, so the value cannot
            // be cleared, and the text is set directly instead of through the controller.
            if (!premium) {
                rightIcon = ContextCompat.getDrawable(context, R.drawable.star_circle_filled_32)
                rightIconTint = null
                isRightIconClickable = false
                text = value
            } else {
                isRightIconClickable = true
                valueChipController.emptyStateText = value
            }

            visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

}
