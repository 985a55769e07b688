/*
 * Plays an exercise's how-to video next to its coaching cues, using the Exercise given to the
 * fragment. The view model is built from that exercise, and its view state either starts playback
 * on the player view or closes the host activity. The top-bar buttons close the activity or toggle
 * sound, and the sound icon follows the player's active state. When the exercise has no cues, the
 * title and list are hidden and the player is pinned to one more parent edge to take the freed
 * space.
 */
package com.dradatro.android.results.features.exercisev2.howtovideo

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.CoachingCue
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.videoplayer.HowToVideoPlayerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentHowToVideoBinding
import com.dradatro.android.results.lite.databinding.IncludeVideoPlayerTopBarIconsBinding
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.ui.components.contentlist.listitems.BulletListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HowToVideoFragment : Fragment(R.layout.fragment_how_to_video) {
    private val binding by viewBinding(FragmentHowToVideoBinding::bind)
    private val topBarIconsBinding by viewBinding(IncludeVideoPlayerTopBarIconsBinding::bind)
    /**
     * The view model factory and onViewCreated both read this value, so it must be assigned before
     * the fragment is added, as the activity does right after constructing it.
     */
    var exercise: Exercise by FragmentArgDelegate<Exercise>()

    private val viewModel: HowToVideoViewModel by viewModels {
        GenericViewModelFactory(HowToVideoViewModel::class.java) {
            HowToVideoViewModel(requireActivity().application, exercise)
        }
    }

    override fun onPause() {
        // Playback is not paused during a configuration change such as rotation, so the video
        // keeps going across recreation. Any other pause, such as leaving the foreground, stops
        // playback.
        if (!requireActivity().isChangingConfigurations) {
            binding.videoPlayerView.pausePlayback()
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        val appContext = requireContext().applicationContext
        // The tracking call runs on the io dispatcher in GlobalScope, so it is not cancelled when
        // the fragment stops. It captures the application context rather than the fragment's
        // context.
        GlobalScope.launch(RtDispatchers.io) {
            ResultsTrackingHelper.getTracker().trackScreenView(appContext, "exercise_video_playback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        topBarIconsBinding.closeButton.setOnClickListener { requireActivity().finish() }
        topBarIconsBinding.soundButton.setOnClickListener { binding.videoPlayerView.toggleSound() }
        topBarIconsBinding.castButton.isVisible = false

        // The flow is collected in the fragment's lifecycleScope. Every emission swaps the sound
        // icon, with true meaning sound on.
        binding.videoPlayerView.getActiveState()
            .onEach { active ->
                if (active) {
                    // Sound enabled
                    topBarIconsBinding.soundButton.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.speaker_32)
                    )
                } else {
                    // Sound disabled
                    topBarIconsBinding.soundButton.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.speaker_off_32)
                    )
                }
            }
            .launchIn(lifecycleScope)

        binding.videoPlayerView.setCache(Locator.instance.videoCache.getHowToVideoCache())

        if (exercise.coachingCues.isEmpty()) {
            binding.bulletList.isVisible = false
            binding.exerciseTitle.isVisible = false
            // The ConstraintSet copies the root's current constraints, adds one connection and
            // applies them back. In landscape the player's start is pinned to the parent's start,
            // and in portrait its bottom is pinned to the parent's bottom.
            ConstraintSet().apply {
                clone(binding.root)

                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    connect(
                        binding.videoPlayerView.id,
                        ConstraintSet.START,
                        binding.root.id,
                        ConstraintSet.START
                    )
                } else {
                    connect(
                        binding.videoPlayerView.id,
                        ConstraintSet.BOTTOM,
                        binding.root.id,
                        ConstraintSet.BOTTOM
                    )
                }

                applyTo(binding.root)
            }
        } else {
            // Show exercise name and coaching cues
            binding.exerciseTitle.setText(exercise.exerciseName)
            // Cues map one-to-one to bullet items, in the same order as exercise.coachingCues.
            binding.bulletList.setBulletList(
                exercise.coachingCues.map { cue: CoachingCue ->
                    BulletListItem(cue.text, -1)
                }
            )
        }

        // The observer uses viewLifecycleOwner, so updates stop when the view is destroyed.
        // PlayVideo hands its url, title and listener to the player, Finish closes the activity,
        // and any other state is ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { value: HowToVideoViewModel.ViewState ->
            if (value is HowToVideoViewModel.ViewState.PlayVideo) {
                binding.videoPlayerView.play(
                    value.url,
                    value.title,
                    value.listener
                )
            } else if (value is HowToVideoViewModel.ViewState.Finish) {
                requireActivity().finish()
            }
        }
    }
}
