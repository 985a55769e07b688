package com.dradatro.android.sport.activities.features.overview.compact

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.config.ConfigProvider
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.sport.activities.features.mapper.SportActivitiesPageMapper
import com.dradatro.android.sport.activities.features.mapper.SportActivityUiMapper
import com.dradatro.android.sport.activities.features.overview.SpacesItemDecoration
import com.dradatro.android.sport.activities.features.overview.SportActivitiesOverviewAdapter
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction
import com.dradatro.android.sport.activities.features.overview.model.ViewState
import com.dradatro.android.sport.activities.features.overview.showall.SportActivitiesShowAllActivity
import com.dradatro.android.sport.activities.features.tracking.SportActivitiesTracker
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The compact overview of a user's sport activities on the social profile: the first rows of the
 * activity grid, a "show all" entry that opens SportActivitiesShowAllActivity, and the empty/error
 * state. It is the view of SportActivitiesOverviewViewModel (fetch, actions), wired the way
 * SportActivitiesShowAllActivity wires its own view model.
 */
class SportActivitiesOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val columnCount = resources.getInteger(R.integer.sport_activities_grid_column_count)
    private val list: RecyclerView
    private val emptyState: RtEmptyStateView
    private val showAll: TextView
    private var viewModel: SportActivitiesOverviewViewModel? = null
    private var collectJobs: List<Job> = emptyList()

    private val adapter = SportActivitiesOverviewAdapter { activityId ->
        viewModel?.let { vm ->
            vm.actions.tryEmit(
                SportsActivitiesAction.OpenActivityDetails(
                    activityId = activityId,
                    userGuid = vm.sportActivityUserArgs.userGuid,
                    firstName = vm.sportActivityUserArgs.firstName,
                    lastName = vm.sportActivityUserArgs.lastName,
                    uiSource = vm.userId
                )
            )
        }
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_sport_activities_overview, this, true)
        list = findViewById(R.id.sportActivitiesOverviewList)
        emptyState = findViewById(R.id.sportActivitiesEmptyState)
        showAll = findViewById(R.id.sportActivitiesShowAll)
        list.itemAnimator = null
        list.isNestedScrollingEnabled = false
        list.layoutManager = GridLayoutManager(context, columnCount)
        list.adapter = adapter
        list.addItemDecoration(
            SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.adidas_spacing_25), columnCount)
        )
        showAll.setOnClickListener { viewModel?.openShowAllSportActivities() }
    }

    /**
     * Shows the activities of [userArgs]; [uiSource] is the source the view model tracks and hands on.
     * The view model is kept by the hosting activity, one per shown user.
     */
    fun setUserData(userArgs: SportActivityUserArgs, uiSource: String) {
        val activity = findActivity(context) ?: return
        val uiMapper = SportActivityUiMapper(context.applicationContext)
        val vm = ViewModelProvider(
            activity,
            GenericViewModelFactory(SportActivitiesOverviewViewModel::class.java) {
                SportActivitiesOverviewViewModel(
                    mapper = SportActivitiesPageMapper(false, ROW_COUNT, columnCount, uiMapper),
                    uiMapper = uiMapper,
                    tracker = SportActivitiesTracker(context.applicationContext),
                    pageSize = ROW_COUNT * columnCount
                )
            }
        )["sport_activities_overview_${userArgs.userGuid}", SportActivitiesOverviewViewModel::class.java]
        vm.sportActivityUserArgs = userArgs
        vm.userId = uiSource

        if (viewModel !== vm) {
            viewModel = vm
            collectJobs.forEach { it.cancel() }
            collectJobs = listOf(
                vm.viewState.onEach { render(vm, it) }.launchIn(activity.lifecycleScope),
                vm.actions.onEach { handleAction(it) }.launchIn(activity.lifecycleScope)
            )
        }
        vm.fetchSportActivities()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val vm = viewModel ?: return
        val activity = findActivity(context) ?: return
        if (collectJobs.isEmpty()) {
            collectJobs = listOf(
                vm.viewState.onEach { render(vm, it) }.launchIn(activity.lifecycleScope),
                vm.actions.onEach { handleAction(it) }.launchIn(activity.lifecycleScope)
            )
        }
    }

    override fun onDetachedFromWindow() {
        collectJobs.forEach { it.cancel() }
        collectJobs = emptyList()
        super.onDetachedFromWindow()
    }

    private fun render(vm: SportActivitiesOverviewViewModel, state: ViewState) {
        emptyState.visibility = if (state is ViewState.Error) View.VISIBLE else View.GONE
        list.visibility = if (state is ViewState.Error) View.GONE else View.VISIBLE
        showAll.visibility = if (state is ViewState.Success) View.VISIBLE else View.GONE
        when (state) {
            is ViewState.Loading -> adapter.submitList(state.result)
            is ViewState.Success -> adapter.submitList(state.result)
            is ViewState.Error -> emptyState.run {
                val uiError = state.uiError
                setTitleVisibility(uiError.title != null)
                title = uiError.title
                mainMessage = uiError.message
                setCtaButtonVisibility(uiError.shouldDisplayCta)
                if (uiError.shouldDisplayCta) {
                    setOnCtaButtonClickListener(RtEmptyStateView.OnCtaButtonClickListener { vm.startAnActivity() })
                    ctaButtonText = uiError.ctaText
                }
                iconDrawable = ContextCompat.getDrawable(context, uiError.icon)
            }
            is ViewState.NextPageLoadingError -> Unit
        }
    }

    private fun handleAction(action: SportsActivitiesAction) {
        when (action) {
            is SportsActivitiesAction.OpenShowAllSpotActivities -> context.startActivity(
                Intent(context, SportActivitiesShowAllActivity::class.java)
                    .putExtra("arg_user_data", action.sportActivityUserArgs)
                    .putExtra("arg_ui_source", action.uiSource)
            )
            is SportsActivitiesAction.OpenActivityDetails -> ConfigProvider.openSportActivity(
                context, action.activityId, action.userGuid, action.firstName, action.lastName, action.uiSource.orEmpty()
            )
            SportsActivitiesAction.StartAnActivity ->
                ConfigProvider.getSportActivitiesConfiguration(context).launchHomeScreen(context)
            is SportsActivitiesAction.UpdateScreenTitle -> Unit
        }
    }

    private fun findActivity(context: Context): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    private companion object {
        /** Rows of the grid the compact overview shows; the rest is behind "show all". */
        const val ROW_COUNT = 2
    }
}
