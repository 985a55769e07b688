/*
 * Binds the compact statistics chips layout to its own view model, which is registered as an
 * observer of the lifecycle passed in. Binding sets the chips' tracking source and routes "show
 * more" clicks to the view model. It then starts two coroutines: one shows or hides that call to
 * action from the view state, and the other reacts to view model events by opening the statistics
 * detail screen or switching the tracking source.
 */
package com.dradatro.android.results.features.statistics.compact.chips

import android.view.View
import androidx.lifecycle.Lifecycle
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.statistics.StatisticsDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemStatisticsChipsCompactBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class StatisticsChipsCompactItem(val lifecycle: Lifecycle) : ViewModelBindingItem<StatisticsChipsCompactViewModel, ItemStatisticsChipsCompactBinding>(StatisticsChipsCompactViewModel::class.java) {

    override fun getLayout(): Int = R.layout.item_statistics_chips_compact

    private val filterSelectTracking = StatisticsFilterSelectTracking.SOURCE_PROGRESS_TAB


    override fun bind(binding: ItemStatisticsChipsCompactBinding, position: Int) {
        super.bind(binding, position)

        // This runs before the events are collected, so the chips always have a source; a later
        // FilterSelectTrackingChanged event replaces it.
        binding.statisticsChipsView.setFilterSelectTracking(filterSelectTracking)


        binding.compactView.setOnCtaClickListener {
            viewModel.onShowMoreClicked()
        }

        coroutineScope.launch {
            // Null states are dropped, so the call to action keeps its layout visibility until a
            // real state arrives; Normal shows it and Empty hides it.
            viewModel.state.filterNotNull().collect {
                when (it){
                    StatisticsChipsCompactViewModel.ViewState.Normal -> binding.compactView.setCtaVisible(true)
                    StatisticsChipsCompactViewModel.ViewState.Empty -> binding.compactView.setCtaVisible(false)
                }
            }
        }

        coroutineScope.launch {
            viewModel.events.collect {
                when (it) {
                    is StatisticsChipsCompactViewModel.Event.OpenStatisticDetailPage -> {
                        // Opens a SingleFragmentActivity that hosts StatisticsDetailFragment under
                        // the localized compact-view title, passing null as the last argument.
                        parentActivity.startActivity(
                            SingleFragmentActivity.createIntentWithTitle(
                                parentActivity,
                                parentActivity.getString(R.string.statistics_compact_view_title),
                                StatisticsDetailFragment::class.java,
                                null
                            )
                        )
                    }
                    is StatisticsChipsCompactViewModel.Event.FilterSelectTrackingChanged -> {
                        binding.statisticsChipsView.setFilterSelectTracking(it.filterSelectTracking)
                    }


                }
            }
        }

    }

    override fun initializeViewBinding(view: View): ItemStatisticsChipsCompactBinding {
        return ItemStatisticsChipsCompactBinding.bind(view)
    }

    override fun createViewModel(): StatisticsChipsCompactViewModel {
        val vm = StatisticsChipsCompactViewModel()
        // Registering the new view model on the item's lifecycle lets it receive that lifecycle's
        // callbacks from the moment it is created.
        lifecycle.addObserver(vm)
        return vm
    }

}
