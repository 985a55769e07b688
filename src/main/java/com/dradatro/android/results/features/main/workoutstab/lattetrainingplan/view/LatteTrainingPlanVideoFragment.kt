/*
 * Plays one stream in the player view and closes the hosting activity when the player asks to
 * close. The URL comes from the arguments bundle under STREAM_URL_KEY. Closing is wired twice,
 * through the player's event flow and through the listener's onClose, and both finish the
 * activity. Playback pauses in onPause unless the activity is only being recreated for a
 * configuration change.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.videoplayer.RtVideoPlayerListener
import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentLattePlanVideoBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LatteTrainingPlanVideoFragment : Fragment(R.layout.fragment_latte_plan_video) {

    override fun onPause() {
        // The pause is skipped during a configuration change, so rotating the device does not
        // count as leaving the screen.
        if (!requireActivity().isChangingConfigurations) {
            binding.videoPlayer.pause()
        }
        super.onPause()
    }

    private val binding by viewBinding(FragmentLattePlanVideoBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val streamUrl = arguments?.getString(STREAM_URL_KEY).orEmpty()

        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        binding.videoPlayer.eventFlow
            .onEach { event ->
                if (event == SoldaVikPlayerView.Event.Close) requireActivity().finish()
            }
            .launchIn(lifecycleScope)

        binding.videoPlayer.loadVideo(streamUrl, "", VideoPlayerListener(), 0L)
    }

    inner class VideoPlayerListener : RtVideoPlayerListener {
        override fun onClose() {
            requireActivity().finish()
        }

        override fun onReady() {
        }

        override fun onStart() {
        }

        override fun onPlay() {
        }

        override fun onError(e: Exception) {
        }

        override fun onPause2() {
        }

        override fun onEnd() {
        }

        override fun onProgress(progress: Long, total: Long) {
        }

        override fun onSeek(position: Long) {
        }
    }

    companion object {
        /**
         * This holds the same text as the intent extra key the activity reads, but the activity
         * writes that literal separately, so the two must be changed together.
         */
        const val STREAM_URL_KEY = "stream_url"
        const val TAG = "latte_training_plan_video_fragment"
    }
}
