/*
 * Draws a video control overlay inside one Box: a centred play button that is always present, plus
 * mute, fullscreen, remaining-time and progress-bar controls, each shown only when its flag is set
 * and pinned to its own edge or corner. The caller owns all playback state. These composables only
 * read the playing, muted, elapsed and duration values and report taps through the callbacks, so
 * nothing changes on screen until the caller updates that state. Elapsed time arrives as a
 * State<Long> and is read only inside Timer and TimeBar, so each tick recomposes just those two
 * pieces.
 */
package com.dradatro.android.latte.uicomponents

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasValueXS
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToLong

// formats a duration, so it must not be shifted by the device's time zone
private val timeFormat = SimpleDateFormat("mm:ss", Locale.ROOT).apply {
    // Minutes are the minute of the hour, so a remaining time of 3,723,000 ms (1:02:03) prints as
    // 02:03.
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Every control is placed with align inside the Box. Later children draw over earlier ones where
 * they overlap, so the timer and time bar sit above the buttons.
 */
@Composable
fun AdvancedVideoControls(
    modifier: Modifier,
    isPlaying: Boolean,
    showMuteButton: Boolean,
    isMuted: Boolean,
    showFullscreenButton: Boolean,
    showTimer: Boolean,
    showTimeBar: Boolean,
    currentElapsedMs: State<Long>,
    durationMs: Long,
    onFullscreenClick: () -> Unit,
    onPlayClick: () -> Unit,
    onMuteClick: () -> Unit,
    onTimeBarClick: (Long) -> Unit,
) {
    Box(modifier = modifier) {
        if (showMuteButton) {
            MuteButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AdiSpacing.e),
                muted = isMuted,
                onClick = onMuteClick,
            )
        }

        // PlayButton is the only control without a flag, so it is composed on every pass.
        PlayButton(
            modifier = Modifier.align(Alignment.Center),
            isPlaying = isPlaying,
            onClick = onPlayClick,
        )

        if (showFullscreenButton) {
            FullscreenButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(AdiSpacing.e),
                onClick = onFullscreenClick,
            )
        }

        if (showTimer) {
            Timer(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(AdiSpacing.d),
                elapsed = currentElapsedMs,
                durationMs = durationMs,
            )
        }

        if (showTimeBar) {
            TimeBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(4.dp),
                elapsed = currentElapsedMs,
                durationMs = durationMs,
                onTimeBarClick = onTimeBarClick,
            )
        }
    }
}

/**
 * The click label comes from the ExoPlayer UI library's resources, which the PrivateResource lint
 * check flags.
 */
@SuppressLint("PrivateResource")
@Composable
private fun FullscreenButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(AdiSize.f, AdiSize.f)
            .clickable(
                onClickLabel = stringResource(com.google.android.exoplayer2.ui.R.string.exo_controls_fullscreen_enter_description),
                role = Role.Button,
                onClick = onClick,
            )
    ) {
        // The image carries no description because the clickable Box around it supplies the
        // accessibility label and button role.
        Image(
            painter = painterResource(R.drawable.expand_32),
            contentDescription = null,
            modifier = Modifier.background(
                color = MaterialTheme.colors.surface,
                shape = RectangleShape
            ),
            colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onSurface)
        )
    }
}

@Composable
private fun MuteButton(
    modifier: Modifier,
    muted: Boolean,
    onClick: () -> Unit,
) {
    // The label names the action a tap will perform, so a muted player announces unmute, while the
    // icon shows the current state: speaker off when muted.
    Box(
        modifier = modifier
            .size(AdiSize.f, AdiSize.f)
            .clickable(
                onClickLabel = stringResource(if (muted) R.string.latte_video_unmute else R.string.latte_video_mute),
                role = Role.Button,
                onClick = onClick,
            )
    ) {
        Image(
            painter = painterResource(if (muted) R.drawable.speaker_off_32 else R.drawable.speaker_32),
            contentDescription = null,
            modifier = Modifier.background(
                color = MaterialTheme.colors.surface,
                shape = RectangleShape,
            ),
            colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onSurface)
        )
    }
}

@Composable
private fun TimeBar(
    modifier: Modifier,
    elapsed: State<Long>,
    durationMs: Long,
    onTimeBarClick: (Long) -> Unit,
) {
    // For example, 15,000 ms elapsed of 60,000 ms gives 0.25.
    val progressRatio = elapsed.value / durationMs.toFloat()

    // width of the bar, needed to turn the tap position into a time
    var width by remember { mutableStateOf(0) }

    Row(
        modifier = modifier
            .onSizeChanged { width = it.width }
            .pointerInput(durationMs, onTimeBarClick) {
                // The tap's x position is scaled by the measured width. A tap at x = 150 on a 600
                // px bar over 60,000 ms gives 0.25 × 60,000 = 15,000 ms. Keying pointerInput on
                // the duration and the callback restarts the detector when either changes. Width
                // is read at tap time, so it always reflects the latest size.
                detectTapGestures(onTap = { offset ->
                    val seekToMs = offset.x / width.toFloat() * durationMs
                    onTimeBarClick(seekToMs.roundToLong())
                })
            },
    ) {
        // elapsed
        if (progressRatio > 0.01) {
            // The two spacers split the row by weight, ratio against 1 − ratio, so a ratio of 0.25
            // colours the first quarter. Below 0.01 this spacer is left out, which keeps it from
            // getting a zero weight.
            Spacer(
                Modifier
                    .background(
                        color = MaterialTheme.colors.primary,
                        shape = RectangleShape,
                    )
                    .weight(progressRatio)
                    .fillMaxHeight(),
            )
        }

        // remaining
        if (progressRatio < 0.999) {
            // This transparent spacer fills the rest of the row. At a ratio of 0.999 or more it is
            // dropped, so the elapsed spacer covers the whole bar even if elapsed runs past the
            // duration.
            Spacer(
                Modifier
                    .weight(1 - progressRatio),
            )
        }
    }
}

@Composable
private fun Timer(
    modifier: Modifier,
    elapsed: State<Long>,
    durationMs: Long,
) {
    // Elapsed past the duration is clamped, so the timer shows 00:00 instead of a negative time.
    // For example, 90,000 − 30,500 = 59,500 ms prints as 00:59, because the leftover milliseconds
    // are dropped.
    var remaining = durationMs - elapsed.value
    if (remaining < 0) remaining = 0
    // The milliseconds become an instant after the epoch, and the UTC formatter turns that instant
    // back into the duration's own minutes and seconds.
    val date = Date(remaining)
    AdidasValueXS(
        text = timeFormat.format(date),
        modifier = modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RectangleShape,
            )
            .padding(start = AdiSpacing.d, top = AdiSpacing.c, end = AdiSpacing.d, bottom = AdiSpacing.c),
        color = MaterialTheme.colors.onSurface,
    )
}
