@file:JvmName("PlayerStateKt")

package com.lorvidex.latte.compose.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Returns a [MutableState] that stores the player's current position (in milliseconds) when its
 * duration is known, and 0 while the duration is still unknown.
 */
@Composable
internal fun ComposeExoPlayerState.currentElapsedTime(): MutableState<Long> {
    val elapsedTime = rememberSaveable { mutableStateOf(0L) }

    // Update the player's position in an effect. This will update the current position when the
    // player is ready and does so at a consistent rate.
    LaunchedEffect(durationState.value, isPlaying) {
        while (true) {
            // Check that the player is ready to provide its current position.
            val duration = durationState.value
            if (duration != null) {
                elapsedTime.value = player.currentPosition
                delay(500)
            } else {
                // Player isn't ready yet, so set the position to 0.
                elapsedTime.value = 0L
                break
            }

            // Stop once the player is paused or the effect is cancelled.
            if (!isPlaying || !isActive) break
        }
    }

    return elapsedTime
}
