/*
 * Callbacks through which a host learns of playback events, progress, seeks, start and closing.
 */
package com.dradatro.android.results.features.videoplayer

interface RtVideoPlayerListener {
    fun onError(e: Exception)
    fun onReady()
    fun onPlay()
    fun onPause2()
    fun onProgress(progress: Long, total: Long)
    fun onEnd()
    fun onSeek(progress: Long)
    fun onClose()
    fun onStart()
}
