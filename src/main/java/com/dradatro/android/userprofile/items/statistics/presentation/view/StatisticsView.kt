/*
 * A card view that inflates the statistics layout and lazily builds a StatisticsViewModel in the
 * hosting context's ViewModelStore. It forwards sport chip selections from the nested
 * UserStatisticsView back into that view model. A selection rebuilds the Success state with only
 * the chosen item flagged and animate set, then updates the comparison for that index. Callers
 * drive the view with showLoading and setStatisticsData, which write the statistics and comparison
 * states on the view model. Two StatisticsViewObserver instances watch its two LiveData streams,
 * with this view passed as the lifecycle owner.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.items.statistics.data.StatisticsRepository
import com.dradatro.android.userprofile.items.statistics.domain.comparison.CompareUserStatisticsUseCase
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.items.statistics.domain.statistics.LoadUserStatisticsUseCase
import com.dradatro.android.userprofile.items.statistics.presentation.viewmodel.ComparisonViewState
import com.dradatro.android.userprofile.items.statistics.presentation.viewmodel.SportItemViewState
import com.dradatro.android.userprofile.items.statistics.presentation.viewmodel.StatisticsFormatter
import com.dradatro.android.userprofile.items.statistics.presentation.viewmodel.StatisticsViewModel
import com.dradatro.android.userprofile.items.statistics.presentation.viewmodel.StatisticsViewState
import unnamed.StatisticsViewObserver

class StatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {

    /**
     * The producer wires the formatter, repository, both use cases and the user repository.
     * ViewModelLazy calls it through GenericViewModelFactory only when the store has no
     * StatisticsViewModel yet, so this graph is built at most once per store.
     */
    private val viewModelLazy: Lazy<StatisticsViewModel> = run {

        val viewModelProducer: () -> StatisticsViewModel = {
            val appContext = context.applicationContext as Application

            val formatter = StatisticsFormatter(appContext)

            val userRepo = UserServiceLocator.getUserRepo()

            val statisticRepository = StatisticsRepository()
            val loadUserStatisticsUseCase = LoadUserStatisticsUseCase(statisticRepository)
            val compareUserStatisticsUseCase = CompareUserStatisticsUseCase()

            StatisticsViewModel(formatter, loadUserStatisticsUseCase, compareUserStatisticsUseCase, userRepo)
        }

        // This check runs at construction, so a context that is not a ViewModelStoreOwner fails
        // here and not at the first viewModel access.
        val viewModelStoreOwner = context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")

        ViewModelLazy(StatisticsViewModel::class,
            { viewModelStoreOwner.viewModelStore },
            { GenericViewModelFactory(StatisticsViewModel::class.java, viewModelProducer) }
        )
    }

    private val viewModel: StatisticsViewModel by viewModelLazy

    /**
     * The cache is created on first use by getChildView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Calls findViewById only on a cache miss. A null result is stored, but it still counts as a
     * miss, so an id with no view is looked up again on every call.
     */
    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var cachedView = viewCache!!.get(id)
        if (cachedView == null) {
            cachedView = findViewById<View?>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    init {
        // The layout must be attached before the getChildView calls below, or the cast to
        // UserStatisticsView would fail.
        LayoutInflater.from(context).inflate(R.layout.view_user_statistics, this, true)

        setTitle(context.getString(R.string.social_profile_statistics_sport_statistics))

        (getChildView(R.id.statisticsView) as UserStatisticsView).onClickSportItem = { selectedIndex ->
            if (viewModel.statisticsLiveData.d() is StatisticsViewState.Success && viewModel.getSportItems().isNotEmpty()) {

                //deselect last selected chip
                viewModel.statisticsState = StatisticsViewState.Success(
                    sportItems = viewModel.getSportItems().mapIndexed { index: Int, item: SportItemViewState ->
                        SportItemViewState(
                            isSelected = selectedIndex == index,
                            sportTitle = item.sportTitle,
                            sessionCount = item.sessionCount,
                            periodDuration = item.periodDuration,
                            periodDistance = item.periodDistance,
                            pace = item.pace,
                            durationProgress = item.durationProgress,
                            distanceProgress = item.distanceProgress
                        )
                    },
                    animate = true
                )

                //update compare view
                viewModel.statisticsLiveData.j(viewModel.statisticsState)
                // The comparison is refreshed only after setStatisticsData has stored data, and it
                // uses the view model's last results for the selected index.
                viewModel.statisticsData?.let { viewModel.updateComparison(selectedIndex, it, viewModel.results) }
            }
        }

        // This is the first access to viewModel, so the view model is created here during
        // construction. The two observers differ only in the 0 or 1 passed to
        // StatisticsViewObserver.
        with(viewModel) {
            statisticsLiveData.observe(this@StatisticsView, StatisticsViewObserver(0, this@StatisticsView))
            comparisonLiveData.observe(this@StatisticsView, StatisticsViewObserver(1, this@StatisticsView))
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * Statistics always go to Loading. The comparison goes to Removed instead of Loading when
     * shouldRemoveComparison holds for the current statisticsData, which can still be null before
     * setStatisticsData runs.
     */
    fun showLoading() {
        viewModel.apply {

            statisticsState = StatisticsViewState.Loading
            statisticsLiveData.j(viewModel.statisticsState)

            comparisonState = if (shouldRemoveComparison(statisticsData)) {
                ComparisonViewState.Removed
            } else {
                ComparisonViewState.Loading
            }

            comparisonLiveData.j(comparisonState)
        }
    }

    /**
     * Stores the data first so later chip selections can update the comparison. It publishes
     * Removed only when shouldRemoveComparison(data) holds, then passes the data to
     * updateUserData.
     */
    fun setStatisticsData(data: StatisticsData) {
        viewModel.apply {

            statisticsData = data

            if (shouldRemoveComparison(data)) {
                comparisonState = ComparisonViewState.Removed
                comparisonLiveData.j(comparisonState)
            }

            updateUserData(data)
        }
    }
}
