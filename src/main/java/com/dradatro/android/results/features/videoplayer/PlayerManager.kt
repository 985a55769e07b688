/*
 * The contract for a video player wrapper: it exposes the underlying Player and an active-state
 * flow, loads media, controls playback, and takes event listeners, a progress callback and a
 * cache.
 */
package com.dradatro.android.results.features.videoplayer

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.Cache
import kotlinx.coroutines.flow.StateFlow

interface PlayerManager {
    fun getActiveState(): StateFlow<Boolean>
    fun getPlayer(): Player
    fun isReady(): Boolean

    fun play()
    fun pause()
    fun release()
    fun stop()
    fun addEventListener(listener: RtVideoPlayerViewModel.EventListener)
    fun removeEventListener(listener: RtVideoPlayerViewModel.EventListener)
    fun setProgressListener(listener: (Long, Long) -> Unit)
    fun setCache(cache: Cache)
    /**
     * The position arguments are in milliseconds and default to 0L; the title defaults to empty.
     */
    fun load(
        url: String,
        title: String = "",
        startPositionMs: Long = 0L,
        endPositionMs: Long = 0L,
        seekPositionMs: Long = 0L
    )
}
