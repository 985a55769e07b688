/*
 * Runs a guided video workout in a full-screen player. On first creation it reads the workout data
 * and an optional restore position from its arguments, builds a workout controller inside the
 * activity-scoped view model, and posts a Play action. Once the view exists, it observes the view
 * model's action events to load the video, show cancellation barriers, switch to a completion
 * screen or summary, or finish the activity. Back presses and the player's close event both call
 * viewModel.cancelWorkout. Setup is skipped when the view model already holds a controller, so a
 * re-created fragment reuses the running workout.
 */
package com.dradatro.android.results.features.soldavik

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.intents.IntentExtrasHelper
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView
import com.dradatro.android.results.features.workout.adapters.WorkoutContentProviderAdapter
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationBarriersActivity
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutController
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentDuringSoldaVikBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DuringSoldaVikFragment : Fragment(R.layout.fragment_during_solda_vik) {

    private val binding by viewBinding(FragmentDuringSoldaVikBinding::bind)

    /**
     * The view model is scoped to the activity, so the controller, disposables and action events
     * outlive fragment and configuration re-creation.
     */
    private val viewModel by activityViewModels<DuringSoldaVikViewModel> {
        DuringSoldaVikViewModelFactory(requireActivity().application, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from the start and tied to this fragment's lifecycle. While the
        // fragment is active, back cancels the workout instead of doing the default navigation.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.cancelWorkout()
            }
        })

        // On API 34 and above the helper reads the data. Older versions use the untyped
        // getParcelable with a safe cast, so a value of another type becomes null.
        val workoutData = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                IntentExtrasHelper.getSoldaVikDataFromBundle(this) as SoldaVikData?
            } else {
                @Suppress("DEPRECATION") getParcelable<Parcelable>("extra_workout_data") as? SoldaVikData
            }
        }
        // Missing arguments or a missing key both give 0L, which starts playback from the
        // beginning.
        val restoreTimestamp = arguments?.getLong("extra_restore_timestamp", 0L) ?: 0L

        // Without workout data there is nothing to play, so the activity closes and the rest of
        // setup is skipped.
        if (workoutData == null) {
            requireActivity().finish()
            return
        }

        viewModel.run {
            // Only set up the workout once, a running controller is kept across re-creation
            if (!isWorkoutControllerInitialized) {
                this.workoutData = workoutData
                trackingAdapter.workoutId = workoutData.workoutId

                // An adapter already held by the view model is kept rather than rebuilt.
                if (contentProviderAdapter == null) {
                    contentProviderAdapter = WorkoutContentProviderAdapter(
                        this.workoutData.workoutId,
                        false,
                        sessionManager,
                        trainingPlanManager,
                        exerciseRepo,
                        UserServiceLocator.getUserRepo(),
                        TrainingPlanModel.trainingPlanModel,
                        Locator.instance.appContext,
                        ResultsSettings.getAppSettings()
                    )
                }

                // The delegate is passed twice: as the controller's delegate, and as the state
                // machine delegate whenever the view model has none of its own.
                val delegate = this.SoldaVikDelegate()
                val workoutController = WorkoutController(
                    mutableListOf(
                        WorkoutInput(
                            this.workoutData,
                            WorkoutRuleSet.manualSwipe,
                            WorkoutType.Default("standalone")
                        )
                    ),
                    delegate,
                    stateMachineDelegate ?: delegate
                )
                this.workoutController = workoutController

                // Controller actions go to WorkoutActionHandler on the main thread (the clock ticks on
                // its own); the subscription lives in the view model's disposables, not the fragment's.
                disposables += workoutController.actionsSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(WorkoutActionHandler(this))
                workoutController.setupWorkoutClock()

                // actionEvent is LiveData, so this Play is held as the latest value. The observer
                // added in onViewCreated receives it even though it is posted before the view
                // exists.
                actionEvent.value = Play(
                    title = workoutData.soldaVik.name,
                    url = workoutData.soldaVik.stream,
                    listener = this.VideoPlayerListener(),
                    playbackPositionMs = restoreTimestamp
                )
            }
        }
    }

    override fun onPause() {
        // Playback pauses only for a real pause. During a rotation the player keeps running while
        // the activity is re-created.
        if (!requireActivity().isChangingConfigurations) {
            binding.videoPlayer.pause()
        }

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This collects in the fragment's lifecycleScope, not the view's, so collection runs until
        // the fragment itself is destroyed.
        binding.videoPlayer.eventFlow
            .onEach { event ->
                when (event) {
                    SoldaVikPlayerView.Event.Close -> {
                        viewModel.cancelWorkout()
                    }
                }
            }
            .launchIn(lifecycleScope)


        // Events are observed with the view lifecycle, so no callback touches the binding after
        // the view is gone.
        viewModel.actionEvent.observe(viewLifecycleOwner) { action ->
            when (action) {
                is Action.Completed -> {
                    binding.videoPlayer.pause()
                    // When the result is saved, the summary activity replaces this one. Otherwise
                    // a completion fragment fades in within the same container.
                    if (action.saveResult) {
                        startActivity(viewModel.createSummaryIntent(action.saveResult))
                        requireActivity().finish()
                    } else {
                        parentFragmentManager.beginTransaction().apply {
                            setCustomAnimations(
                                R.anim.slow_fade_in,
                                R.anim.slow_fade_out,
                            )

                            replace(com.google.android.material.R.id.container, WorkoutCompleteFragment())
                        }.commit()
                    }
                }

                is CancelWorkoutAttempt -> {
                    // The video pauses so it does not play behind the barrier screen.
                    binding.videoPlayer.pause()

                    val intent = Intent(context,
                        WorkoutCancellationBarriersActivity::class.java).apply {
                        putExtra("cancellation_barriers_can_save_workout",
                            action.canSaveWorkout)
                        putExtra("cancellation_barriers_can_use_landscape", true)
                    }

                    // The screen is started from the activity with request code 987, so its result
                    // is delivered to the activity's onActivityResult rather than this fragment's.
                    requireActivity().startActivityForResult(intent, 987)
                }

                is Action.Aborted -> {
                    requireActivity().finish()
                }

                is Play -> {
                    binding.videoPlayer.run {
                        // The cache is set before loadVideo so the load can use it.
                        // playbackPositionMs carries the restore timestamp read in onCreate.
                        setCache(Locator.instance.videoCache.getGuidedVideoCache())
                        loadVideo(
                            url = action.url,
                            title = action.title,
                            listener = action.listener,
                            startPosition = action.playbackPositionMs
                        )
                    }
                }
            }
        }
    }

    companion object
}
