package com.dradatro.android.results.features.workout.duringworkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersActivity
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityDuringWorkoutBinding
import com.dradatro.android.voicefeedback.service.VoiceFeedbackService
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The workout player: one page per workout item (WorkoutItemPagerAdapter) over the view model of
 * this package, which runs the WorkoutController.
 */
class DuringWorkoutActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, OnPlayVideoListener {

    private val viewModel: WorkoutViewModel by viewModels {
        GenericViewModelFactory(WorkoutViewModel::class.java) {
            WorkoutViewModel(application)
        }
    }

    lateinit var binding: ActivityDuringWorkoutBinding

    var pagerAdapter: WorkoutItemPagerAdapter? = null

    private var previousPosition = 0
    private var workoutStarted = false
    private var workoutFinished = false

    /**
     * The how-to video pauses the workout; coming back resumes it.
     */
    private val howToVideo = registerForActivityResult(HowToVideoActivityContract()) {
        viewModel.resumeWorkout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.hasExtra(EXTRA_WORKOUT_INPUTS)) {
            finish()
            return
        }
        binding = ActivityDuringWorkoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close_x)
        }
        // Keeps the screen on for the whole workout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The voice coach: the service speaks what VoiceFeedbackAdapter posts on the EventBus (as the older player started it).
        startService(Intent(this, VoiceFeedbackService::class.java))

        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(this)

        // The view model outlives a recreation; the workout is set up only once.
        if (!viewModel.isControllerInitialized) {
            viewModel.workoutId = intent.getStringExtra(EXTRA_WORKOUT_ID) ?: throw IllegalArgumentException("Workout id is missing")
            viewModel.workoutInputs = workoutInputsExtra() ?: throw IllegalArgumentException("Workouts are missing")
            viewModel.restoredWorkoutId = intent.getLongExtra(EXTRA_RESTORED_WORKOUT_ID, -1)
            viewModel.navigationItem = intent.getSerializableExtra(EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB) as? ResultsNavigationItem
            viewModel.controller = WorkoutController(viewModel.workoutInputs.toMutableList(), viewModel)
            lifecycleScope.launch {
                viewModel.setupWorkout()
            }
        }

        viewModel.workoutItemsLiveData.observe(this) { items ->
            pagerAdapter = WorkoutItemPagerAdapter(supportFragmentManager, items)
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.currentItem = savedInstanceState?.getInt(SAVED_STATE_PAGER_POSITION) ?: 0
            previousPosition = binding.viewPager.currentItem
        }
        // The controller's swipe flag locks or unlocks the pager.
        viewModel.isPausedLiveData.observe(this) { swipeEnabled ->
            if (swipeEnabled) binding.viewPager.unlock() else binding.viewPager.lock()
        }
        // An exercise that completes by itself moves on to the next page.
        viewModel.isFinishedLiveData.observe(this) { finished ->
            if (finished) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
        viewModel.navigationEvents.observe(this) { next ->
            startActivity(next)
            finish()
        }

        viewModel.viewEvents.onEach { event ->
            when (event) {
                is WorkoutViewModel.ViewEvent.WorkoutQuit -> {
                    // The barriers screen answers through onActivityResult.
                    startActivityForResult(
                        Intent(this, WorkoutCancellationBarriersActivity::class.java)
                            .putExtra("cancellation_barriers_can_save_workout", event.canSaveIncompleteWorkout),
                        REQ_WORKOUT_CANCELLATION
                    )
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.actions.onEach { action ->
            when (action) {
                is Action.WorkoutStarted -> workoutStarted = true
                is Action.WorkoutFinished -> workoutFinished = true
                is Action.WorkoutTimeDidUpdate ->
                    binding.workoutTimer.text = DurationFormatter.formatDuration(action.elapsedSeconds * 1000L)
                is Action.ExerciseTimeDidUpdate -> {
                    // Only the page that shows this exercise counts down.
                    val page = pagerAdapter?.getFragmentAt(binding.viewPager.currentItem) as? TimedWorkoutItem
                    if (page != null && page.exerciseId == action.exerciseDataSet.exercise.exerciseId) {
                        page.setRemainingSeconds(action.elapsedSeconds)
                    }
                }
                is Action.Aborted -> finish()
            }
        }.launchIn(lifecycleScope)
    }

    @Suppress("DEPRECATION")
    private fun workoutInputsExtra(): ArrayList<WorkoutInput>? =
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(EXTRA_WORKOUT_INPUTS, WorkoutInput::class.java)
        } else {
            intent.getParcelableArrayListExtra(EXTRA_WORKOUT_INPUTS)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_STATE_PAGER_POSITION, binding.viewPager.currentItem)
    }

    override fun onBackPressed() {
        // Before the start or after the finish, back aborts. During the workout it only pauses.
        if (!workoutStarted || workoutFinished) {
            viewModel.abortWorkout(null)
        } else {
            viewModel.pauseWorkout()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (workoutStarted) {
            viewModel.pauseWorkout()
            val controller = viewModel.controller
            val workoutType = viewModel.workoutInputs.getOrNull(controller.workoutIndex)?.workoutType as? WorkoutType.Default
            lifecycleScope.launch {
                if (workoutType != null) {
                    // A standalone workout can be saved once it got past its first items.
                    val workoutTypeRef = Ref.ObjectRef<WorkoutType.Default>().apply { element = workoutType }
                    viewModel.emitQuitWithOptions(workoutTypeRef, binding.viewPager.currentItem)
                } else {
                    viewModel.emitQuit()
                }
            }
        } else {
            viewModel.abortWorkout(null)
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_WORKOUT_CANCELLATION) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing data counts as "don't save", so the abort runs with a null reason.
                val saveIncomplete = data?.getBooleanExtra("cancellation_barriers_fragment_save_incomplete", false) ?: false
                if (saveIncomplete) {
                    viewModel.controller.currentStateMachine.handleEvent(Event.DID_SAVE_INCOMPLETE)
                } else {
                    viewModel.abortWorkout(data?.getParcelableExtra<WorkoutCancellationReason>("cancellation_barriers_fragment_reason"))
                }
            } else {
                // Backing out of the barriers screen resumes the workout.
                viewModel.resumeWorkout()
            }
        }
    }

    override fun onPlayVideo(exercise: Exercise) {
        viewModel.pauseWorkout()
        howToVideo.launch(exercise)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (position > previousPosition) {
            viewModel.controller.swipe()
        } else if (position < previousPosition) {
            viewModel.controller.currentStateMachine.handleEvent(Event.DID_SWIPE_BACK)
        }
        previousPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        private const val REQ_WORKOUT_CANCELLATION = 1234
        private const val EXTRA_WORKOUT_INPUTS = "extra_workout_inputs"
        private const val EXTRA_WORKOUT_ID = "extra_workout_id"
        const val EXTRA_IS_SINGLE_EXERCISE = "extra_is_single_exercise"
        const val EXTRA_RESTORED_WORKOUT_ID = "extra_restored_workout_id"
        const val EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB = "extra_after_stretching_workout_destination_tab"
        const val SAVED_STATE_PAGER_POSITION = "currentPosition"

        fun createIntent(
            context: Context, workoutInputs: ArrayList<WorkoutInput>, workoutId: String,
            isWorkoutCreator: Boolean = false, restoredWorkoutId: Long = -1,
            afterStretchingWorkoutDestinationTab: ResultsNavigationItem? = null
        ): Intent {
            return Intent(context, DuringWorkoutActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_WORKOUT_INPUTS, workoutInputs)
                putExtra(EXTRA_WORKOUT_ID, workoutId)
                // The isWorkoutCreator flag is stored as the single-exercise extra. A restored id
                // of -1 means none, and a null tab leaves the extra out.
                putExtra(EXTRA_IS_SINGLE_EXERCISE, isWorkoutCreator)
                putExtra(EXTRA_RESTORED_WORKOUT_ID, restoredWorkoutId)
                if (afterStretchingWorkoutDestinationTab != null) {
                    putExtra(EXTRA_AFTER_STRETCHING_WORKOUT_DESTINATION_TAB, afterStretchingWorkoutDestinationTab)
                }
            }
        }

        /**
         * Developer shortcut: the button hides itself and the workout is fast forwarded to its end.
         */
        fun onFastForwardClicked(view: View, activity: DuringWorkoutActivity) {
            view.visibility = View.GONE
            activity.lifecycleScope.launch {
                activity.viewModel.fastForwardWorkout()
            }
        }
    }
}
