/*
 * Shows one video full screen: the URL comes from the launching intent, an ExoPlayer plays it into
 * the bound player view, and the activity finishes if parsing that URL throws. The mute state
 * lives in VideoViewModel. A sound click asks the view model to toggle, and the activity collects
 * the volume flow to push each value into the player and swap the speaker icon. The view model is
 * seeded with the player's own starting volume before any click can arrive.
 */
package com.dradatro.android.creatorsclub.ui.video

import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.databinding.ActivityVideoPlayerBinding
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class FullscreenVideoActivity : AppCompatActivity(), TraceFieldInterface {

    val videoViewModel: VideoViewModel by viewModels {
        GenericViewModelFactory(VideoViewModel::class.java) {
            VideoViewModel()
        }
    }

    lateinit var exoPlayer: ExoPlayer

    private val binding by viewBinding(ActivityVideoPlayerBinding::inflate)
    /**
     * Lazy, so the lookup inside the player view's controller layout runs on first use, after
     * setContentView has attached the binding.
     */
    private val btnSound: ImageButton by lazy {
        binding.playerView.findViewById(R.id.soundIcon)
    }
    private val btnFinish: ImageButton by lazy {
        binding.playerView.findViewById(R.id.closeIcon)
    }

    // onCreate traces with a null trace, so the assigned trace is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The null trace argument matches _nr_setTrace keeping nothing; each enterMethod here is
        // paired with exitMethod at the end of onCreate.
        TraceMachine.startTracing("FullscreenVideoActivity")
        TraceMachine.enterMethod(null, "FullscreenVideoActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        kotlin.runCatching {
            // Any exception from reading or parsing the extra goes to onFailure, which closes the
            // activity before any player or listener exists.
            Uri.parse(intent.extras?.getString(EXTRA_VIDEO_URL, null))
        }.onSuccess { videoUri ->
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // Bars stay hidden and only reappear briefly when the user swipes from an edge.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }

            exoPlayer = ExoPlayer.Builder(this).build().apply {
                val mediaItem = MediaItem.Builder().setUri(videoUri).build()
                setMediaItem(mediaItem)
                playWhenReady = true
                // playWhenReady before prepare means playback starts as soon as buffering allows,
                // with no extra call.
                prepare()
            }

            with(binding.playerView) {
                player = exoPlayer
                // FILL stretches the video to the view's size rather than keeping its aspect
                // ratio.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }

            videoViewModel.apply {
                // Gives the view model the player's real starting volume so its first toggle works
                // from that value, not the default.
                setVolume(exoPlayer.volume)
            }

            btnFinish.setOnClickListener { finish() }
            btnSound.setOnClickListener { videoViewModel.onSoundClicked() }

            lifecycleScope.launch {
                // Collection runs only while started and restarts on each return, and the
                // StateFlow's current value is applied again then.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    videoViewModel.volume
                        .onEach {
                            exoPlayer.volume = it
                            // Only exactly 0.0f shows the muted icon; any positive volume shows
                            // the speaker.
                            btnSound.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this@FullscreenVideoActivity,
                                    if (it == 0.0f) R.drawable.speaker_off_inversed_32 else R.drawable.speaker_inversed_32
                                )
                            )
                        }.launchIn(this)

                }
            }
        }.onFailure { finish() }
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is missing when onCreate finished early without a video
        if (::exoPlayer.isInitialized) {
            exoPlayer.release()
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onStart() {
        super.onStart()
        // Reports start and stop to the monitoring agent's app-state tracker so it can follow
        // foreground and background.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        const val EXTRA_VIDEO_URL = "extra_video_url"
    }
}
