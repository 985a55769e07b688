/*
 * Shows a card with one user's sport statistics and a comparison against another user. The data
 * comes from a StatisticsViewModel kept in the ViewModelStore of the hosting context. After
 * inflating its layout and setting the title, the view collects two flows in lifecycleScope: one
 * fills the totals and up to three sport chips, the other fills the two comparison bars. New data
 * goes in through updateStatistics, which forwards it to the view model. A chip click rewrites the
 * Success state with a new selection and asks the view model to rebuild the comparison for that
 * index.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R as LiteR
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.userprofile.databinding.ViewUserStatisticsBinding
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.data.StatisticsRepository
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison.CompareUserProgressUseCase
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison.CompareUserSessionUseCase
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.statistics.LoadUserStatisticsUseCase
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel.ComparisonViewState
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel.StatisticsFormatter
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel.StatisticsViewModel
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel.StatisticsViewState
import com.dradatro.android.zendesk.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StatisticsView(context: Context, attrs: AttributeSet?) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {
    /**
     * The owner cast runs inside run, so it is evaluated while the view is constructed. A context
     * that is not a ViewModelStoreOwner fails right away with the error below, not on first use.
     * Only the view model itself is created lazily, and ViewModelLazy keys it by class. So every
     * StatisticsView whose context is the same owner shares one instance.
     */
    private val viewModel: StatisticsViewModel by run {
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            StatisticsViewModel::class,
            { owner.viewModelStore },
            {
                // The store calls this factory only when it has no StatisticsViewModel yet. The
                // formatter, repository and use cases are therefore built once per store, not once
                // per view.
                GenericViewModelFactory(StatisticsViewModel::class.java) {
                    // This is an unchecked cast. It throws if applicationContext is not an
                    // Application.
                    val application = context.applicationContext as Application

                    val statisticsFormatter = StatisticsFormatter(application)

                    val loadUserStatisticsUseCase = LoadUserStatisticsUseCase(StatisticsRepository())

                    val compareUserProgressUseCase = CompareUserProgressUseCase()

                    val compareUserSessionUseCase = CompareUserSessionUseCase()

                    StatisticsViewModel(
                        statisticsFormatter,
                        loadUserStatisticsUseCase,
                        compareUserProgressUseCase,
                        compareUserSessionUseCase
                    )
                }
            }
        )
    }

    /**
     * attachToParent is true, so the inflated views become children of this card at once. The
     * property initialisers run before init, so the binding exists before the listeners below use
     * it.
     */
    private val binding: ViewUserStatisticsBinding =
        ViewUserStatisticsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setTitle(context.getString(LiteR.string.social_profile_statistics_sport_statistics))
        // The click is ignored unless the current state is Success and there is at least one sport
        // item. For example, with items [A selected, B, C] and index 2, the new list is [A, B, C
        // selected], with only C marked selected. Assigning viewState.value sends that state
        // through the collector below, which redraws the totals.
        binding.statisticsView.onClickSportItem = { index ->
            // Marks the clicked sport as selected and reloads the comparison for it
            val viewState = viewModel.viewState
            if (viewState.value is StatisticsViewState.Success && viewModel.getSportItems().isNotEmpty()) {
                viewState.value = StatisticsViewState.Success(
                    true,
                    viewModel.getSportItems().mapIndexed { itemIndex, sportItem ->
                        sportItem.copy(selected = index == itemIndex)
                    }
                )
                // The comparison is rebuilt for the clicked index only when the view model already
                // holds data. Without data the selection still changes but the comparison is left
                // as it was.
                viewModel.currentData?.let { statisticsData ->
                    viewModel.updateComparisonViewState(index, statisticsData, viewModel.results)
                }
            }
        }

        viewModel.viewState.onEach { viewState ->
            when (viewState) {
                // INVISIBLE keeps the content's space so the card does not shrink while loading.
                // The chip selection goes back to the first chip, matching the Error branch.
                StatisticsViewState.Loading -> {
                    binding.statisticsError.visibility = View.GONE
                    binding.statisticsView.binding.content.visibility = View.INVISIBLE
                    binding.statisticsView.binding.loading.visibility = View.VISIBLE
                    binding.statisticsView.chipController.selectChipAt(0, true)
                }

                is StatisticsViewState.Success -> {
                    binding.statisticsError.visibility = View.GONE
                    binding.statisticsView.binding.content.visibility = View.VISIBLE
                    binding.statisticsView.binding.loading.visibility = View.GONE

                    // Totals come from the first selected item. If no item is selected, the value
                    // and label views keep whatever text they showed before.
                    val viewItem = viewState.sportItems.firstOrNull { it.selected }

                    if (viewItem != null) {
                        binding.statisticsView.binding.totalValue.setValueText(viewItem.totalValueText)
                        binding.statisticsView.binding.totalValue.setLabel(viewItem.totalValueTitle)

                        binding.statisticsView.binding.activitiesValue.setValueText(viewItem.activitiesCount)
                        binding.statisticsView.binding.activitiesValue.setLabel(viewItem.activitiesTitle)
                    }

                    // Only indexes 0 to 2 have chips. Items beyond the third are skipped, and when
                    // fewer than three arrive the unused chips keep their earlier binding.
                    viewState.sportItems.forEachIndexed { index, sportItem ->
                        when (index) {
                            0 -> UserStatisticsView.bindChip(
                                binding.statisticsView.binding.sportChipOne,
                                sportItem.sportIcon,
                                sportItem.sportName
                            )

                            1 -> UserStatisticsView.bindChip(
                                binding.statisticsView.binding.sportChipTwo,
                                sportItem.sportIcon,
                                sportItem.sportName
                            )

                            2 -> UserStatisticsView.bindChip(
                                binding.statisticsView.binding.sportChipThree,
                                sportItem.sportIcon,
                                sportItem.sportName
                            )
                        }
                    }
                }

                is StatisticsViewState.Error -> {
                    // The error widget shows the state's icon resource and message, and its title
                    // is always hidden.
                    binding.statisticsError.let {
                        it.visibility = View.VISIBLE
                        it.iconDrawable = ContextCompat.getDrawable(it.context, viewState.icon)
                        it.setTitleVisibility(false)
                        it.mainMessage = viewState.message
                    }

                    binding.statisticsView.binding.content.visibility = View.INVISIBLE
                    binding.statisticsView.binding.loading.visibility = View.GONE

                    // Resetting to the first chip here means a later Success starts from chip 0.
                    binding.statisticsView.chipController.selectChipAt(0, true)
                }
            }
        }
            .launchIn(lifecycleScope)

        // Runs separately from the statistics flow, so the comparison can be loading or failed
        // while the totals are already shown.
        viewModel.comparisonViewState.onEach { viewState ->
            when (viewState) {
                // Hides the comparison rows but keeps their space, and shows group2 in their
                // place.
                ComparisonViewState.Loading -> {
                    binding.comparisonView.binding.group.visibility = View.INVISIBLE
                    binding.comparisonView.binding.group2.visibility = View.VISIBLE
                }

                is ComparisonViewState.Success -> {
                    binding.comparisonView.binding.group.visibility = View.VISIBLE
                    binding.comparisonView.binding.group2.visibility = View.GONE

                    // The first-prefixed views hold the other user's name, avatar, value and bar.
                    // The titleLabel, subtitleLabel and second-prefixed views hold the own user's.
                    // Swapping these fields would swap the two people on screen.
                    binding.comparisonView.binding.firstValue.text = viewState.otherUserName
                    ComparisonStatisticsView.loadAvatar(
                        binding.comparisonView.binding.firstIcon,
                        viewState.otherUserAvatar
                    )
                    binding.comparisonView.binding.secondValue.text = viewState.otherUserValue
                    binding.comparisonView.binding.firstProgressBar.setProgressAnimated(
                        viewState.otherUserProgress,
                        true
                    )

                    binding.comparisonView.binding.titleLabel.text = viewState.ownUserName
                    ComparisonStatisticsView.loadAvatar(
                        binding.comparisonView.binding.secondIcon,
                        viewState.ownUserAvatar
                    )
                    binding.comparisonView.binding.subtitleLabel.text = viewState.ownUserValue
                    binding.comparisonView.binding.secondProgressBar.setProgressAnimated(
                        viewState.ownUserProgress,
                        true
                    )
                }

                // Error hides both groups but keeps the comparison's space, because group is
                // INVISIBLE.
                ComparisonViewState.Error -> {
                    binding.comparisonView.binding.group.visibility = View.INVISIBLE
                    binding.comparisonView.binding.group2.visibility = View.GONE
                }

                // Removed sets both groups to GONE, so the comparison takes no space at all.
                ComparisonViewState.Removed -> {
                    binding.comparisonView.binding.group.visibility = View.GONE
                    binding.comparisonView.binding.group2.visibility = View.GONE
                }
            }
        }
            .launchIn(lifecycleScope)
    }

    /**
     * Public entry point for new data. The result appears only through the two flows collected in
     * init, not through a return value.
     */
    fun updateStatistics(statisticsData: StatisticsData) {
        viewModel.updateUserData(statisticsData)
    }
}
