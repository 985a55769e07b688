/*
 * Shows an onboarding screen that suggests one workout, with text, an image and a looping video
 * taken from VideoHookViewModel. onViewCreated blocks in-app messages, wires the start and skip
 * buttons and the video listener, observes viewState into onChanged and collects view model
 * events. onChanged hands a video to the player and prepares it, and the listener then starts
 * playback once preparation ends. Each event finishes the host activity, and WorkoutStarted first
 * opens the workout detail. Back press and the skip button both go to skipWorkout.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import bolts.AppLinks
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.contentlist.RtContentList
import com.dradatro.android.ui.video.TextureVideoView
import java.io.IOException
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VideoHookFragment : Fragment(), OnBackPressedHandler {

    /**
     * The view model is kept in this fragment's own viewModelStore. The factory lambda calls
     * requireActivity, so it only works once the fragment is attached, as it is in every callback
     * below.
     */
    private val viewModel: VideoHookViewModel by ViewModelLazy(
        VideoHookViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(VideoHookViewModel::class.java) { VideoHookViewModel(requireActivity().application) } }
    )

    
    /**
     * Returning true consumes the back press, so nothing is popped here; what happens next is left
     * to skipWorkout.
     */
    public override fun onBackPressed(): Boolean {
        viewModel.skipWorkout()
        return true
    }

    
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.video_hook_fragment, container, false)
    }

    
    public override fun onDestroy(): Unit {
        // The key must match the one passed to blockInAppMessages in onViewCreated, or messages
        // would stay blocked after this screen is gone.
        CrmManager.unblockInAppMessages("suggested_workout_post_registration_on_boarding")
        super.onDestroy()
    }

    
    public override fun onDestroyView(): Unit {
        super.onDestroyView()
    }

    
    public override fun onStart(): Unit {
        super.onStart()
    }

    
    public override fun onStop(): Unit {
        super.onStop()
    }

    
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        // In-app messages stay blocked while this screen is shown
        CrmManager.blockInAppMessages("suggested_workout_post_registration_on_boarding")
        // A tap does nothing while workoutData is still null. Otherwise the screen is marked as
        // seen and "workout_started" is tracked with the workout id before the event is offered,
        // so both run before the collector below finishes the activity.
        requireView().findViewById<RtButton>(R.id.onboardingWorkoutStartWorkoutCta).setOnClickListener({
                val viewModel = viewModel
                val workoutData = viewModel.workoutData
                if(workoutData != null) {
                    val questionnaireScreenRepo = viewModel.questionnaireRepo
                    questionnaireScreenRepo.setUserHasSeenScreen()
                    val onboardingWorkoutTracker = viewModel.workoutTracker
                    val workoutId = workoutData.workoutId
                    onboardingWorkoutTracker.trackUsageInteractionAdjust("workout_started", workoutId)
                    val events = viewModel.events
                    val workoutStarted = VideoHookViewModel.Event.WorkoutStarted(workoutData)
                    events.offer(workoutStarted)
                }
        })
        // This takes the same path as a back press.
        requireView().findViewById<RtButton>(R.id.onboardingWorkoutSkipWorkoutOption).setOnClickListener({
                val viewModel = viewModel
                viewModel.skipWorkout()
        })
        // CENTER_CROP fills the view and crops the video rather than letterboxing it.
        requireView().findViewById<TextureVideoView>(R.id.onboardingWorkoutVideo).setScaleType(TextureVideoView.ScaleType.CENTER_CROP)
        requireView().findViewById<TextureVideoView>(R.id.onboardingWorkoutVideo).setListener(object : TextureVideoView.MediaPlayerListener {
                    
                    public override fun onVideoPrepared(): Unit {
                        // Restart the prepared video from the beginning and keep it looping
                        val textureVideoView = this@VideoHookFragment.view?.findViewById<TextureVideoView>(R.id.onboardingWorkoutVideo)
                        // The view is read through the nullable view property instead of
                        // requireView, so a prepare callback that arrives after the view is
                        // destroyed does nothing instead of throwing.
                        if(textureVideoView != null) {
                            textureVideoView.setLooping(true)
                            textureVideoView.mediaPlayer.seekTo(0)
                            textureVideoView.play()
                        }
                    }

                    
                    // Nothing is needed on end because onVideoPrepared turns looping on.
                    public override fun onVideoEnd(): Unit {
                    }

        })
        // The view lifecycle owner stops state updates once the view is destroyed. Events are
        // collected in the view lifecycle owner's lifecycleScope, so they are cancelled when the
        // view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, Observer(this::onChanged))
        // Every event type ends in requireActivity().finish(), so this screen never stays open
        // after start or skip.
        viewModel.events.asFlow().onEach { value ->
                        when(value) {
                        is VideoHookViewModel.Event.WorkoutStarted -> {
                            val workoutData = value.workoutData
                            // The detail screen is launched before finish, while this activity's
                            // context is still usable.
                            StandaloneWorkoutsListFragment.startStandaloneDetail(requireContext(), workoutData, false, true)
                            requireActivity().finish()
                        }
                        VideoHookViewModel.Event.WorkoutSkipped -> requireActivity().finish()
                        }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    
    /**
     * A null state is ignored and leaves the views as they are. A Normal state rewrites every
     * text, the content list, the image and, when present, the video.
     */
    private fun onChanged(viewState: VideoHookViewModel.ViewState?): Unit {
        when(viewState) {
        null -> {
        }
        is VideoHookViewModel.ViewState.Normal -> {
            val textView = requireView().findViewById<TextView>(R.id.onboardingWorkoutGreeting)
            val greeting = viewState.greeting
            textView.setText(greeting)
            val shortBodyView = requireView().findViewById<TextView>(R.id.onboardingWorkoutShortBody)
            val shortBody = viewState.shortBody
            shortBodyView.setText(shortBody)
            val rtContentList = requireView().findViewById<RtContentList>(R.id.onboardingWorkoutContentList)
            val contentList = viewState.contentList
            rtContentList.setIconList(contentList)
            val rtButton = requireView().findViewById<RtButton>(R.id.onboardingWorkoutStartWorkoutCta)
            val startWorkoutText = viewState.startWorkoutText
            rtButton.setText(startWorkoutText)
            // 0 is View.VISIBLE, so the buttons are shown each time a Normal state is applied.
            requireView().findViewById<RtButton>(R.id.onboardingWorkoutStartWorkoutCta).setVisibility(0)
            val skipButton = requireView().findViewById<RtButton>(R.id.onboardingWorkoutSkipWorkoutOption)
            val skipWorkoutText = viewState.skipWorkoutText
            skipButton.setText(skipWorkoutText)
            requireView().findViewById<RtButton>(R.id.onboardingWorkoutSkipWorkoutOption).setVisibility(0)
            val imageView = requireView().findViewById<ImageView>(R.id.onboardingWorkoutImage)
            val image = viewState.image
            imageView.setImageBitmap(image)
            val video = viewState.video
            // Without a video the player is never initialised or prepared, so onVideoPrepared does
            // not fire.
            if(video != null) {
                val textureVideoView = requireView().findViewById<TextureVideoView>(R.id.onboardingWorkoutVideo)
                val videoView = requireView().findViewById<TextureVideoView>(R.id.onboardingWorkoutVideo)
                val context = getContext()
                // initPlayer must run before mediaPlayer is used. If setDataSource throws, prepare
                // and the visibility change are skipped.
                videoView.initPlayer()
                try {
                    videoView.mediaPlayer.setDataSource(context, video)
                    videoView.isDataSourceSet = true
                    videoView.prepare()
                    textureVideoView.setVisibility(0)
                } catch (e: IOException) {
                    // The exception goes to AppLinks.a with the tag and message and is not
                    // rethrown, so the text and image already set stay on screen.
                    AppLinks.a(TextureVideoView.TAG, e.message)
                }
            }
        }
        }
    }
}
