package com.lorvidex.latte.compose.video

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import com.google.android.exoplayer2.video.VideoSize

/**
 * Lays the video surface out with [VideoFitMeasure]: the whole video inside the container.
 */
internal fun Modifier.fitVideo(videoSizeState: State<VideoSize>): Modifier = layout(VideoFitMeasure(videoSizeState))

/**
 * Lays the video surface out with [VideoZoomMeasure]: the video covers the container.
 */
internal fun Modifier.zoomVideo(videoSizeState: State<VideoSize>): Modifier = layout(VideoZoomMeasure(videoSizeState))
