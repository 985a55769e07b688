package com.lorvidex.latte.compose.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Simple data holder for the [SimpleExoPlayer] state that is persisted and restored by [PlayerSaver].
 */
@Parcelize
internal data class PlayerState(
    val playing: Boolean,
    val currentWindow: Int,
    val position: Long,
    val volume: Float,
) : Parcelable
