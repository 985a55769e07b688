/*
 * Plays one video on a local ExoPlayer or, when a CastContext is given, on a Cast player, and
 * moves playback between them as Cast sessions come and go. Both players are wrapped in
 * DelegatingSeekListeningPlayer. currentPlayer points at the active one, and play, pause and stop
 * go to it. load stores the uri, title and clip bounds, and loadMediaItem builds a MediaItem from
 * them, so switchPlayer and stop can rebuild the same item on either player. Event and progress
 * listeners are attached to both players so they keep working after a switch.
 */
package com.dradatro.android.results.features.videoplayer

import android.content.Context
import android.webkit.MimeTypeMap
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.settings.ResultsSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DefaultPlayerManager constructor(
  private val context: Context,
  castContext: CastContext?,
  trackSelector: DefaultTrackSelector
) : PlayerManager {

  /**
   * Uses a DefaultTrackSelector built from the same context when the caller supplies none.
   */
  constructor(
    context: Context,
    castContext: CastContext?
  ) : this(context, castContext, DefaultTrackSelector(context))

  private val localPlayer = DelegatingSeekListeningPlayer(
    ExoPlayer.Builder(context)
      .setTrackSelector(trackSelector)
      .build()
  ).apply {
    addListener(object : Player.Listener {
      override fun onPlayerError(error: PlaybackException) {
        // Error codes 2000-2999 are IO errors.
        when (error.errorCode / 1000) {
          // For example, errorCode 2001 gives 2001 / 1000 = 2 and sets the persisted flag, while
          // codes in other thousands are ignored.
          2 -> {
            ResultsSettings.getAppSettings().videoPlaybackIoError.set(true)
          }
          else -> {}
        }
      }
    })
  }

  /**
   * Null when no CastContext is passed, and then playback stays local. The listener reads
   * castPlayer only when a session changes, after the property has been assigned. On availability
   * it moves playback to Cast, on loss it moves it back to the local player, and either way it
   * updates the flow behind getActiveState.
   */
  private val castPlayer: DelegatingSeekListeningPlayer<CastPlayer>? = castContext?.let {
    CastPlayer(castContext).apply {
      setSessionAvailabilityListener(object : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
          castPlayer?.switchPlayer(this@DefaultPlayerManager)
          castAvailable.value = true
        }

        override fun onCastSessionUnavailable() {
          localPlayer.switchPlayer(this@DefaultPlayerManager)
          castAvailable.value = false
        }
      })
    }.let {
      DelegatingSeekListeningPlayer(it)
    }
  }

  /**
   * Starts as the local player and is reassigned only by switchPlayer.
   */
  internal var currentPlayer: Player = localPlayer

  override fun getPlayer(): Player = currentPlayer

  /**
   * Removes the listener from both players, matching addEventListener, since either player may be
   * current.
   */
  override fun removeEventListener(listener: RtVideoPlayerViewModel.EventListener) {
    castPlayer?.removeListener(listener)
    localPlayer.removeListener(listener)
  }

  /**
   * The local player only seeks back to its default position. The Cast player instead reloads the
   * stored item at position 0 with the same clip bounds, and nothing happens if no item has been
   * loaded.
   */
  override fun stop() {
    if (currentPlayer == localPlayer) {
      currentPlayer.seekToDefaultPosition()
    } else {
      val title = title
      val videoUri = videoUri
      if (title != null && videoUri != null) {
        loadMediaItem(0, clipStartMs, title, videoUri, clipEndMs)
      }
    }
  }

  /**
   * Locally, only STATE_ENDED counts as finished. On Cast, an idle player whose remote media
   * client reports IDLE_REASON_FINISHED also counts.
   */
  override fun isReady(): Boolean {
    return if (currentPlayer == localPlayer) {
      currentPlayer.playbackState == Player.STATE_ENDED
    } else {
      currentPlayer.playbackState == Player.STATE_IDLE &&
        getSharedCastContext(null)
          ?.sessionManager
          ?.currentCastSession
          ?.remoteMediaClient
          ?.idleReason == MediaStatus.IDLE_REASON_FINISHED ||
        currentPlayer.playbackState == Player.STATE_ENDED
    }
  }

  /**
   * Set on both players so progress keeps being reported after a switch.
   */
  override fun setProgressListener(listener: (Long, Long) -> Unit) {
    castPlayer?.seekListener = listener
    localPlayer.seekListener = listener
  }

  override fun load(
    videoUri: String,
    title: String,
    clipStartMs: Long,
    clipEndMs: Long,
    positionMs: Long
  ) {
    // Reloads only when the uri, title or a clip bound differs from what is stored. A new
    // positionMs alone, for example the same video requested again at 30000 ms, does nothing.
    if (this.videoUri != videoUri || this.title != title || this.clipStartMs != clipStartMs || this.clipEndMs != clipEndMs) {
      this.videoUri = videoUri
      this.title = title
      this.clipStartMs = clipStartMs
      this.clipEndMs = clipEndMs
      loadMediaItem(positionMs, clipStartMs, title, videoUri, clipEndMs)
    }
  }

  var videoUri: String? = null

  var title: String? = null

  /**
   * The renamed setter avoids a JVM signature clash with the setCache override below, since both
   * would compile to setCache(Cache).
   */
  @set:JvmName("setCacheValue")
  var cache: Cache? = null

  override fun setCache(cache: Cache) {
    this.cache = cache
  }

  /**
   * True while a Cast session is available, and exposed read-only through getActiveState.
   */
  private val castAvailable = MutableStateFlow(false)

  var clipStartMs: Long = 0L
  var clipEndMs: Long = 0L

  override fun getActiveState(): StateFlow<Boolean> = castAvailable

  override fun addEventListener(listener: RtVideoPlayerViewModel.EventListener) {
    castPlayer?.addListener(listener)
    localPlayer.addListener(listener)
  }

  fun loadMediaItem(positionMs: Long, clipStartMs: Long, title: String, videoUri: String, clipEndMs: Long) {

    // The m3u8 extension is mapped to the HLS mime type, so an HLS media source is used below.
    val mime = MimeTypeMap.getFileExtensionFromUrl(videoUri).let {
      if (it == "m3u8") {
        "application/x-mpegURL"
      } else {
        // The platform lookup returns null for unknown extensions, which leaves the mime type
        // unset.
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
      }
    }
    val builder = MediaItem
      .fromUri(videoUri)
      .buildUpon()
      .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())

    // Zero means no clip, so each bound is set only when positive. For example, clipStartMs 0 and
    // clipEndMs 60000 plays only the first minute.
    if (clipStartMs > 0) {
      builder.setClipStartPositionMs(clipStartMs)
    }
    if (clipEndMs > 0) {
      builder.setClipEndPositionMs(clipEndMs)
    }
    val mediaItem = builder.setMimeType(mime)
      .build()

    // The Cast player takes the MediaItem directly, so the data sources, caching and clipping
    // below apply only to the local player.
    if (currentPlayer == castPlayer) {
      castPlayer.player.setMediaItem(mediaItem, positionMs)
    } else {
      val player = localPlayer.player
      var dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

      val cache = cache
      // With a cache set, reads go through CacheDataSource, which uses the default data source as
      // upstream for data not yet cached.
      if (cache != null) {
        dataSourceFactory = CacheDataSource.Factory()
          .setCache(cache)
          .setUpstreamDataSourceFactory(dataSourceFactory)
      }

      // Content other than HLS is handled by DefaultMediaSourceFactory
      val mediaSource = when (mediaItem.localConfiguration?.mimeType) {
        MimeTypes.APPLICATION_M3U8 -> HlsMediaSource
          .Factory(dataSourceFactory)
          .setAllowChunklessPreparation(true)
          .createMediaSource(mediaItem)
          .let {
            // The HLS factory does not clip here, so the source is wrapped in ClippingMediaSource
            // when the clip differs from start 0 and end C.TIME_END_OF_SOURCE. The initial
            // discontinuity is enabled when the clip does not start at a key frame.
            if (
              mediaItem.clippingConfiguration.startPositionMs != 0L ||
              mediaItem.clippingConfiguration.endPositionMs != C.TIME_END_OF_SOURCE ||
              mediaItem.clippingConfiguration.relativeToDefaultPosition
            ) {

              ClippingMediaSource(
                it,
                Util.msToUs(mediaItem.clippingConfiguration.startPositionMs),
                Util.msToUs(mediaItem.clippingConfiguration.endPositionMs),
                !mediaItem.clippingConfiguration.startsAtKeyFrame,
                mediaItem.clippingConfiguration.relativeToLiveWindow,
                mediaItem.clippingConfiguration.relativeToDefaultPosition
              )
            } else {
              it
            }
          }

        else -> DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
      }

      player
        .setMediaSource(mediaSource, positionMs)
      // The local player starts loading the new source only after prepare.
      localPlayer.prepare()
    }
  }

  override fun pause() {
    currentPlayer.pause()
  }

  override fun play() {
    currentPlayer.play()
  }

  /**
   * The session listener is cleared before releasing so that a later session change cannot switch
   * players.
   */
  override fun release() {
    videoUri = null
    cache = null
    title = null
    castPlayer?.let {
      it.player.setSessionAvailabilityListener(null)
      it.seekListener = null
      it.release()
    }

    localPlayer.seekListener = null
    localPlayer.release()
  }

  private companion object {

    /**
     * Moves playback from currentPlayer to this player, carrying over the position and
     * play-when-ready state. It does nothing if this player is already current.
     */
    fun DelegatingSeekListeningPlayer<*>.switchPlayer(
      playerManager: DefaultPlayerManager
    ) {

      val player = this
      playerManager.currentPlayer.let { oldValue ->
        if (oldValue != player) {
          var playWhenReady = false
          var playbackPosition = C.TIME_UNSET
          // An ended player passes C.TIME_UNSET and false, so the new player starts at its default
          // position without playing.
          if (oldValue.playbackState != Player.STATE_ENDED) {
            playbackPosition = oldValue.currentPosition
            playWhenReady = oldValue.playWhenReady
          }

          // Always stop the old value, if there is media actively playing we want it to stop, if we
          // are in ENDED/IDLE, this should be a no-op
          oldValue.stop()
          // Must be set before loadMediaItem, which chooses the Cast or local path by comparing
          // against currentPlayer.
          playerManager.currentPlayer = player
          val title = playerManager.title
          val videoUri = playerManager.videoUri
          // Without a loaded item, the new player becomes current but gets no media.
          if (title != null && videoUri != null) {
            playerManager.loadMediaItem(playbackPosition, playerManager.clipStartMs, title, videoUri, playerManager.clipEndMs)
            player.playWhenReady = playWhenReady
          }
        }
      }
    }
  }
}
