/*
 * Shows the user's workout history in a pull-to-refresh list, loading it through two chained
 * cursor loaders against a raw-SQL content URI. Loader 1 runs the single-exercise query and stores
 * its result, then restarts loader 0, which runs the workouts query for the current user id.
 * Loader 0's cursor goes to the cursor mapper together with the stored repetitions and durations.
 * The mapper publishes a list that a coroutine collects while the view is started, switching
 * between the empty state and the list. A pull to refresh starts a sync, and the sync-finished
 * event reruns the chain from loader 1.
 */
package com.dradatro.android.results.features.history

import android.database.Cursor
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.constants.Gender
import com.dradatro.android.entitysync.EntitySyncException
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.contentProvider.ResultsContentProvider
import com.dradatro.android.results.features.history.compact.HistoryRecentItemUI
import com.dradatro.android.results.features.history.compact.ItemDecoration
import com.dradatro.android.results.features.workout.data.SingleExerciseQueryResult
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentHistoryListBinding
import com.dradatro.android.results.sync.SyncUtils
import com.dradatro.android.results.sync.events.SyncFinishedEvent
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Instrumented
class HistoryListFragment : Fragment(R.layout.fragment_history_list), LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, TraceFieldInterface {
    private lateinit var historyAdapter: HistoryRecentUIAdapter
    /**
     * Result of loader 1, read when loader 0 finishes; while it is still null the mapper gets null
     * repetitions and durations.
     */
    private var queryResult: SingleExerciseQueryResult? = null
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    /**
     * Filled in onViewCreated before the loader chain starts; if it is still null, toString()
     * sends the text "null" as the query argument.
     */
    private var userId: Long? = null
    /**
     * Created in onViewCreated; onLoadFinished relies on it being initialised before any loader
     * delivers.
     */
    private lateinit var historyCursorMapper: CursorMapper

    private val binding: FragmentHistoryListBinding by viewBinding(FragmentHistoryListBinding::bind)

    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Called by the swipe gesture; the spinner stays on until onEventMainThread clears it. Only a
     * cancelled-on-error sync exception is caught, so any other exception from startSync
     * propagates.
     */
    override fun onRefresh() {
        try {
            SyncUtils.startSync(2, requireActivity())
        } catch (ignored: EntitySyncException.SyncCancelledOnErrorException) {
            // a cancelled sync is ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("HistoryListFragment")
        TraceMachine.enterMethod(null, "HistoryListFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is longer than the view, so events
        // can arrive while no view exists.
        EventBus.getDefault().register(this)
        TraceMachine.exitMethod()
    }

    /**
     * Id 1 builds the single-exercise query, and any other id builds the workouts query with the
     * user id as its only argument. Both pass "rawQuery" as the selection and put the SQL text in
     * the selection arguments.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == 1) {
            return CursorLoader(requireActivity(),
                WorkoutFacade.CONTENT_URI_RAW_SQL,
                null,
                "rawQuery",
                arrayOf(ResultsContentProvider.singleExerciseQuery),
                null)
        } else {
            return CursorLoader(requireActivity(), WorkoutFacade.CONTENT_URI_RAW_SQL,
                null,
                "rawQuery",
                arrayOf(ResultsContentProvider.workoutsQuery,
                    userId.toString()),
                null)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncFinishedEvent?) {
        // The binding is only usable while a view exists, so events delivered between
        // onDestroyView and onDestroy are dropped here.
        if (view == null) {
            return
        }
        // Restarting loader 1 rather than 0 refreshes the single-exercise result first, because
        // its completion restarts loader 0 in turn.
        loaderManager.restartLoader(1, null, this)
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        // Stops when detached or finishing, since requireActivity() below would throw once the
        // fragment is detached.
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        if (loader.id == 1)
        {
            // Stored before loader 0 is restarted so that loader 0's callback sees the fresh
            // values.
            queryResult = SingleExerciseQueryResult.fromCursor(cursor)
            loaderManager.restartLoader(0, null, this)
        } else if (loader.id == 0 && !cursor.isClosed) {
            val activity = requireActivity()
            historyCursorMapper.mapCursorToUI(
                cursor,
                queryResult?.repetitions,
                queryResult?.durations,
                activity,
                viewLifecycleOwner.lifecycleScope,
            )
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    override fun onStart() {
        super.onStart()
        ResultsTrackingHelper.getTracker().trackScreenView(requireContext(), "history")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        historyAdapter = HistoryRecentUIAdapter()
        historyCursorMapper = CursorMapper(WorkoutSessionContentProviderManager.getInstance(requireContext()))

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56F, resources.displayMetrics)

        binding.swipeRefreshLayout.isEnabled = true
        binding.swipeRefreshLayout.setColorSchemeResources(com.dradatro.android.zendesk.R.color.primary)

        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.fragmentHistoryListRecyclerview.addItemDecoration(ItemDecoration(requireContext()))
        binding.fragmentHistoryListRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.fragmentHistoryListRecyclerview.adapter = historyAdapter
        // Read before restartLoader at the end of this method, so loader 0 is built with the
        // current user's id.
        userId = userRepo.userId()

        (activity as? SingleFragmentActivity)?.removeToolbarElevation()

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels when
        // it drops below STARTED, so the binding is only touched while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                historyCursorMapper.items.collect { list: List<HistoryRecentItemUI> ->
                    if (list.isEmpty())
                    {
                        binding.emptyContainer.visibility = View.VISIBLE
                        binding.swipeRefreshLayout.visibility = View.GONE
                        // Only FEMALE selects the female texts; every other value gets the default
                        // header and message.
                        if (userRepo.gender() == Gender.FEMALE) {
                            binding.emptyStateHeader.text = getString(R.string.get_your_sweat_on_female)
                            binding.emptyStateDesc.text =
                                getString(R.string.history_empy_state_message_female)
                        } else {
                            binding.emptyStateHeader.text = getString(R.string.get_your_sweat_on)
                            binding.emptyStateDesc.text = getString(R.string.history_empy_state_message)
                        }
                    } else
                    {
                        binding.swipeRefreshLayout.visibility = View.VISIBLE
                        binding.emptyContainer.visibility = View.GONE
                        // The adapter's list is replaced as a whole, and the whole data set is
                        // reported as changed.
                        historyAdapter.items.clear()
                        historyAdapter.items.addAll(list)
                        historyAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Starts the chain. restartLoader replaces any existing loader 1, so each view creation
        // loads the data afresh.
        loaderManager.restartLoader(1, null, this)
    }
}
