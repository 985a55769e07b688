/*
 * Plays a player handed over through the companion `player` field in a full-screen, immersive
 * activity with its own mute and close buttons. The caller must set `player` before launching; if
 * it is null, the activity finishes at once. `onCreate` wires the views and clicks, attaches the
 * player to the player view and starts playback on first creation. The mute and close buttons
 * appear and disappear with the player controller through `onVisibilityChange`. `onDestroy`
 * detaches the player from the view but does not release it.
 */
package com.dradatro.android.latte.uicomponents

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.lite.R

/**
 * Also reports lifecycle events to TraceMachine and ApplicationStateMonitor, so `onCreate` must
 * reach `TraceMachine.exitMethod()` on every path.
 */
@Instrumented
class FullScreenVideoActivity : Activity(), StyledPlayerControlView.VisibilityListener, TraceFieldInterface {

    /**
     * All three views are assigned only when a player exists, so they stay null after an early
     * finish and are always reached with `?.`.
     */
    private var muteButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var playerView: StyledPlayerView? = null

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept; tracing goes through TraceMachine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before `super.onCreate`; a `NoSuchFieldError` from `enterMethod` is
        // swallowed so creation continues, and the loop runs only once either way.
        TraceMachine.startTracing("FullScreenVideoActivity")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "FullScreenVideoActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        // The click lambdas capture this local, so replacing the companion `player` later does not
        // change what this activity controls.
        val selectedPlayer = player
        if (selectedPlayer == null) {
            // Nothing is inflated on this path, so the view fields stay null.
            finish()
            TraceMachine.exitMethod()
        } else {
            setContentView(R.layout.activity_full_screen_video)

            // Registered on the decor view so `FullScreenSystemUiListener` receives system UI
            // visibility changes for this activity.
            window.decorView.setOnSystemUiVisibilityChangeListener(FullScreenSystemUiListener(this))

            muteButton = findViewById(R.id.mute)
            closeButton = findViewById(R.id.close)
            playerView = findViewById(R.id.player)

            selectedPlayer.volume
            updateMuteIcon(selectedPlayer)

            // The `!!` throws if the drawable cannot be resolved.
            val closeIcon = AppCompatResources.getDrawable(baseContext, R.drawable.ic_close_x)!!
            DrawableCompat.setTint(closeIcon, getColor(R.color.adidas_color_adi_white))
            closeButton?.setImageDrawable(closeIcon)

            closeButton?.setOnClickListener {
                finish()
            }

            muteButton?.setOnClickListener {
                // Any volume below 1 counts as muted. For example, 0.5 becomes 1, and exactly 1
                // becomes 0.
                selectedPlayer.volume = if (selectedPlayer.volume < 1f) 1f else 0f
                updateMuteIcon(selectedPlayer)
            }

            playerView?.apply {
                setControllerVisibilityListener(this@FullScreenVideoActivity)
                // The controller hides after 3000 ms without interaction, and the buttons hide
                // with it through onVisibilityChange.
                setControllerShowTimeoutMs(AUTO_HIDE_DELAY.toInt())
                setPlayer(selectedPlayer)

                // Only the bottom padding changes, to the spacing dimension; the other three sides
                // keep their current values.
                subtitleView?.let {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        it.resources.getDimensionPixelSize(R.dimen.adidas_spacing_200)
                    )
                }

                // Playback starts and the controller is hidden only on first creation; on
                // recreation with saved state, the player keeps its current state.
                if (savedInstanceState == null) {
                    hideController()
                    selectedPlayer.play()
                }
            }
            TraceMachine.exitMethod()
        }
    }

    override fun onDestroy() {
        // The listener and player are detached before `super.onDestroy`; the player itself is not
        // released and stays in the companion field.
        playerView?.setControllerVisibilityListener(null as StyledPlayerControlView.VisibilityListener?)
        playerView?.setPlayer(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Reports each start and stop to ApplicationStateMonitor so it can track foreground and
        // background state.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * The immersive flags are applied again every time the window regains focus, and only then.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Only GONE and VISIBLE are mirrored; other values such as INVISIBLE leave the buttons
     * unchanged.
     */
    override fun onVisibilityChange(visibility: Int) {
        when (visibility) {
            View.GONE -> {
                muteButton?.visibility = View.GONE
                closeButton?.visibility = View.GONE
            }
            View.VISIBLE -> {
                muteButton?.visibility = View.VISIBLE
                closeButton?.visibility = View.VISIBLE
            }
        }
    }

    internal fun updateMuteIcon(player: BasePlayer) {
        // Uses the same below-1 threshold as the mute toggle, so a volume of 0.5 shows the
        // sound-off icon.
        val iconId =  if (player.volume < 1) R.drawable.ic_sound_off else R.drawable.ic_sound_on
        val muteIcon = AppCompatResources.getDrawable(baseContext, iconId)!!
        DrawableCompat.setTint(muteIcon, getColor(R.color.adidas_color_adi_white))
        muteButton?.setImageDrawable(muteIcon)
    }

    companion object {
        /**
         * Static state shared with the launcher; it is read once in `onCreate` and is never
         * cleared here.
         */
        var player: BasePlayer? = null

        private const val AUTO_HIDE_DELAY = 3000L
    }
}
