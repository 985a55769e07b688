/*
 * Shows a list of standalone workouts, loaded in the background with personal bests attached, and
 * opens a workout's detail when a row is tapped or when the hosting activity's intent carries one.
 * onViewCreated starts the loader, and StandaloneWorkoutsLoader runs the use cases off the main
 * thread. onLoadFinished then builds the adapter through setupRecyclerView and opens any workout
 * passed in the intent. Opening goes through startStandaloneDetail, which starts a separate detail
 * activity unless the side-by-side layout is in use and, for non-null data, posts a sticky
 * EventBus event carrying the workout. The fragment receives sticky events only between onStart
 * and onStop, while it is registered.
 */
package com.dradatro.android.results.features.standaloneworkouts

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.main.workoutstab.footer.GetAllStandaloneWorkoutsUseCase
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithPersonalBestUseCase
import com.dradatro.android.results.features.workout.events.TrainingDoneEvent
import com.dradatro.android.results.features.workout.events.WorkoutWasTooFastEvent
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentStandaloneWorkoutsListBinding
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Instrumented
@Keep
class StandaloneWorkoutsListFragment : Fragment(R.layout.fragment_standalone_workouts_list), LoaderManager.LoaderCallbacks<List<StandaloneWorkoutData>>, StandaloneWorkoutsAdapter.OnItemClickCallback {
    /**
     * Nullable because the view can be gone when callbacks arrive, so every use goes through a
     * safe call.
     */
    private val binding: FragmentStandaloneWorkoutsListBinding? by viewBinding(FragmentStandaloneWorkoutsListBinding::bind)
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private var adapter: StandaloneWorkoutsAdapter? = null
    /**
     * Set on each row open and cleared again by TrainingDoneEvent once the adapter exists.
     */
    private var clickedStandaloneWorkout: StandaloneWorkoutData? = null
    /**
     * Taken from ResultsUtils.isLargeDevice in onViewCreated; when true, no detail activity is
     * started and the remembered row is opened as soon as the list is built.
     */
    private var isMasterDetailShown = false
    /**
     * Survives recreation through onSaveInstanceState and the restore in onViewCreated, and is
     * handed to the adapter as the selected row.
     */
    private var selectedItemPosition = 0
    /**
     * Linear search returning the first matching index, or 0 when nothing matches or the list is
     * empty; for example, an id at index 3 gives 3, and an unknown id gives 0, so the list scrolls
     * to the top.
     */
    private fun getWorkoutPosition(workoutId: String, workoutsList: List<StandaloneWorkoutData>): Int {
        var position = 0
        for (i in workoutsList.indices) {
            if (workoutId == workoutsList[i].workoutId) {
                position = i
                break
            }
        }
        return position
    }

    private fun setupRecyclerView(workoutsList: List<StandaloneWorkoutData>) {
        // The workout to highlight and scroll to comes from the intent extra under this key, the
        // same one onLoadFinished reads to open it.
        val bundle = requireActivity().intent.getBundleExtra("SingleFragmentActivity.bundle")
        var workoutId: String? = null
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_STANDALONE_WORKOUT_DATA)) {
                // API 34 and above uses the typed getParcelable; older versions use the untyped
                // call plus a safe cast, so a value of another type becomes null instead of
                // throwing.
                val workoutData = if (Build.VERSION.SDK_INT >= 34) bundle.getParcelable(EXTRA_STANDALONE_WORKOUT_DATA, StandaloneWorkoutData::class.java) else bundle.getParcelable<Parcelable>(EXTRA_STANDALONE_WORKOUT_DATA) as? StandaloneWorkoutData
                if (workoutData != null) {
                    workoutId = workoutData.workoutId
                }
            }
        }

        val positionToScroll = if (workoutId != null) getWorkoutPosition(workoutId, workoutsList) else 0
        // Only set up the list while the activity and the view are still alive
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // Returns when the view was destroyed before the loader delivered, so no adapter is built
        // for a dead view.
        view ?: return

        adapter = StandaloneWorkoutsAdapter(requireContext(), workoutsList, selectedItemPosition, workoutId, userRepo)
        if (isMasterDetailShown && selectedItemPosition in workoutsList.indices) {
            // In the side-by-side layout, the remembered row is opened right away.
            // It is opened only when selectedItemPosition is a valid index into workoutsList.
            onItemClick(workoutsList[selectedItemPosition])
        }
        adapter?.onItemClickListener = this

        binding?.let {
            it.fragmentStandaloneWorkoutsListRecyclerview.adapter = adapter
            val layoutManager = LinearLayoutManager(this.activity)
            it.fragmentStandaloneWorkoutsListRecyclerview.layoutManager = layoutManager
            // Scrolling is requested only after the layout manager is attached, since RecyclerView
            // ignores scrollToPosition without one.
            it.fragmentStandaloneWorkoutsListRecyclerview.scrollToPosition(positionToScroll)
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.divider)
            // Throws if the divider drawable cannot be resolved.
            itemDecoration.setDrawable(drawable!!)
            it.fragmentStandaloneWorkoutsListRecyclerview.addItemDecoration(itemDecoration)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<StandaloneWorkoutData>> {
        return StandaloneWorkoutsLoader(requireContext())
    }

    /**
     * Sticky with POSTING, so this runs on the posting thread, or during register in onStart for
     * an event posted earlier. restartLoader drops the previous load, and removing the event stops
     * it from being delivered again at the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(workoutWasTooFastEvent: WorkoutWasTooFastEvent?) {
        loaderManager.restartLoader(LOADER_STANDALONE_WORKOUTS_WITH_RECORDS, null, this).forceLoad()
        EventBus.getDefault().removeStickyEvent(workoutWasTooFastEvent)
    }

    /**
     * Removing the sticky event keeps it from being handled again when the fragment is registered
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(trainingDoneEvent: TrainingDoneEvent) {
        if (adapter != null) {
            clickedStandaloneWorkout = null
        }
        EventBus.getDefault().removeStickyEvent(trainingDoneEvent)
    }

    /**
     * startStandaloneDetail is a suspend function, so it runs in lifecycleScope and is cancelled
     * if the fragment's lifecycle is destroyed first.
     */
    override fun onItemClick(standaloneWorkoutData: StandaloneWorkoutData) {
        clickedStandaloneWorkout = standaloneWorkoutData
        lifecycleScope.launch {
            startStandaloneDetail(requireActivity(), standaloneWorkoutData, isMasterDetailShown)
        }
    }

    override fun onLoadFinished(loader: Loader<List<StandaloneWorkoutData>>, workoutsList: List<StandaloneWorkoutData>) {
        setupRecyclerView(workoutsList)
        AppNavigationProvider.getInstance().tryExecuteStep(activity)
        // open the workout passed in the intent, if any
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // setupRecyclerView only used the intent workout to scroll and highlight; here it is
        // actually opened. In the side-by-side layout the remembered row may already have been
        // opened above, so this second open posts the later sticky event.
        val intent = requireActivity().intent ?: return
        if (intent.hasExtra("SingleFragmentActivity.bundle")) {
            val bundle = intent.getBundleExtra("SingleFragmentActivity.bundle")
            if (bundle != null) {
                val data = if (Build.VERSION.SDK_INT >= 34) bundle.getParcelable(EXTRA_STANDALONE_WORKOUT_DATA, StandaloneWorkoutData::class.java) else bundle.getParcelable<Parcelable>(EXTRA_STANDALONE_WORKOUT_DATA) as? StandaloneWorkoutData
                if (data != null) onItemClick(data)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<List<StandaloneWorkoutData>>) {
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row with the current list; before the first load finishes there is no
        // adapter and nothing happens.
        if (adapter != null) adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_SELECTED_POSITION, selectedItemPosition)
    }

    override fun onStart() {
        super.onStart()
        ResultsTrackingHelper.getTracker().reportScreenView(requireActivity(), "standalone_workouts_list")
        // Registering in onStart delivers any sticky events posted while the fragment was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            selectedItemPosition = savedInstanceState.getInt(ARG_SELECTED_POSITION, 0)
        }
        // initLoader reuses an existing loader with this id, for example after recreation.
        // forceLoad is needed because StandaloneWorkoutsLoader does not override onStartLoading,
        // so it would not load on its own.
        loaderManager.initLoader(LOADER_STANDALONE_WORKOUTS_WITH_RECORDS, null, this).forceLoad()

        AppNavigationProvider.getInstance().tryExecuteStep(activity)

        isMasterDetailShown = ResultsUtils.isLargeDevice(context)
        if (isMasterDetailShown) {
            binding?.fragmentStandaloneWorkoutsListRecyclerview?.let { recyclerView ->
                recyclerView.elevation = 4f
            }
        }
    }

    companion object {
        private const val ARG_SELECTED_POSITION = "arg_selected_position"
        private const val LOADER_STANDALONE_WORKOUTS_WITH_RECORDS = 123
        const val EXTRA_STANDALONE_WORKOUT_DATA = "EXTRA_STANDALONE_WORKOUT_DATA"
        /**
         * Tablets get StandaloneWorkoutsListTabletFragment as the hosted fragment, and every other
         * device gets this fragment.
         */
        fun createIntent(context: Context): Intent {
            return SingleFragmentActivity.createIntentWithTitle(
                context,
                context.getString(R.string.workout_tab_access_all_workouts),
                if (DeviceUtil.isTablet(context)) StandaloneWorkoutsListTabletFragment::class.java else StandaloneWorkoutsListFragment::class.java,
                null,
            )
        }

        /**
         * Null data only shows a generic error toast and posts nothing. Otherwise the workout
         * reaches the detail screen only through the sticky event posted at the end, never through
         * the intent, so the event must be posted even when no activity is started.
         */
        suspend fun startStandaloneDetail(context: Context, standaloneWorkoutData: StandaloneWorkoutData?, isMasterDetailShown: Boolean, closeDetailsAfterStartingWorkout: Boolean = false, onStartWorkoutAction: WorkoutDetailFragment.OnStartWorkoutAction? = null) {
            if (standaloneWorkoutData == null) {
                Toast.makeText(context, R.string.error_generic_message, Toast.LENGTH_LONG).show()
                return
            }

            // open the detail screen only when it is not shown next to the list
            if (!isMasterDetailShown) {
                // Inside this branch isMasterDetailShown is false, so the intent is always built
                // here.
                val detailIntent = if (isMasterDetailShown) null else {
                    SingleFragmentActivity.createIntent(context, WorkoutDetailFragment::class.java, Bundle().apply {
                        putBoolean("closeDetailsAfterStartingWorkout", closeDetailsAfterStartingWorkout)
                        // A null onStartWorkoutAction is stored as a null entry.
                        putParcelable("onStartWorkoutCallable", onStartWorkoutAction)
                    })
                }

                context.startActivity(detailIntent)
            }

            // postSticky keeps the latest event of its type for subscribers that register later.
            EventBus.getDefault().postSticky(standaloneWorkoutData.getEvent())
        }
    }

    class StandaloneWorkoutsLoader(context: Context) : AsyncTaskLoader<List<StandaloneWorkoutData>>(context) {
        private val getAllStandaloneWorkoutsUseCase = GetAllStandaloneWorkoutsUseCase()
        private val standaloneWorkoutWithPersonalBestUseCase = StandaloneWorkoutWithPersonalBestUseCase()

        /**
         * runBlocking holds the loader's background thread until the suspend use cases finish.
         * first() takes only the first emission, so later updates to the workout list do not reach
         * this load. Workouts for which the personal-best use case returns null are dropped while
         * order is kept; for example, five workouts with one null result give four rows.
         */
        override fun loadInBackground(): List<StandaloneWorkoutData> = runBlocking {
            val workoutList = getAllStandaloneWorkoutsUseCase().first()
            return@runBlocking ArrayList<StandaloneWorkoutData>().apply {
                workoutList.forEach { workout ->
                    standaloneWorkoutWithPersonalBestUseCase(workout)?.let { workoutWithPersonalBest ->
                        add(workoutWithPersonalBest)
                    }
                }
            }
        }
    }
}
