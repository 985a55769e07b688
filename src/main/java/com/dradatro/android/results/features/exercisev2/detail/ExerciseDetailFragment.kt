/*
 * Shows the detail screen for one exercise, lets the user start a workout from one of its preset
 * targets, and lets the user share it. Loading runs through selectExercise, then loadExercise,
 * then updateAdapter. The repository read runs on the io dispatcher, and the result is stored in
 * the exercise field. Every later action (menu, sharing, video, starting a workout) reads that
 * field and does nothing while it is still null. When a preset row is picked, the fragment itself
 * acts as the row callback: invoke builds the workout inputs and, for bookmarked workouts, emits
 * an event into a shared flow that a tracker subscribes to. Scrolling the app bar switches the
 * status bar colour and the toolbar title, and on tablets the app bar starts partly collapsed.
 */
package com.dradatro.android.results.features.exercisev2.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.constants.Ability
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.network.base.Utils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.detail.list.ExerciseDetailGroup
import com.dradatro.android.results.features.exercisev2.howtovideo.HowToVideoActivity
import com.dradatro.android.results.features.exercisev2.list.ExerciseListActivity
import com.dradatro.android.results.features.workout.db.CompletedExerciseContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.SingleExerciseWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentExerciseDetailBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.results.util.VoiceCoachUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.math.abs

/**
 * Implementing (ExerciseVariation) -> Unit lets the fragment be passed straight to
 * ExerciseDetailGroup as the row click callback; invoke is what runs on a click.
 */
@SuppressLint("NonConstantResourceId")
@Keep
@Instrumented
class ExerciseDetailFragment : Fragment(R.layout.fragment_exercise_detail), (ExerciseVariation) -> Unit, TraceFieldInterface {
    companion object {
        private const val TAG = "ExerciseDetailFragment"

        // Share of the screen height the expanded app bar may take
        private const val INITIAL_APP_BAR_HEIGHT = 0.6f

        /**
         * Both values are set before the fragment is attached; onViewCreated reads exerciseId to
         * start loading, while isBookmarkedWorkout is a plain field rather than a delegated
         * argument.
         */
        @JvmStatic
        fun newInstance(
            exerciseId: String?,
            bookmarkedWorkout: Boolean,
        ) = ExerciseDetailFragment().apply {
            this.exerciseId = exerciseId
            this.isBookmarkedWorkout = bookmarkedWorkout
        }

        /**
         * The step that initAppBarHeight posts once the app bar is laid out: collapses the app bar
         * so it takes at most INITIAL_APP_BAR_HEIGHT of the device height [height].
         */
        fun postInitAppBarHeight(fragment: ExerciseDetailFragment, height: Int) {
            if (fragment.binding.collapsingToolbar != null) {
                // Worked example: with a device height of 2000 px and an app bar 1500 px tall, 0.6
                // × 2000 − 1500 = −300, so the bar is scrolled up by 300 px.
                val targetOffset = INITIAL_APP_BAR_HEIGHT * height - fragment.binding.appbar.height
                if (targetOffset < 0) {
                    fragment.setAppBarOffset(abs(targetOffset.toInt()))
                }
            }
        }
    }
    /**
     * Supplies the names used in the share text, the user id for the totals query and the
     * abilities that control the premium star.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    /**
     * Null until a load succeeds; a failed load keeps whatever was loaded before.
     */
    private var exercise: Exercise? = null
    /**
     * One adapter for the fragment's lifetime; onViewCreated attaches it to the list, and
     * updateAdapter replaces its content.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    private val exerciseIdDelegate = FragmentArgDelegate<String?>()
    var exerciseId by exerciseIdDelegate

    private var itemShare: MenuItem? = null

    /**
     * With no replay, events emitted before the tracker subscribes are dropped; the single extra
     * buffer slot lets one emit return without waiting for a slow collector.
     */
    private val _event = MutableSharedFlow<BaseBookmarkWorkoutEvent>(extraBufferCapacity = 1)

    var isBookmarkedWorkout: Boolean = false
    val events: SharedFlow<BaseBookmarkWorkoutEvent> = _event

    private val binding: FragmentExerciseDetailBinding by viewBinding(FragmentExerciseDetailBinding::bind)
    /**
     * Lazy because the host activity is only known after attach; true when the detail sits beside
     * the exercise list, in which case no up arrow is shown.
     */
    private val isTwoPaneMode by lazy(LazyThreadSafetyMode.NONE) { activity is ExerciseListActivity }

    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    private fun initAppBarHeight() {
        // Phones keep the app bar height from the layout; only tablets are capped.
        if (DeviceUtil.isTablet(requireContext())) {
            // Reads the full display height in pixels from the default display, not the height of
            // the fragment's view.
            val wm = requireContext().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val height = size.y
            // Posting waits until the app bar has been laid out, so appbar.height holds the
            // measured size; the display height is captured before posting.
            binding.appbar.post {
                if (binding.collapsingToolbar != null) {
                    // collapse the app bar so it takes at most INITIAL_APP_BAR_HEIGHT of the device height
                    val targetOffset = INITIAL_APP_BAR_HEIGHT * height - binding.appbar.height
                    // A bar already within the limit gives a non-negative result and is left as it
                    // is.
                    if (targetOffset < 0) {
                        setAppBarOffset(abs(targetOffset.toInt()))
                    }
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private suspend fun loadExercise(exerciseId: String) {
        // A null result returns early, leaving the field and the list unchanged.
        val exercise = withContext(RtDispatchers.io) {
            Locator.instance.exerciseLocator.exerciseRepo.loadExercise(exerciseId)
        } ?: return

        this.exercise = exercise
        updateAdapter(exercise)
    }


    internal fun onPlayHowToVideoClicked() {
        this.exercise?.let { exercise ->
            val intent = HowToVideoActivity.createIntent(this.requireContext(), exercise)
            requireContext().startActivity(intent)
        }
    }

    /**
     * Feeds a fake nested pre-scroll of offsetPx to the app bar behavior, so the bar collapses by
     * that many pixels as if the list had been scrolled; without a behavior nothing happens.
     */
    private fun setAppBarOffset(offsetPx: Int) {
        with(binding.appbar.layoutParams as CoordinatorLayout.LayoutParams) {
            (behavior as AppBarLayout.Behavior?)?.onNestedPreScroll(
                    binding.root,
                    binding.appbar,
                    binding.repetitionList,
                    0,
                    offsetPx, intArrayOf(0, 0), 0)
        }
    }

    /**
     * Returns silently when the fragment is detached or no exercise has loaded yet.
     */
    private fun shareExercise() {
        val context = context ?: return
        val exercise = exercise ?: return

        val exerciseId = exercise.exerciseId
        // The link is built from the deep-link host string and the exercise id, then passed
        // through Utils.rewriteUrl before it goes into the message.
        val exerciseLinkRaw = context.getString(R.string.exercise_share_link, context.getString(R.string.deep_linking_https_host_with_scheme), exerciseId)
        val exerciseLink = Utils.rewriteUrl(context, exerciseLinkRaw)

        val shareMessage = requireContext().getString(R.string.video_workout_share_workout_message_user_name,
                userRepo.firstName(),
                userRepo.lastName(),
                exercise.exerciseName,
                exerciseLink)

        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, shareMessage)
            .setType("text/plain")
        startActivity(Intent.createChooser(intent, null))

        // Tracking is launched in GlobalScope, so it is not cancelled when the fragment goes away.
        GlobalScope.launch(RtDispatchers.io) {
            AdjustTracker.getInstance().trackFeatureInteraction("Workout Link", "Single Exercise")
        }
    }

    private suspend fun updateAdapter(exercise: Exercise) {
        // The default metric picks the resource array of preset targets: repetition counts or
        // durations.
        val possibleValuesResId = when (exercise.defaultMetric) {
            ExerciseMetric.REPETITIONS -> R.array.exercise_repetitions
            ExerciseMetric.DURATION -> R.array.exercise_durations
        }
        val possibleValues = resources.getIntArray(possibleValuesResId)
        // Total the user has done of this exercise; the boolean tells the query whether to count
        // repetitions or duration.
        val count = WorkoutSessionContentProviderManager.getInstance(activity).getTotalAmountByExercise(
                exercise.exerciseId,
                exercise.defaultMetric == ExerciseMetric.REPETITIONS,
                userRepo.userId().toLong())

        val possibilitiesWithPbs = ArrayList<ExerciseVariation>()
        val manager = CompletedExerciseContentProviderManager(requireContext().applicationContext)
        val pbs = manager.getPersonalBestExercise(exercise.exerciseId)
        // Personal bests for durations are keyed in milliseconds: a 30 preset is looked up as
        // 30000, and a repetition preset is looked up by its count. The variation keeps the
        // unscaled value, and its best is null when the map has no entry.
        possibleValues.forEach {
            val time = if (exercise.defaultMetric == ExerciseMetric.REPETITIONS) {
                it
            } else {
                it * 1000
            }
            possibilitiesWithPbs.add(ExerciseVariation(it, pbs[time]))
        }

        val isRepetitionsMode = exercise.defaultMetric == ExerciseMetric.REPETITIONS

        // Clearing first makes a reload replace the group instead of adding a second one.
        adapter.clear()
        adapter.add(ExerciseDetailGroup(exercise, isRepetitionsMode, count, possibilitiesWithPbs, this))
    }


    // Starts a single exercise workout (with an optional warm-up) for the chosen variation
    override fun invoke(exerciseVariation: ExerciseVariation) {
        // Clicks that arrive before the exercise has loaded are ignored.
        if (exercise == null) return

        lifecycleScope.launch {
            val inputs = withContext(RtDispatchers.io) {

                val inputs = ArrayList<WorkoutInput>()

                // When the warm-up setting is on and the use case returns data, the warm-up is
                // added first, so it runs before the exercise.
                if (ResultsSettings.getAppSettings().warmupEnabled.get()) {
                    val warmUpWorkoutData = RandomWarmUpWorkoutDataUseCase().invoke()
                    if (warmUpWorkoutData != null) {
                        inputs.add(
                                WorkoutInput(
                                        workoutData = warmUpWorkoutData,
                                        ruleSet = WorkoutRuleSet.manualSwipeAlt,
                                        workoutType = WorkoutType.WarmUp
                                )
                        )
                    }
                }

                // error() throws IllegalStateException, so no workout is started when the
                // single-exercise data can't be built.
                val singleExerciseWorkoutData =
                        SingleExerciseWorkoutDataUseCase().invoke(
                                exerciseId = exercise!!.exerciseId,
                                targetQuantity = exerciseVariation.value
                        ) ?: return@withContext error(
                                "Cannot redo single exercise workout. \n" +
                                        "Exercise $exerciseVariation not found!"
                        )

                inputs.add(
                        WorkoutInput(
                                workoutData = singleExerciseWorkoutData,
                                ruleSet = WorkoutRuleSet.manualSwipe,
                                workoutType = WorkoutType.Default(type = "single_exercise")
                        )
                )

                inputs
            }

            // The exercise id doubles as the workout id for the workout screen.
            ResultsUtils.startIntentWithDisclaimer(
                    activity, DuringWorkoutActivity.createIntent(
                    context = requireContext(),
                    workoutInputs = inputs,
                    workoutId = exercise!!.exerciseId,
                    isWorkoutCreator = true
            ))

            // The event is emitted only on bookmarked-workout screens, and only after the workout
            // intent has been handed off.
            if (isBookmarkedWorkout) {
                _event.emit(BookmarkWorkoutEvent.StartWorkout(workoutId = exercise!!.exerciseId))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On devices that are not large tablets, rotating to landscape finishes the host activity
        // instead of showing this screen in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !DeviceUtil.isLargeTablet(requireContext())) {
            activity?.finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
        inflater.inflate(R.menu.menu_premium_star, menu)
        // Kept so the share item can be reached after the menu is inflated.
        itemShare = menu.findItem(R.id.menu_item_action_share)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_item_action_share -> {
            shareExercise()
            true
        }
        R.id.menu_premium_star_icon -> {
            GoldUtils.startPurchaseSuccessActivity(
                    requireActivity(), getString(R.string.your_premium_feature),
                    getString(R.string.premium_exercise_message),
                    true,
                    "gold_welcome_existing"
            )

            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Star visibility is set only once an exercise has loaded; selectExercise invalidates the
        // menu after loading so this runs again.
        exercise?.let { exercise ->
            val isGoldOnly = exercise.premiumOnly && userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_UNLIMITED_EXERCISES)

            menu.findItem(R.id.menu_premium_star_icon).isVisible = isGoldOnly
        }
    }

    override fun onResume() {
        super.onResume()
        // Binds the exercise to the video view again each time the fragment resumes.
        exercise?.let { exercise ->
            binding.exerciseVideoView.setExercise(exercise, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // The activity is taken on the main thread before the background launch, so the io block
        // never has to call requireActivity itself.
        val activity = requireActivity()
        GlobalScope.launch(RtDispatchers.io) {
            ResultsTrackingHelper.getTracker().trackScreenView(activity, "all_exercises_details")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        (activity as AppCompatActivity?)?.run {
            setSupportActionBar(binding.toolbar)
        }

        val supportActionBar = (activity as AppCompatActivity?)?.supportActionBar
        if (!isTwoPaneMode) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbar.setNavigationIcon(R.drawable.arrow_back_border_32)
        }

        // With no id in the arguments nothing loads until the host calls selectExercise.
        exerciseId?.let {
            this.selectExercise(it)
        }

        // forward bookmark events to the tracker
        lifecycleScope.launch {
            Locator.instance.bookmarkedWorkoutsLocator.bookmarkWorkoutTracker.subscribeTo(events)
            VoiceCoachUtils.checkVoiceCoachLanguagePackage(requireContext())
        }

        // When the visible part of the app bar drops below this height, the screen switches to the
        // action-bar look.
        val actionBarHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height)
        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Starts at −1 so the first callback at offset 0 updates the title; after that, the title
        // changes only when the offset moves.
        var previousVerticalOffset = -1
        binding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val actionBarVisible = appBarLayout.totalScrollRange + verticalOffset < actionBarHeight
            window.statusBarColor = ContextCompat.getColor(requireContext(), if (actionBarVisible) R.color.white else R.color.transparent)
            window.decorView.systemUiVisibility = if (actionBarVisible) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0

            if (verticalOffset != previousVerticalOffset) {
                if (actionBarVisible) {
                    binding.toolbar.title = exercise?.exerciseName
                } else {
                    binding.toolbar.title = ""
                }
            }

            previousVerticalOffset = verticalOffset
        }

        binding.playIcon.setOnClickListener {
            onPlayHowToVideoClicked()
        }

        binding.repetitionList.run {
            adapter = this@ExerciseDetailFragment.adapter

            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val drawable = AppCompatResources.getDrawable(context, R.drawable.divider)
            // The divider drawable must exist, or the non-null assertion throws.
            dividerItemDecoration.setDrawable(drawable!!)

            addItemDecoration(dividerItemDecoration)
        }

        // Runs last, after the toolbar and list are set up.
        initAppBarHeight()
    }

    fun selectExercise(exerciseId: String) {
        // Selecting the exercise that is already loaded does nothing; while a load is still
        // pending, exercise is null, so a repeated call starts another load.
        if (exercise?.exerciseId == exerciseId) return

        this.exerciseId = exerciseId

        // Runs only while the fragment is resumed and suspends otherwise; after loading it binds
        // the video and invalidates the menu so the premium star is updated.
        lifecycleScope.launchWhenResumed {
            loadExercise(exerciseId)
            exercise?.let {
                binding.exerciseVideoView.setExercise(it, true)
            }
            requireActivity().invalidateOptionsMenu()
        }

    }

}
