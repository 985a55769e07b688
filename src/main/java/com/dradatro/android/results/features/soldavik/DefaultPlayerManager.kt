/*
 * Keeps one Player reference that points at a local ExoPlayer or, when a CastContext is given, at
 * a cast player, and moves playback between them as cast sessions come and go. playItem stores the
 * title, the local URI and a suspend provider for the remote URI, and switchPlayer and restart use
 * these fields to reload the same item on whichever player is current. On the local player, the
 * item's MIME type picks an HLS or a progressive source. On the cast player, the remote URI is
 * fetched on the IO dispatcher and loaded as a queue item. Casting state is exposed as a flag and
 * as a conflated flow, and release clears the stored item and releases both players.
 */
package com.dradatro.android.results.features.soldavik

import android.content.Context
import android.webkit.MimeTypeMap

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.pushwoosh.firebase.R
import com.dradatro.android.results.co.RtDispatchers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class DefaultPlayerManager(
    private val context: Context,
    castContext: CastContext?
) : PlayerManager {

    /**
     * The cast player calls these. The switch runs before the flag and channel are updated, so
     * flow collectors see the new state only after currentPlayer already points at the new player.
     */
    private val sessionListener = object : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            castPlayer?.let { switchPlayer(it) }
            casting = true
            castingChannel.offer(true)
        }

        override fun onCastSessionUnavailable() {
            switchPlayer(localPlayer)
            casting = false
            castingChannel.offer(false)
        }
    }

    /**
     * Only the session listener changes this.
     */
    private var casting = false
    /**
     * playItem sets uri and title, and release clears them. switchPlayer and restart reload only
     * when both are non-null.
     */
    private var uri: String? = null
    /**
     * Caches the provider's result. It is cleared when playItem gets a different uri and on
     * release.
     */
    private var remoteUri: String? = null
    private var title: String? = null

    private val localPlayer: DelegatingSeekListeningPlayer<SimpleExoPlayer> =
        DelegatingSeekListeningPlayer(SimpleExoPlayer.Builder(context).build())

    /**
     * This is null when no CastContext is passed. In that case no session listener is registered,
     * so currentPlayer stays the local player.
     */
    private val castPlayer: DelegatingSeekListeningPlayer<CastPlayer>? = castContext?.let {
        DelegatingSeekListeningPlayer(CastPlayer(castContext).apply {
            this.setSessionAvailabilityListener(sessionListener)
        })
    }

    override var currentPlayer: Player = localPlayer
        private set

    private val mediaItemConverter: MediaItemConverter = DefaultMediaItemConverter()

    /**
     * Because the channel is conflated, a new collector gets only the latest value, and gets
     * nothing until the listener first fires.
     */
    private val castingChannel = ConflatedBroadcastChannel<Boolean>()

    private var remoteUriProvider: suspend () -> String? = { null }

    override val isCasting: Boolean
        get() = casting

    override val isCastingObservable: Flow<Boolean>
        get() = castingChannel.asFlow()

    /**
     * The local player counts as done only in STATE_ENDED. A cast player also counts as done when
     * it is idle and the remote idle reason is FINISHED. If getSharedInstance fails, runCatching
     * turns that into null and the check falls through to STATE_ENDED.
     */
    override val isDonePlaying: Boolean
        get() = when {
            currentPlayer === localPlayer ->
                currentPlayer.playbackState == Player.STATE_ENDED

            currentPlayer.playbackState == Player.STATE_IDLE &&
                    runCatching { CastContext.getSharedInstance() }.getOrNull()
                        ?.sessionManager?.currentCastSession
                        ?.remoteMediaClient?.idleReason == MediaStatus.IDLE_REASON_FINISHED -> true

            currentPlayer.playbackState == Player.STATE_ENDED -> {
                true
            }

            else -> false
        }


    /**
     * The listener is added to both players, so it keeps getting events after a switch without
     * being registered again.
     */
    override fun addListener(listener: Player.EventListener) {
        castPlayer?.player?.addListener(listener)
        localPlayer.player.addListener(listener)
    }

    /**
     * Example: the old player is playing at 30000 ms. It is stopped, the new player loads the item
     * with seek 30000, then gets seekTo(30000) and playWhenReady true. If the old player had
     * ended, the position stays TIME_UNSET and playWhenReady stays false, so the new player starts
     * paused.
     */
    private fun switchPlayer(newPlayer: Player) {
        val oldPlayer = currentPlayer
        if (oldPlayer !== newPlayer) {
            var playbackPosition: Long = C.TIME_UNSET
            var playWhenReady = false
            // Save state from the old player.
            if (oldPlayer.playbackState != Player.STATE_ENDED) {
                playbackPosition = oldPlayer.currentPosition
                playWhenReady = oldPlayer.playWhenReady
            }
            oldPlayer.stop(true)

            // This must be set before loadMediaItem, because that method picks the target player
            // by comparing currentPlayer with castPlayer.
            currentPlayer = newPlayer
            val t = title
            val u = uri
            val r = remoteUriProvider

            if (t != null && u != null) {
                loadMediaItem(t, u, r, playbackPosition)

                // Restore state on the new player.
                newPlayer.seekTo(playbackPosition)
                newPlayer.playWhenReady = playWhenReady
            }
        }
    }

    /**
     * The extension is taken from the URL. Only "m3u8" is mapped here; any other extension goes
     * through the platform map, and one the map does not know throws IllegalArgumentException.
     */
    private fun buildMediaItem(title: String, uri: String): MediaItem {
        val ext = MimeTypeMap.getFileExtensionFromUrl(uri)
        val mimeType = when (ext) {
            "m3u8" -> MimeTypes.APPLICATION_M3U8
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                ?: throw IllegalArgumentException("Uri mime type is not supported: $uri")
        }

        return MediaItem.Builder()
            .setTitle(title)
            .setMimeType(mimeType)
            .setUri(uri)
            .build()
    }

    private fun loadMediaItem(
        title: String,
        uri: String,
        remoteUriProvider: suspend () -> String?,
        seek: Long
    ) {
        // Any player other than castPlayer takes the local path, including the case where
        // castPlayer is null.
        if (currentPlayer !== castPlayer) {
            localPlayer.player.apply {
                val item = buildMediaItem(title, uri)
                val dataSourceFactory =
                    DefaultDataSourceFactory(context, context.getString(R.string.app_name))

                // Only HLS and MP4 get a source. Any other MIME type that buildMediaItem accepted
                // still throws here.
                val source = when (item.mimeType) {
                    MimeTypes.APPLICATION_M3U8 -> {
                        HlsMediaSource.Factory(dataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .createMediaSource(item.uri)
                    }
                    MimeTypes.VIDEO_MP4 -> {
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(item.uri)
                    }
                    else -> {
                        throw IllegalArgumentException("mimeType is unsupported: 16842790")
                    }
                }

                // The seek argument is not applied on this path. playItem and switchPlayer call
                // seekTo after this returns.
                prepare(source)
            }
        } else {
            // The remote URI is resolved off the main thread and cached until release() or until
            // a different item is played. If the
            // provider throws or returns null, nothing is loaded, and the next load asks the
            // provider again.
            GlobalScope.launch(RtDispatchers.Main) {
                if (remoteUri == null) {
                    remoteUri = try {
                        withContext(RtDispatchers.IO) {
                            remoteUriProvider()
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                remoteUri?.let { uri ->
                    val item = buildMediaItem(title, uri)
                    // The !! holds because this branch runs only when currentPlayer is castPlayer,
                    // so castPlayer is non-null.
                    castPlayer!!.player.loadItem(
                        mediaItemConverter.toMediaQueueItem(item),
                        seek
                    )
                }
            }
        }
    }

    /**
     * Load media item into correct player and start playing
     */
    override fun playItem(
        title: String,
        uri: String,
        remoteUriProvider: suspend () -> String?,
        startPosition: Long
    ) {
        // The old uri is compared before it is overwritten. Replaying the same uri keeps the
        // cached remote URI and skips the provider.
        if (this.uri != uri) remoteUri = null
        this.uri = uri
        this.remoteUriProvider = remoteUriProvider
        this.title = title
        loadMediaItem(title, uri, remoteUriProvider, startPosition)
        // Position and play state are applied to whichever player is current after the load.
        currentPlayer.seekTo(startPosition)
        currentPlayer.playWhenReady = true
    }

    /**
     * With the fields cleared, a later restart or switch has no item to reload. The session
     * listener is removed before the cast player is released, so session changes stop calling
     * switchPlayer.
     */
    override fun release() {
        remoteUriProvider = { null }
        uri = null
        remoteUri = null
        title = null
        castPlayer?.apply {
            player.setSessionAvailabilityListener(null)
            seekListener = null
            player.release()
        }
        localPlayer.apply {
            localPlayer.seekListener = null
            localPlayer.player.release()
        }
    }

    override fun removeListener(listener: Player.EventListener) {
        castPlayer?.player?.removeListener(listener)
        localPlayer.player.removeListener(listener)
    }

    /**
     * On the local player this seeks within the source already loaded. On the cast player it
     * reloads the item with start position TIME_UNSET, using the cached remote URI if there is
     * one.
     */
    override fun restart() {
        if (currentPlayer === localPlayer) {
            currentPlayer.seekToDefaultPosition()
        } else {
            if (title != null && uri != null) {
                loadMediaItem(title!!, uri!!, remoteUriProvider, C.TIME_UNSET)
            }
        }
    }

    /**
     * Only the local player retries; on the cast player this does nothing.
     */
    override fun retry() {
        if (currentPlayer === localPlayer) {
            localPlayer.player.retry()
        }
    }

    /**
     * Both wrappers get the same listener, so seek reports keep coming after a switch. release
     * sets both back to null.
     */
    override fun setSeekListener(listener: (Long?, Long) -> Unit) {
        castPlayer?.seekListener = listener
        localPlayer.seekListener = listener
    }
}
