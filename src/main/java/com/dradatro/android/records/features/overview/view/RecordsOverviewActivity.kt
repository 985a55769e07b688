/*
 * Shows a user's records grouped in a list with a sport filter, driven by a view model whose
 * viewState flow switches between loading, error, empty and list views and whose events flow
 * triggers navigation. onCreate builds the binding, the toolbar, the filter and a single
 * SportRecordsOverviewSection inside a Groupie adapter, then collects both flows in lifecycleScope
 * and asks the view model for records. A record click stores the clicked view in
 * selectedRecordView before the view model emits OpenRecordDetails. openRecordDetails then scrolls
 * that view fully into sight, waits for the scroll and starts the detail screen with it. A removal
 * result from that screen is passed on to the caller and reloads the records.
 */
package com.dradatro.android.records.features.overview.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.records.RtRecords
import com.dradatro.android.records.config.RecordsConfigProvider
import com.dradatro.android.records.databinding.ActivityRecordsOverviewBinding
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.EmptyRecordHeaderItem
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.SportRecordsOverviewSection
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.SportRecordsOverviewFilterView
import com.dradatro.android.records.features.overview.viewmodel.Event
import com.dradatro.android.records.features.overview.viewmodel.RecordsOverviewViewModel
import com.dradatro.android.records.features.overview.viewmodel.UiModel
import com.dradatro.android.records.features.overview.viewmodel.ViewState
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Instrumented
class RecordsOverviewActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Assigned in onCreate before the viewState collector starts, so bind, which reads it, never
     * runs earlier.
     */
    private lateinit var sportRecordsOverviewSection: SportRecordsOverviewSection
    /**
     * Written by the section's click listener and read by openRecordDetails. It holds the last
     * clicked row and is null until the first click, in which case opening details does nothing.
     */
    private var selectedRecordView: View? = null

    /**
     * The factory lambda runs only when the view model is first created for this activity. It
     * casts the "arg_extras" extra to RecordInfo, so a missing extra or one of another type throws
     * here.
     */
    private val viewModel: RecordsOverviewViewModel by viewModels {
        GenericViewModelFactory(RecordsOverviewViewModel::class.java) {
            val recordInfo = intent.getParcelableExtra<Parcelable>("arg_extras") as RecordInfo
            val uiMapper = RecordUiMapper(application)
            RecordsOverviewViewModel(
                recordInfo = recordInfo,
                recordUiMapper = uiMapper,
                recordsTracker = RecordsTracker(applicationContext)
            )
        }
    }

    /**
     * Inflates without a parent and looks up each required child in a fixed order. missingId is
     * advanced just before each lookup, so the exception names the first id not found. For
     * example, if errorState and loadingState exist but recordsAppBar does not, missingId is still
     * recordsAppBar when the chain falls through.
     */
    private val binding: ActivityRecordsOverviewBinding by unsafeLazy {
        val root = layoutInflater.inflate(R.layout.activity_records_overview, null, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.errorState
        val errorState = ViewBindings.findChildViewById<RtEmptyStateView>(root, R.id.errorState)
        if (errorState != null) {
            missingId = R.id.loadingState
            val loadingState = ViewBindings.findChildViewById<ProgressBar>(root, R.id.loadingState)
            if (loadingState != null) {
                missingId = R.id.recordsAppBar
                val recordsAppBar = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.recordsAppBar)
                if (recordsAppBar != null) {
                    missingId = R.id.recordsOverviewList
                    val recordsOverviewList =
                        ViewBindings.findChildViewById<RecyclerView>(root, R.id.recordsOverviewList)
                    if (recordsOverviewList != null) {
                        missingId = R.id.recordsOverviewToolbar
                        val recordsOverviewToolbar =
                            ViewBindings.findChildViewById<Toolbar>(root, R.id.recordsOverviewToolbar)
                        if (recordsOverviewToolbar != null) {
                            missingId = R.id.sportRecordsFilter
                            val sportRecordsFilter = ViewBindings.findChildViewById<SportRecordsOverviewFilterView>(
                                root,
                                R.id.sportRecordsFilter
                            )
                            if (sportRecordsFilter != null) {
                                // The layout root must be a CoordinatorLayout; any other root type
                                // fails this cast.
                                return@unsafeLazy ActivityRecordsOverviewBinding(
                                    root as CoordinatorLayout,
                                    errorState,
                                    loadingState,
                                    recordsAppBar,
                                    recordsOverviewList,
                                    recordsOverviewToolbar,
                                    sportRecordsFilter
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Handed to the section as its shared pool, so nested lists can reuse each other's view
     * holders.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing runs through TraceMachine, the trace instance is not kept.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only when RtRecords reports a removal: this activity's result is set to RESULT_OK with
        // record_removed = true, and the records are fetched again.
        if (RtRecords.isRecordRemovedResult(requestCode, resultCode, data)) {
            val result = Intent().apply { putExtra("record_removed", true) }
            setResult(Activity.RESULT_OK, result)
            viewModel.getClusteredRecords()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing brackets onCreate: it starts and enters before super.onCreate and exits after
        // the last step.
        TraceMachine.startTracing("RecordsOverviewActivity")
        TraceMachine.enterMethod(null, "RecordsOverviewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // First access to binding here triggers the inflation and the required-view checks above.
        setContentView(binding.root)

        setSupportActionBar(binding.recordsOverviewToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.records_all_records_title)
        }

        // Each filter choice is forwarded to filterRecords; the outcome comes back through
        // viewState.
        binding.sportRecordsFilter.setup { viewModel.filterRecords(it) }

        // The listener stores the row view before calling the view model, so selectedRecordView is
        // already set when the OpenRecordDetails event is handled.
        sportRecordsOverviewSection = SportRecordsOverviewSection(
            listener = { record, view ->
                selectedRecordView = view
                viewModel.openRecordDetails(record)
            },
            sharedRecyclerViewPool = recycledViewPool
        )
        adapter.apply {
            // The adapter holds only this one section; all content changes go through the section.
            update(listOf(sportRecordsOverviewSection))
        }
        binding.recordsOverviewList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RecordsOverviewActivity.adapter
        }

        // Collected until the activity is destroyed. Loading shows only the progress bar, Success
        // shows the list and the filter, Error shows only the error view, and EmptyList shows the
        // list without the filter.
        viewModel.viewState.onEach {
            when (it) {
                ViewState.Loading -> {
                    updateVisibility(isLoadingVisible = true)
                    binding.loadingState.visibility = View.VISIBLE
                    binding.recordsOverviewList.visibility = View.GONE
                }
                is ViewState.Success -> {
                    updateVisibility(isListVisible = true, isFilterVisible = true)
                    bind(list = it.recordsList, isFiltered = it.isFiltered)
                }
                is ViewState.Error -> {
                    updateVisibility(isErrorVisible = true)
                    binding.errorState.apply {
                        // it.icon is used as a drawable resource id.
                        iconDrawable = ContextCompat.getDrawable(context, it.icon)
                        mainMessage = it.message
                    }
                }
                is ViewState.EmptyList -> {
                    updateVisibility(isListVisible = true)
                    bind(
                        item = it.empty,
                        list = it.recordsList
                    )
                }
            }
        }.launchIn(lifecycleScope)

        // Events are handled one at a time. OpenRecordDetails suspends during its scroll delay, so
        // later events wait until it finishes.
        viewModel.events.onEach {
            when (it) {
                is Event.OpenRecordDetails -> openRecordDetails(it)
                Event.OpenPayWall -> RecordsConfigProvider.fromApplication(application).openRecordsOverview(this)
                Event.OpenTrackActivity -> RecordsConfigProvider.fromApplication(application).openRecordsSettings(this)
            }
        }.launchIn(lifecycleScope)

        // The first load is requested only after both collectors are launched.
        viewModel.getClusteredRecords()
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Reports this activity's start and stop to ApplicationStateMonitor from the matching
        // lifecycle callbacks.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * The Up arrow acts like Back, so any result set in onActivityResult goes to the caller.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Every flag defaults to false, so each view not named is set to GONE;
     * updateVisibility(isErrorVisible = true) hides the list, the progress bar and the filter.
     */
    private fun updateVisibility(
        isListVisible: Boolean = false,
        isErrorVisible: Boolean = false,
        isLoadingVisible: Boolean = false,
        isFilterVisible: Boolean = false
    ) {
        binding.recordsOverviewList.visibility = if (isListVisible) View.VISIBLE else View.GONE
        binding.errorState.visibility = if (isErrorVisible) View.VISIBLE else View.GONE
        binding.loadingState.visibility = if (isLoadingVisible) View.VISIBLE else View.GONE
        binding.sportRecordsFilter.visibility = if (isFilterVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * True only if the clipped on-screen part equals the whole view. getGlobalVisibleRect returns
     * false when nothing is shown, and a 200 px row with 120 px visible gives false.
     */
    private fun isFullyVisibleInRecyclerView(view: View): Boolean {
        val visibleRect = Rect()
        return view.getGlobalVisibleRect(visibleRect) &&
            view.height == visibleRect.height() &&
            view.width == visibleRect.width()
    }

    /**
     * Does nothing if no row view was clicked.
     */
    private suspend fun openRecordDetails(event: Event.OpenRecordDetails) {
        selectedRecordView?.let { view ->
            if (!isFullyVisibleInRecyclerView(view)) {
                val recordItemRect = Rect()
                view.getGlobalVisibleRect(recordItemRect)
                val appBar = binding.recordsAppBar
                val appBarRect = Rect()
                appBar.getGlobalVisibleRect(appBarRect)
                // Unlike recordItemRect, this holds the row's full, unclipped screen bounds.
                val viewRect = Rect().apply {
                    val positionArray = IntArray(2)
                    view.getLocationOnScreen(positionArray)
                    left = positionArray[0]
                    top = positionArray[1]
                    right = left + view.width
                    bottom = top + view.height
                }
                // If the full bounds overlap the app bar, the row is cut off at the top. In that
                // case dy is negative, for example 120 - 200 = -80, which scrolls back to reveal
                // its top. Otherwise dy is +80, which reveals the bottom. intersect also changes
                // appBarRect, which is not read again.
                if (appBarRect.intersect(viewRect)) {
                    binding.recordsOverviewList.smoothScrollBy(
                        0,
                        recordItemRect.height() - view.height,
                        null,
                        300
                    )
                } else {
                    binding.recordsOverviewList.smoothScrollBy(
                        0,
                        view.height - recordItemRect.height(),
                        null,
                        300
                    )
                }
                // Matches the 300 ms scroll duration, so the detail screen starts with the row in
                // its final position.
                delay(300)
            }
            // Skips navigation if the activity began finishing during the delay.
            if (!isFinishing) {
                RtRecords.startRecordDetails(
                    activity = this,
                    recordId = event.record.id,
                    record = event.record,
                    userData = event.userData,
                    source = RecordUiSource.RECORDS_OVERVIEW,
                    clickedView = view
                )
            }
        }
    }

    /**
     * Applies a list state to the section, optionally with an empty-state header item.
     */
    private fun bind(
        item: EmptyItem? = null,
        list: List<UiModel>,
        isFiltered: Boolean = false
    ) {
        // Unfiltered data clears the section and resets the filter chips before the new list is
        // applied. Filtered results keep the current chip.
        if (isFiltered.not()) {
            sportRecordsOverviewSection.updateRecords(emptyList())
            // Reset the filter to its first chip
            binding.sportRecordsFilter.choiceChipController.selectChipAt(0, true)
        }
        sportRecordsOverviewSection.updateRecords(list)
        // The empty-state item is inserted at position 0 above the records, and its action goes to
        // handleEmptyAction.
        item?.let {
            sportRecordsOverviewSection.add(
                0,
                EmptyRecordHeaderItem(item) { viewModel.handleEmptyAction(item.action) }
            )
        }
    }

    companion object
}
