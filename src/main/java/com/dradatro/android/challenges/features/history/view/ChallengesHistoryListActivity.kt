/*
 * Shows a paged list of the user's past challenge events that have a badge, with loading, empty
 * and error states. The view model is built here with a paginated use case over remote events,
 * filtered to two challenge event types and requesting 20 per page. onCreate wires the views,
 * collects viewState while the activity is started, and toggles the loading bar, list and
 * empty-state view from it. It then links the list's last visible position to pagination, sets its
 * data sources and invalidates to start loading. Swipe-to-refresh and the error retry button both
 * go through refresh(), which sets Loading and invalidates pagination.
 */
package com.dradatro.android.challenges.features.history.view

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
import androidx.recyclerview.widget.SimpleItemAnimator
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.databinding.ActivityChallengesHistoryBinding
import com.dradatro.android.challenges.features.history.view.adapter.ChallengesHistoryListAdapter
import com.dradatro.android.challenges.features.history.viewmodel.ChallengesHistoryListViewModel
import com.dradatro.android.challenges.features.history.viewmodel.ChallengesHistoryUiMapper
import com.dradatro.android.challenges.features.history.viewmodel.ViewState
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.domain.filter.Pages
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.events.repository.EventRemoteDataSource
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

@Instrumented
class ChallengesHistoryListActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses the
     * same binding.
     */
    private val binding by unsafeLazy {
        ActivityChallengesHistoryBinding.inflate(layoutInflater)
    }

    /**
     * One adapter instance for the activity's lifetime; its items are replaced as a whole on each
     * Success state.
     */
    private val adapter = ChallengesHistoryListAdapter()

    /**
     * Scoped to this activity's viewModelStore, so the factory lambda runs only when no instance
     * exists yet. The user id, sport type, time zone offset and language are read at that moment,
     * and the same view model is kept across configuration changes.
     */
    internal val viewModel: ChallengesHistoryListViewModel by ViewModelLazy(
        ChallengesHistoryListViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(ChallengesHistoryListViewModel::class.java) {
                // Requests only competition and collaboration challenge events with a badge, 20
                // per page, sorted by "-start_time", in the lowercased default-locale language.
                ChallengesHistoryListViewModel(
                    fetchEventsPaginatedUseCase = FetchEventsPaginatedUseCase(
                        dataSource = EventRemoteDataSource(
                            Filters(
                                userId = UserServiceLocator.getUserRepo3().userId().toString(),
                                filterValues = FilterValues(
                                    eventType = listOf("competition_challenge_event", "collaboration_challenge_event"),
                                    onlyWithBadge = true,
                                    targetApp = ServiceLocator.getSportType(application),
                                    promotionRegion = "user_region"
                                ),
                                page = Pages(20),
                                include = listOf("banner", "user_statuses", "comparison_user", "badge"),
                                timeZone = EventsTimeUtils.getCurrentTimeZoneOffset(),
                                sort = "-start_time",
                                lang = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
                            )
                        )
                    ),
                    connectionStateMonitor = ConnectivityReceiver.create(application, GlobalScope),
                    uiMapper = ChallengesHistoryUiMapper(
                        activity = this,
                        formatter = ChallengeFormatter(
                            app = application,
                            userRepo = UserServiceLocator.getUserRepo3()
                        )
                    ),
                    tracker = ChallengeTracker(
                        context = application,
                        userRepo = UserServiceLocator.getUserRepo3()
                    )
                )
            }
        }
    )

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is started before super.onCreate so the whole setup falls inside the traced
        // section that exitMethod closes at the end.
        TraceMachine.startTracing("ChallengesHistoryListActivity");
        // enterMethod is attempted once; a NoSuchFieldError skips it
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ChallengesHistoryListActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        // The binding is first created here, so it must come before any use of binding below.
        setContentView(binding.root)

        binding.listHistory.adapter = adapter

        (binding.historyToolbar as Toolbar).setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(binding.historyToolbar as Toolbar)
        // Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        title = getString(R.string.challenges_past_challenges)


        // Collection runs only while the activity is at least STARTED; it is cancelled on stop and
        // begins again on the next start, so views are updated only while visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    with (binding) {
                        // Loading shows only the bar, Success only the list, and EmptyState or
                        // Error only the empty-state view; any other state hides all three.
                        loadingStateBar.isVisible = state is ViewState.Loading
                        listHistory.isVisible = state is ViewState.Success
                        emptyStateHistoryList.isVisible = state is ViewState.EmptyState || state is ViewState.Error
                        // Stopped on every emission, including Loading, because the separate
                        // loading bar shows progress instead of the pull spinner.
                        swipeRefresh.isRefreshing = false
                        // Loading carries no content, so only visibility changes for it.
                        if (state !is ViewState.Loading) {
                            when (state) {
                                is ViewState.Success -> adapter.items = state.list
                                is ViewState.EmptyState -> {
                                    // The same view is reused for Error, which sets a button text
                                    // and an icon, so both are hidden again here in case an error
                                    // was shown before.
                                    emptyStateHistoryList.apply {
                                        setCtaButtonVisibility(false)
                                        mainMessage = state.message
                                        title = state.title
                                        setIconVisibility(false)
                                    }
                                }
                                is ViewState.Error -> {
                                    emptyStateHistoryList.apply {
                                        // Retry goes through refresh(), the same path as
                                        // pull-to-refresh.
                                        setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                                            override fun onCtaButtonClicked() = refresh()
                                        })
                                        mainMessage = state.message
                                        // Cleared so a title left from an earlier EmptyState does
                                        // not remain above the error message.
                                        title = ""
                                        ctaButtonText = context.getString(R.string.challenges_retry)
                                        iconDrawable =
                                            ContextCompat.getDrawable(this@ChallengesHistoryListActivity, state.icon)
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        with (binding.swipeRefresh) {
            setColorSchemeResources(R.color.primary)
            // A pull invalidates pagination; the spinner stops when the next state is collected.
            setOnRefreshListener {
                refresh()
            }
        }

        with (binding.listHistory) {
            setHasFixedSize(true)
            adapter = this@ChallengesHistoryListActivity.adapter
            (itemAnimator as SimpleItemAnimator).apply {
                // Turning off change animations stops the cross-fade on items rebound after a
                // reload.
                supportsChangeAnimations = false
            }
        }


        // Gives pagination the scroll position of the last visible row so it can react as the user
        // scrolls.
        with (viewModel) {
            pagination
                .setListPositionUpdates(binding.listHistory.lastVisiblePositionFlow())
        }

        with (viewModel) {
            // Data sources must be set before invalidate, which starts the first load.
            pagination.dataSources = listOf(dataSource)
            pagination.invalidate()
        }
        // Closes the method trace opened by enterMethod.
        TraceMachine.exitMethod();
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow just finishes the activity instead of navigating to a parent screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun refresh() {
        with(viewModel) {
            // Set first so the loading bar appears and the list and empty view hide at once,
            // before pagination reloads.
            viewState.value = ViewState.Loading
            pagination.invalidate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports the start to the monitoring agent's application state tracker after the
        // platform's own onStart.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        // Matching stop report, made after the platform's own onStop.
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
