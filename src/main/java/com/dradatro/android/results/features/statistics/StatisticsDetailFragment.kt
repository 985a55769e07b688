/*
 * Shows the statistics detail screen as a single list driven by a groupie GroupAdapter, filled
 * with a compact statistics item and a radar chart item. The fragment collects two flows from
 * StatisticsDetailViewModel, both tied to the view lifecycle. The first is a nullable view state.
 * The second is a stream of one-off events that insert or remove a feedback item at the top of the
 * list. The adapter and the feedbackItem reference are fields of the fragment, not of the view, so
 * they outlive a recreated view. That is why the fixed items are added behind a guard.
 */
package com.dradatro.android.results.features.statistics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.statistics.compact.StatisticsCompactItem
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsFilterSelectTracking
import com.dradatro.android.results.features.statistics.compact.radarchart.StatisticsRadarChartCompactItem
import com.dradatro.android.results.features.statistics2.feedback.StatisticsFeedbackCompactItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentStatisticsDetailBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StatisticsDetailFragment : Fragment(R.layout.fragment_statistics_detail) {
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val viewModel by viewModels<StatisticsDetailViewModel> {
        GenericViewModelFactory(StatisticsDetailViewModel::class.java) { StatisticsDetailViewModel() }
    }
    private val binding by viewBinding(FragmentStatisticsDetailBinding::bind)
    private var feedbackItem: StatisticsFeedbackCompactItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as SingleFragmentActivity).toolbar.elevation = 0f

        // The view model's state starts as null, so filterNotNull holds back collection until a
        // real state is set.
        viewModel.viewState.filterNotNull()
            .onEach { state ->
                when (state) {
                    StatisticsDetailViewModel.StatisticsDetailViewState.EmptyState -> {
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.sharedViewEvents
            .onEach { event ->
                if (event == StatisticsDetailViewModel.ViewEvent.ShowFeedbackComponent) {
                    // The item is inserted at position 0 so it sits above the statistics items,
                    // and it is kept in feedbackItem so a later Hide event can find it.
                    feedbackItem = StatisticsFeedbackCompactItem().also {
                        adapter.add(0, it)
                        binding.statisticsDetailsList.smoothScrollToPosition(0)
                    }
                } else if (event == StatisticsDetailViewModel.ViewEvent.HideFeedbackComponent) {
                    // A Hide event with no feedback item shown does nothing.
                    feedbackItem?.let { item ->
                        val groups = adapter.groups
                        val indexOfItem = groups.indexOf(item)
                        // The flat row position must be read before the group is taken out of the
                        // list. For example, a feedback group at index 0 has zero rows before it
                        // and maps to position 0.
                        val adapterPosition = adapter.getItemCountBeforeGroup(indexOfItem)
                        // Detaches the removed group so it no longer sends change callbacks into
                        // this adapter.
                        item.unregisterGroupDataObserver(adapter)
                        // The groups list is edited directly, so the range removal below is
                        // notified by hand, assuming the feedback item spans one row.
                        groups.removeAt(indexOfItem)
                        adapter.notifyItemRangeRemoved(adapterPosition, 1)
                        feedbackItem = null
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // On a recreated view the retained adapter already holds these items, and this check keeps
        // them from being added twice.
        if (adapter.groups.none { it is StatisticsCompactItem }) {
            adapter.add(StatisticsCompactItem(false))
            adapter.add(StatisticsRadarChartCompactItem())
        }

        binding.statisticsChipsView.setFilterSelectTracking(StatisticsFilterSelectTracking.SOURCE_STATISTICS_PAGE)
        binding.statisticsDetailsList.setAdapter(adapter)
    }
}
