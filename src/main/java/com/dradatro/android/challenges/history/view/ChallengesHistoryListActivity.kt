/*
 * Shows the challenge history as a paged list with pull-to-refresh, building its view model
 * through a factory from service-locator dependencies. onCreate sets up the toolbar, the refresh
 * listener and the list, then observes three LiveData streams from the view model. The view state
 * supplies pages to the adapter, the network state is passed on to the adapter, and the error
 * state either shows a snackbar or goes to the empty-state view. Every observer stops the refresh
 * spinner, so any new emission ends a pull-to-refresh. onCreate is wrapped in New Relic trace
 * calls, and onStart and onStop report to its application state monitor.
 */
package com.dradatro.android.challenges.history.view

import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.mediarouter.app.MediaRouterThemeHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.detail.viewmodel.ErrorViewState
import com.dradatro.android.challenges.features.compactview.progresscard.model.ChallengeProgressModel
import com.dradatro.android.challenges.history.view.adapter.EventsHistoryListPagedAdapter
import com.dradatro.android.challenges.history.viewmodel.ChallengeHistoryViewModel
import com.dradatro.android.challenges.history.viewmodel.ChallengesHistoryViewState
import com.dradatro.android.challenges.repository.ChallengesServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

@Instrumented
class ChallengesHistoryListActivity : AppCompatActivity(),
    TraceFieldInterface {

    /**
     * The factory lambda runs only when this activity's view model store has no instance yet. That
     * happens on the first access, in onCreate after super.onCreate, so applicationContext is
     * already available.
     */
    private val viewModel by viewModels<ChallengeHistoryViewModel>(
        factoryProducer = {
            GenericViewModelFactory(ChallengeHistoryViewModel::class.java) {
                ChallengeHistoryViewModel(
                    ChallengeProgressModel(
                        ChallengesServiceLocator.factory.getHistoryRepository(applicationContext),
                        applicationContext,
                        UserServiceLocator.userRepository
                    ),
                    ConnectivityInteractorImpl(applicationContext),
                    ChallengeTrackingInteractor(
                        applicationContext,
                        TrackingProvider.getTracker().eventTracker,
                        userRepository = UserServiceLocator.userRepository
                    ),
                    application
                )
            }
        }
    )

    /**
     * Created on first use, when the RecyclerView is set up below. The formatter needs the
     * application context cast to Application.
     */
    private val adapter: EventsHistoryListPagedAdapter by lazy {
        EventsHistoryListPagedAdapter(
            ChallengeFormatter(applicationContext as Application, UserServiceLocator.userRepository)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts a trace that the exitMethod call at the end of onCreate closes, so every path
        // through onCreate must reach it.
        TraceMachine.startTracing("ChallengesHistoryListActivity")
        TraceMachine.enterMethod(null, "ChallengesHistoryListActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenges_history)

        // The cast throws if the view with this id is not a Toolbar.
        val toolbar = findViewById<View>(R.id.historyToolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.q(true)
            it.v(true)
            it.z(getString(R.string.challenges_past_challenges))
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.let {
            it.setColorSchemeResources(R.color.primary)
            it.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Clears the shown pages before any reload, so the list stays empty until
                        // the next view state arrives.
                        getHistoryAdapter().submitList(null)
                        // Nothing loaded yet: load from scratch, otherwise refresh or retry after an error
                        if (viewModel.viewStateLiveData.value == null && viewModel.networkStateLiveData.value == null) {
                            viewModel.progressInteractor.loadEvents()
                        } else {
                            // Only a LOADED network state leads to a refresh. Any other state,
                            // including null while a view state exists, leads to a retry.
                            if (viewModel.networkStateLiveData.value == NetworkState.LOADED) {
                                viewModel.progressInteractor.refresh()
                            } else {
                                viewModel.progressInteractor.retry()
                            }
                        }
                    }
                }
            )
        }

        findViewById<RecyclerView>(R.id.listHistory).apply {
            setHasFixedSize(true)
            adapter = this@ChallengesHistoryListActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // getDimension returns float pixels, which toInt truncates. spacing_m goes above the
            // first item and spacing_s above each later item.
            addItemDecoration(
                MarginItemDecoration(
                    resources.getDimension(R.dimen.spacing_m).toInt(),
                    resources.getDimension(R.dimen.spacing_s).toInt(),
                )
            )
        }

        // These observers are property initializers, so they already exist here. Each is tied to
        // this activity's lifecycle and gets the latest value when the activity becomes active.
        viewModel.viewStateLiveData.observe(this, viewStateObserver)
        viewModel.networkStateLiveData.observe(this, networkStateObserver)
        viewModel.errorViewStateLiveData.observe(this, errorObserver)
        TraceMachine.exitMethod()
    }

    /**
     * Returns the lazy adapter and creates it if it does not exist yet.
     */
    private fun getHistoryAdapter() : EventsHistoryListPagedAdapter = adapter

    private val viewStateObserver = object : Observer<ChallengesHistoryViewState?> {
        // A null view state is ignored. A non-null one makes the list visible again, since the
        // error observer may have hidden it.
        override fun onChanged(t: ChallengesHistoryViewState?) {
            if (t != null) {
                hideRefreshing()
                findViewById<RecyclerView>(R.id.listHistory).visibility = View.VISIBLE
                getHistoryAdapter().submitList(t.list)
            }
        }
    }

    private val networkStateObserver = object : Observer<NetworkState?> {
        // Passes every value to the adapter, including null.
        override fun onChanged(t: NetworkState?) {
            hideRefreshing()
            getHistoryAdapter().setNetworkState(t)
        }
    }

    private val errorObserver = object : Observer<ErrorViewState?> {
        override fun onChanged(t: ErrorViewState?) {
            hideRefreshing()
            // This branch is taken only for a non-null error flagged for snackbar display. The
            // snackbar is anchored to the refresh layout and shown for the long duration.
            if (t != null && t.showAsSnackbar) {
                val message = t.message
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                Snackbar.make(findViewById<SwipeRefreshLayout>(R.id.swipeRefresh), message, Snackbar.LENGTH_LONG).show()
            } else {
                // Reached for a null error as well as for an error not shown as a snackbar.
                MediaRouterThemeHelper.c3(findViewById<RtEmptyStateView?>(R.id.emptyStateHistoryList), t)
                // A null error leaves the list visibility unchanged. Only a non-null view state
                // makes the list visible again.
                if (t != null) {
                    findViewById<RecyclerView>(R.id.listHistory).visibility = View.GONE
                }
            }
        }
    }

    private fun hideRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button closes the activity. Every other item goes to the default
        // handling.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart, so the monitor counts this activity as started.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        // Called after super.onStop, matching the call in onStart.
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    // The first item gets the top margin, every other item the spacing between items
    class MarginItemDecoration(
        private val topMargin: Int,
        private val otherMargin: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Sets only the top offset; left, right and bottom stay 0. For example, adapter position 0
         * gets topMargin, while positions 1 and up get otherMargin.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view without an adapter position, for which getChildAdapterPosition returns -1,
            // also gets otherMargin.
            outRect.top = if (parent.getChildAdapterPosition(view) == 0) topMargin else otherMargin
        }
    }
}
