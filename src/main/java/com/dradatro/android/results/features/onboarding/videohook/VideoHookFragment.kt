/*
 * Shows the onboarding workout preview and sends the user's choice to VideoHookViewModel. Texts,
 * icon list, image and an optional looping video come from the view model's viewStates LiveData.
 * Start, skip and back presses call the view model. Its events channel is read as a flow, and each
 * event ends the activity. CRM in-app messages under one key are blocked from onViewCreated until
 * onDestroy.
 */
package com.dradatro.android.results.features.onboarding.videohook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import bolts.AppLinks
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.onboarding.videohook.VideoHookViewModel.Event
import com.dradatro.android.results.features.onboarding.videohook.VideoHookViewModel.ViewState
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.ui.video.TextureVideoView
import kotlinx.android.synthetic.main.video_hook_fragment.*
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.IOException

@Instrumented
class VideoHookFragment : Fragment(), OnBackPressedHandler {

    /**
     * The factory builds the view model with the activity's Application, and viewModels scopes it
     * to this fragment.
     */
    private val viewModel by viewModels<VideoHookViewModel>(factoryProducer = {
        GenericViewModelFactory(VideoHookViewModel::class.java) {
            VideoHookViewModel(requireActivity().application)
        }
    })

    /**
     * Back is handled the same way as the skip option, and true is returned to the caller.
     */
    override fun onBackPressed(): Boolean {
        viewModel.skipWorkout()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // enterMethod and exitMethod form a pair around the inflation, so a new early return must
        // still call exitMethod.
        TraceMachine.enterMethod(null, "VideoHookFragment#onCreateView", null)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.video_hook_fragment, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same key string is passed to unblockInAppMessages in onDestroy. Both must match, or
        // the block is never lifted.
        CrmManager.blockInAppMessages("suggested_workout_post_registration_on_boarding")
        onboardingWorkoutStartWorkoutCta.setOnClickListener {
            // If currentWorkout is null, the click does nothing. Otherwise the three steps run in
            // order: mark preferences completed, track "workout_started" with the workout id, then
            // offer the event that the collector below turns into navigation.
            viewModel.let { viewModel ->
                viewModel.currentWorkout?.let { workoutData ->
                    viewModel.questionnaireRepo.setWorkoutPreferencesCompleted()
                    viewModel.tracker.trackVideoHookUsageInteractionAdjust("workout_started", workoutData.workoutId)
                    viewModel.events.offer(VideoHookViewModel.Event.WorkoutStarted(workoutData))
                }
            }
        }
        onboardingWorkoutSkipWorkoutOption.setOnClickListener {
            viewModel.skipWorkout()
        }
        onboardingWorkoutVideo.setScaleType(TextureVideoView.ScaleType.CENTER_CROP)
        onboardingWorkoutVideo.setListener(object : TextureVideoView.MediaPlayerListener {
            // After preparing, playback loops and starts from position zero.
            override fun onVideoPrepared() {
                onboardingWorkoutVideo?.apply {
                    setLooping(true)
                    mediaPlayer.seekTo(0)
                    play()
                }
            }

            override fun onVideoEnd() {
                // noop
            }
        })
        // Only Normal states are drawn, and any other state leaves the views unchanged. This is
        // also the only place that makes both buttons visible.
        viewModel.viewStates.observe(viewLifecycleOwner, Observer { state ->
            if (state is ViewState.Normal) {
                onboardingWorkoutGreeting.text = state.greeting
                onboardingWorkoutShortBody.text = state.shortBody
                onboardingWorkoutContentList.setIconList(state.contentList)
                onboardingWorkoutStartWorkoutCta.apply {
                    text = state.startWorkoutText
                    visibility = View.VISIBLE
                }
                onboardingWorkoutSkipWorkoutOption.apply {
                    text = state.skipWorkoutText
                    visibility = View.VISIBLE
                }
                onboardingWorkoutImage.setImageBitmap(state.image)
                // With a null video, only the image is shown. The player is set up again each time
                // a Normal state arrives.
                state.video?.let { video ->
                    onboardingWorkoutVideo.apply {
                        initPlayer()
                        try {
                            mediaPlayer.setDataSource(this@VideoHookFragment.context, video)
                            // The flag is set before prepare, and the view becomes visible only if
                            // prepare does not throw. On an IOException the message is logged
                            // under the view's TAG, and visibility is not set.
                            isDataSourceSet = true
                            prepare()
                            visibility = View.VISIBLE
                        } catch (e: IOException) {
                            AppLinks.E(TextureVideoView.TAG, e.message)
                        }
                    }
                }
            }
        })
        // Events are collected in the view lifecycle's scope, so collection stops in onDestroyView.
        // Both events finish the activity; WorkoutStarted first opens the standalone workout
        // detail.
        viewModel.events.asFlow()
            .onEach { event ->
                when (event) {
                    is Event.WorkoutStarted -> {
                        val workoutData = event.workoutData
                        // The detail screen is started before finish, so it opens as the preview
                        // closes.
                        StandaloneWorkoutsListFragment.startStandaloneDetail(requireContext(), workoutData, false, true)
                        requireActivity().finish()
                    }
                    Event.WorkoutSkipped -> {
                        requireActivity().finish()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * onStart, onStop and onDestroyView only call the superclass, so the video is not paused or
     * resumed here.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so messages stay blocked for the fragment's
        // whole life.
        CrmManager.unblockInAppMessages("suggested_workout_post_registration_on_boarding")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
