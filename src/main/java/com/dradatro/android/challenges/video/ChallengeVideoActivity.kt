/*
 * Full-screen activity that plays one YouTube video, whose id comes in the VIDEO_ID intent extra,
 * and closes itself when playback finishes. onCreate checks for an active network. With one, it
 * sets up the player view and attaches a listener that loads the video once the player is ready,
 * records the duration, and finishes on the ENDED state or at the last second. Without a network,
 * or on any player error, an error dialog is shown. New Relic's TraceMachine brackets onCreate,
 * start and stop are reported to ApplicationStateMonitor, and onDestroy releases the player.
 */
package com.dradatro.android.challenges.video

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ActivityChallengeVideoBinding
import com.dradatro.android.kotlinfunctions.mutableLazy

import listeners.OkClickListener

@Instrumented
class ChallengeVideoActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Inflated on first access, which is setContentView in onCreate. Later reads, including the
     * release in onDestroy, get the same instance.
     */
    private val binding: ActivityChallengeVideoBinding by mutableLazy(LazyThreadSafetyMode.NONE) {
        ActivityChallengeVideoBinding.inflate(layoutInflater)
    }

    /**
     * Stays 0 until the player reports a duration, and 0 disables the near-end check in
     * onCurrentSecond.
     */
    private var videoDuration = 0f

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(
            getString(R.string.ok),
            OkClickListener(this)
        ).create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ChallengeVideoActivity")
        TraceMachine.enterMethod(null, "ChallengeVideoActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(binding.root)

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only tests that an active network exists; no request is made here.
        val connected = connectivityManager.activeNetworkInfo != null
        if (connected) {
            lifecycle.a(binding.secondaryPlayer)
            val playerView = binding.secondaryPlayer
            val listener = object : AbstractYouTubePlayerListener() {
                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    // With a duration of 120.0, the activity finishes once the reported second
                    // reaches 119.0. The videoDuration > 0 guard stops it closing at second 0,
                    // since 0 >= 0 - 1 would hold.
                    if (videoDuration > 0f && second >= videoDuration - 1)
                        finish()
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                    showErrorDialog(getString(R.string.challenges_list_service_not_available_message))
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // With no extra the listener returns, and the ready player is left without a
                    // video.
                    val videoId = intent.getStringExtra(VIDEO_ID) ?: return
                    youTubePlayer.loadVideo(videoId, 0f)
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                    if (state == PlayerState.ENDED) {
                        finish()
                    }
                }

                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                    videoDuration = duration
                }
            }
            // Manual initialization is only allowed when automatic initialization is off
            if (playerView.d) {
                throw IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false")
            }
            playerView.b.a(listener, false, null)
            binding.secondaryPlayer.b.g.a()
        } else {
            showErrorDialog(getString(R.string.challenges_no_internet_state))
        }
        // Balances enterMethod; both the connected and the offline branches reach it.
        TraceMachine.exitMethod()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the superclass teardown, using the same lazily created
        // binding.
        binding.secondaryPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Reports activity visibility to New Relic's monitor, paired with activityStopped in
        // onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        /**
         * Intent extra key that callers must use to pass the video id read in onReady.
         */
        const val VIDEO_ID = "VIDEO_ID"
    }
}
