/*
 * Shows the user's past race events as a paged list, with loading, error, empty and
 * pull-to-refresh states. The view model is built once per view-model store by a factory that
 * wires a remote event source into a paginated fetch use case, a connectivity monitor and a UI
 * mapper. The remote source asks for history race events, 20 per page. In onCreate the screen sets
 * up the list and toolbar, then starts two collectors that run only while the activity is started:
 * one turns each ViewState into view visibility and adapter data, the other shows a retry snackbar
 * when a later page fails. Finally it gives the pagination the list's scroll position flow and one
 * data source, then calls invalidate to load the first page; pull-to-refresh, the error retry
 * button and the snackbar retry all use that same invalidate call.
 */
package com.dradatro.android.races.features.pastraces.history.view

import android.os.Bundle
import com.dradatro.android.util.LanguageUtil
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.races.databinding.ActivityRacesHistoryBinding
import com.dradatro.android.races.features.RaceFormatter
import com.dradatro.android.races.features.pastraces.history.view.adapter.RacesHistoryListAdapter
import com.dradatro.android.races.features.pastraces.mapper.RacesHistoryUiMapper
import com.dradatro.android.races.features.pastraces.viewmodel.ActionEvent
import com.dradatro.android.races.features.pastraces.viewmodel.RacesHistoryViewModel
import com.dradatro.android.races.features.pastraces.viewmodel.UserData
import com.dradatro.android.races.features.pastraces.viewmodel.ViewState
import com.dradatro.android.races.repo.ServiceLocator
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

@Instrumented
class RacesHistoryListActivity : AppCompatActivity(), TraceFieldInterface {

    private val binding by viewBinding(ActivityRacesHistoryBinding::inflate)
    /**
     * Created once per activity; on each Success state its models list is replaced as a whole
     * rather than patched.
     */
    private val adapter = RacesHistoryListAdapter()

    /**
     * Scoped to this activity's viewModelStore, so the factory lambda below runs only when the
     * store has no instance yet, and the existing view model is reused after a configuration
     * change.
     */
    internal val viewModel: RacesHistoryViewModel by ViewModelLazy(
        RacesHistoryViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(RacesHistoryViewModel::class.java) {
                val userData = RacesConfigProvider.from(this).userData
                // The time zone offset and language are read once, when the view model is created,
                // so they keep those values for as long as this view model lives.
                val eventRemoteDataSource = EventRemoteDataSource(
                    Filters(
                        RacesConfigProvider.from(application.applicationContext).userData.userId,
                        FilterValues(
                            eventType = listOf("race_event"),
                            history = true,
                            targetApp = ServiceLocator.getTargetAppName(application.applicationContext),
                            promotionRegion = "user_region"
                        ),
                        Pages(20),
                        listOf("banner", "badge", "user_statuses"),
                        timeZone = EventsTimeUtils.getCurrentTimeZoneOffset(),
                        sort = "-start_time",
                        lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
                    )
                )
                val fetchEventsPaginatedUseCase = FetchEventsPaginatedUseCase(eventRemoteDataSource)
                val connectionStateMonitor = ConnectivityReceiver.getInstance(application, GlobalScope)
                RacesHistoryViewModel(
                    fetchEventsPaginatedUseCase,
                    connectionStateMonitor,
                    RacesHistoryUiMapper(this, RaceFormatter(application, userData))
                )
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and exitMethod is called as the last step, so the
        // trace covers all of the setup below.
        TraceMachine.startTracing("RacesHistoryListActivity")
        try {
            TraceMachine.enterMethod(null, "RacesHistoryListActivity#onCreate", null)
        } catch (_: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "RacesHistoryListActivity#onCreate", null)
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.listHistory.adapter = adapter
        // The toolbar binding is cast to Toolbar before it is set as the action bar.
        setSupportActionBar(binding.historyToolbar as Toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        title = getString(R.string.races_past_events_title)

        // repeatOnLifecycle cancels both collectors when the activity stops and relaunches them on
        // each start, so no UI updates run while the screen is not visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends until cancelled, so each flow needs its own launch to be
                // collected at the same time as the other.
                launch {
                    viewModel.viewState.collect { result ->
                        with(binding) {
                            // At most one of the four state views is visible at a time; for
                            // example Error shows only errorStateHistoryList, and a state outside
                            // these four hides all of them.
                            loadingStateBar.isVisible = result is ViewState.Loading
                            listHistory.isVisible = result is ViewState.Success
                            errorStateHistoryList.isVisible = result is ViewState.Error
                            emptyStateHistoryList.isVisible = result is ViewState.EmptyList
                            // Any new state ends a pull-to-refresh, so the spinner is cleared
                            // before the state is handled.
                            swipeRefresh.isRefreshing = false
                            when(result) {
                                is ViewState.Success -> {
                                    adapter.models = result.racesList
                                    // The whole list is redrawn, because the adapter gets a new
                                    // models list with no diff.
                                    adapter.notifyDataSetChanged()
                                }
                                is ViewState.Error -> errorStateHistoryList.apply {
                                    // The listener is set again on every Error state. It sets
                                    // Loading first so the loading bar shows right away, then
                                    // reloads.
                                    setOnCtaButtonClickListener {
                                        viewModel.viewState.value = ViewState.Loading
                                        viewModel.pagination.invalidate()
                                    }
                                    mainMessage = result.message
                                    // Message text and icon resource come from the Error state
                                    // itself.
                                    iconDrawable = ContextCompat.getDrawable(this@RacesHistoryListActivity, result.icon)
                                }
                                else -> Unit
                            }
                        }
                    }
                }
                launch {
                    viewModel.actionEvents.collect {
                        when (it) {
                            is ActionEvent.NextPageLoadingError -> Snackbar
                                .make(
                                    binding.root,
                                    getString(R.string.races_general_error),
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                .setAction(getString(R.string.races_past_events_retry)) { viewModel.pagination.invalidate() }
                                .show()
                            else -> Unit
                        }
                    }
                }
            }
        }
        binding.swipeRefresh.apply {
            setColorSchemeResources(com.dradatro.android.zendesk.R.color.primary)
            // The colour resource comes from another module's R class.
            setOnRefreshListener {
                viewModel.pagination.invalidate()
            }
        }
        // The pagination receives the list's last-visible-position flow, so scrolling can drive
        // further page loads.
        viewModel.pagination.setListPositionUpdates(binding.listHistory.lastVisiblePositionFlow())
        viewModel.userData = UserData()
        // Assigned before invalidate below, so the first load has this data source to use.
        viewModel.pagination.dataSources = listOf(
            RacesHistoryViewModel.RacesDataSource(viewModel.fetchEventsPaginatedUseCase, "")
        )
        // Starts the first page load; the viewState collector above shows the result.
        viewModel.pagination.invalidate()
        TraceMachine.exitMethod()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar's up button closes the screen instead of navigating to a parent
            // activity.
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are reported to the monitor after the super calls.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

}
