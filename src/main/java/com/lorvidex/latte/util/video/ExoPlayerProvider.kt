/*
 * Pools SimpleExoPlayer instances for reuse and frees them when the system reports memory
 * pressure. Players come from the pool's factory and are tracked as in use until recycled. Once
 * recycled, they wait idle for the next acquire. Registering as component callbacks ties the pool
 * to trim-memory events. cleanUp releases every player and undoes that registration, and after it
 * no player handed out earlier is tracked.
 */
package com.lorvidex.latte.util.video

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.lorvidex.latte.config.LatteLog
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class ExoPlayerProvider(private val context: Context) :
    PlayerProvider<SimpleExoPlayer>,
    ComponentCallbacks2 {

    /**
     * The renderers factory is shared by every player the pool builds; each player gets its own
     * track selector and load control.
     */
    private val renderersFactory = DefaultRenderersFactory(context.applicationContext)

    /**
     * The factory runs only when no idle player is left; a reused player keeps the track selector
     * and load control it was built with.
     */
    private val playersPool = ArrayPool {
        SimpleExoPlayer.Builder(context.applicationContext, renderersFactory)
            .setTrackSelector(DefaultTrackSelector(context.applicationContext))
            .setLoadControl(DefaultLoadControl())
            .build()
    }

    init {
        // Registration happens in the constructor, so each provider receives onTrimMemory until
        // cleanUp unregisters it.
        context.registerComponentCallbacks(this)
    }

    override fun obtainPlayer(): SimpleExoPlayer {
        return acquirePlayer()
    }

    override fun releasePlayer(player: SimpleExoPlayer) {
        recyclePlayer(player)
    }

    fun acquirePlayer(): SimpleExoPlayer {
        return playersPool.acquire().also {
            LatteLog.logInfo("ExoPlayerProvider -> acquire player $playersPool")
        }
    }

    fun cleanUp() {
        playersPool.consumeAll { it.release() }
        context.unregisterComponentCallbacks(this)
    }

    fun recyclePlayer(player: SimpleExoPlayer) {
        // A returned player that is no longer in use by the pool (for example after cleanUp or
        // TRIM_MEMORY_COMPLETE released it) is neither pooled nor released here.
        if (player in playersPool.inUse) {
            playersPool.release(player)
            LatteLog.logInfo("ExoPlayerProvider -> release player $playersPool")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {
        // Moderate, running-low and critical levels free only idle players and leave those in use.
        // Complete also releases players still held by callers and forgets them. Any other level
        // is ignored.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> playersPool.consumeAvailable { it.release() }
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> playersPool.consumeAll { it.release() }
        }
    }

    override fun toString(): String {
        return "ExoPlayerProvider $playersPool"
    }
}
