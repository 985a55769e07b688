/*
 * Shows four choice chips (week, month, year, all time) that mirror a view model's selection and
 * premium state and send the user's picks back to it. The init blocks inflate the layout, bind the
 * chips and attach them to a ChoiceChipController, whose index order fixes which index means which
 * chip. While the view is attached to a window, a main-thread coroutine scope collects the view
 * model's state, its events and the controller's checked index, and detaching cancels that scope.
 * The view model lives in the hosting context's ViewModelStore, so views with the same owner share
 * one instance.
 */
package com.dradatro.android.results.features.statistics.compact.chips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsViewModel.Event.ShowPremiumPaywall
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsViewModel.ViewState.NonPremium
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsViewModel.ViewState.Premium
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewStatisticsChipsBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

class StatisticsChipsView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleAwareLinearLayout(context, attrs, 0) {

    private val binding: ViewStatisticsChipsBinding
    private lateinit var coroutineScope: CoroutineScope

    init {
        LayoutInflater.from(context).inflate(R.layout.view_statistics_chips, this)
        // The binding is built by hand from looked-up chips, so a missing chip fails here during
        // construction and names its resource.
        binding = ViewStatisticsChipsBinding(
            this,
            requireChip(R.id.statisticChipAllTime),
            requireChip(R.id.statisticChipMonth),
            requireChip(R.id.statisticChipWeek),
            requireChip(R.id.statisticChipYear)
        )
    }

    /**
     * The owner cast and its exception run during construction, while ViewModelLazy creates or
     * fetches the view model only on first access.
     */
    private val viewModel: StatisticsChipsViewModel by run {
        val owner = context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            StatisticsChipsViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(StatisticsChipsViewModel::class.java) { StatisticsChipsViewModel() } }
        )
    }

    private val chipController = ChoiceChipController()
    /**
     * These indices, together with WEEK_INDEX, must match the order the chips are passed to
     * attachChips below.
     */
    private val monthIndex = 1
    private val yearIndex = 2
    private val allTimeIndex = 3

    init {
        // Attach order sets the indices: week 0, month 1, year 2, all time 3.
        chipController.attachChips(
            binding.statisticChipWeek,
            binding.statisticChipMonth,
            binding.statisticChipYear,
            binding.statisticChipAllTime
        )
    }

    // Fails like generated view binding code, naming the missing view's resource
    private fun requireChip(id: Int): RtChip =
        findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new scope is made on every attach because the previous one was cancelled on detach;
        // SupervisorJob keeps one failing collector from cancelling the others.
        coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        // The state flow replays its current value, so the chips show the right selection and
        // icons right after each attach.
        viewModel.viewState
            .asStateFlow()
            .onEach {
                when (it) {
                    is NonPremium -> {
                        applyRightIcons(showRedStar = true)
                        applyChecked(it.selectedChipId)
                    }
                    is Premium -> {
                        applyRightIcons(showRedStar = false)
                        applyChecked(it.selectedChipId)
                    }
                }
            }.launchIn(coroutineScope)

        viewModel.events
            .asSharedFlow()
            .onEach {
                // Every event other than ShowPremiumPaywall is ignored.
                if (it == ShowPremiumPaywall) {
                    context.startActivity(
                        PremiumPurchaseActivity.createIntent(
                            context,
                            PaywallTracking.UiSource.STATISTICS
                        )
                    )
                }
            }
            .launchIn(coroutineScope)

        chipController.checkedIndexSubject
            .asFlow()
            .onEach {
                // A null index becomes -1 and falls to the else branch, so no selection reports
                // the month chip; for example 2 maps to statisticChipYear.
                val id = when (it ?: -1) {
                    WEEK_INDEX -> R.id.statisticChipWeek
                    yearIndex -> R.id.statisticChipYear
                    allTimeIndex -> R.id.statisticChipAllTime
                    else -> R.id.statisticChipMonth
                }
                viewModel.onChipsCheckedChanged(id)
            }
            .launchIn(coroutineScope)
    }

    /**
     * The year chip never gets an icon; only week, month and all time get the star for non-premium
     * users.
     */
    private fun applyRightIcons(showRedStar: Boolean) {
        if (showRedStar) {
            val icon = ContextCompat.getDrawable(context, R.drawable.star_circle_filled_32)
            binding.statisticChipMonth.rightIcon = icon
            binding.statisticChipWeek.rightIcon = icon
            binding.statisticChipAllTime.rightIcon = icon
        } else {
            binding.statisticChipMonth.rightIcon = null
            binding.statisticChipWeek.rightIcon = null
            binding.statisticChipAllTime.rightIcon = null
        }

    }

    /**
     * Any id not listed, including the month id itself, selects index 1, the month chip.
     */
    private fun applyChecked(chipId: Int) {
        when (chipId) {
            R.id.statisticChipWeek -> chipController.selectChipAt(WEEK_INDEX, false)
            R.id.statisticChipYear -> chipController.selectChipAt(yearIndex, false)
            R.id.statisticChipAllTime -> chipController.selectChipAt(allTimeIndex, false)
            else -> chipController.selectChipAt(monthIndex, false)
        }
    }

    override fun onDetachedFromWindow() {
        // The scope is cancelled before super so no collector keeps touching the view once it
        // leaves the window.
        coroutineScope.cancel()
        super.onDetachedFromWindow()
    }

    fun setFilterSelectTracking(tracking: StatisticsFilterSelectTracking?) {
        // Stored on the view model, so it survives view recreation while the owner lives; passing
        // null clears it.
        viewModel.selectTracking = tracking
    }

    private companion object {
        /**
         * Week's index is a constant while the others are instance fields; all four must still
         * agree with the attach order.
         */
        const val WEEK_INDEX = 0
    }
}
