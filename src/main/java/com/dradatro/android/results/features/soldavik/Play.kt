/*
 * Action asking for a video to be played from the given position, with the listener that receives
 * its events.
 */
package com.dradatro.android.results.features.soldavik

import com.dradatro.android.results.features.videoplayer.RtVideoPlayerListener
import com.dradatro.android.results.features.workout.duringworkout.Action

data class Play(val title: String, val url: String, val listener: RtVideoPlayerListener, val playbackPositionMs: Long) : Action()
