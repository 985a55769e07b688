/*
 * Chooses how a video item appears in Compose and drives an ExoPlayer for it.
 * CreateLatteManagedExoPlayer resolves the source text and thumbnail, shows a tap-to-play
 * thumbnail when autoplay is off, and otherwise tracks how much of its area is in the window. Only
 * while the item is visible does it call LoadAndDisplayVideo. That function takes a player from
 * the PlayerProvider found on the item's context, builds and prepares a media source, and hands
 * the player back when it leaves composition. The mayShowAsset state is shared by both: the tap
 * sets it, and it feeds the new player's playWhenReady.
 */
package com.lorvidex.latte.compose.video

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.toText
import com.lorvidex.latte.models.LatteVideoControlsType
import com.lorvidex.latte.models.LatteVideoModel
import com.lorvidex.latte.util.video.PlayerProvider
import com.lorvidex.latte.views.components.video.CacheDataSourceFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Shows the item's video once it is scrolled into view, or its thumbnail until the user starts playback.
 */
@Composable
fun ResolvedLatteItemModel<LatteVideoModel>.CreateLatteManagedExoPlayer(
    modifier: Modifier,
    beforePlayDisplay: @Composable ((image: String, onClick: () -> Unit) -> Unit),
    videoDisplay: @Composable (Modifier.(compose: ComposeExoPlayerState, resizeMode: VideoSurfaceResizeMode) -> Unit),
    placeholder: @Composable (Modifier.(model: String) -> Unit)? = null
) {
    val latteModel = item
    val videoModel = latteModel.component

    // Without a registered PlayerProvider nothing is composed, not even a Spacer.
    val provider = context[PlayerProvider] ?: return

    // canPlay uses rememberSaveable, so a tap survives state restoration and the thumbnail gate
    // stays open; mayShowAsset and isVisible use plain remember and start false again.
    var canPlay by rememberSaveable { mutableStateOf(false) }

    val mayShowAsset = remember { mutableStateOf(false) }
    val isVisible = remember { mutableStateOf(false) }

    val title = videoModel?.source?.toText(this)

    // A missing model or blank source keeps its layout slot as a Spacer, unless hideIfNoUrl is
    // true, in which case nothing is emitted.
    if (videoModel == null || title.isNullOrBlank()) {
        if (videoModel?.hideIfNoUrl != true) {
            Spacer(modifier)
        }
        return
    }

    val imageSource = videoModel.thumbnailSrc?.toText(this)
    // The gate applies only when a thumbnail exists, autoPlay is not true (null counts as off) and
    // no tap has happened; the tap sets both flags so the next recomposition reaches the player
    // branch.
    if (imageSource != null && videoModel.autoPlay != true && !canPlay) {
        beforePlayDisplay(imageSource) {
            canPlay = true
            mayShowAsset.value = true
        }
        return
    }

    // Marks the player as visible while at least 1% of its area lies inside the window
    val visibilityModifier = modifier.composed {
        val lastVisible = remember { mutableStateOf(false) }
        onGloballyPositioned { coordinates ->
            val area = coordinates.size.width * coordinates.size.height
            val bounds = coordinates.boundsInWindow()
            // Example: a 1000 by 500 px player with 5000 px² inside the window gives 5000 / 500000
            // = 0.01, which just counts as visible.
            val visible = bounds.height * bounds.width / area >= 0.01f
            // isVisible is written only when the result flips, not on every layout pass.
            if (visible != lastVisible.value) {
                isVisible.value = visible
                lastVisible.value = visible
            }
        }
    }

    // Keying the saveable holder by isVisible keeps the visible branch's saveable state, including
    // the player remembered with PlayerSaver, under its own key while the item is hidden.
    rememberSaveableStateHolder().SaveableStateProvider(isVisible.value) {
        if (isVisible.value) {
            LoadAndDisplayVideo(
                this@CreateLatteManagedExoPlayer, visibilityModifier, videoModel, provider, mayShowAsset, title, imageSource, placeholder, videoDisplay
            )
        } else if (placeholder != null && imageSource != null) {
            placeholder(visibilityModifier, imageSource)
        } else {
            Spacer(visibilityModifier)
        }
    }
}

/**
 * Loads [source] into a player obtained from [provider] and displays it, showing [placeholder] while the video buffers.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun LoadAndDisplayVideo(
    item: ResolvedLatteItemModel<LatteVideoModel>,
    modifier: Modifier,
    component: LatteVideoModel,
    provider: PlayerProvider<SimpleExoPlayer>,
    playbackState: MutableState<Boolean>,
    source: String,
    thumbnailSrc: String?,
    placeholder: @Composable (Modifier.(model: String) -> Unit)? = null,
    videoDisplay: @Composable (Modifier.(compose: ComposeExoPlayerState, resizeMode: VideoSurfaceResizeMode) -> Unit)
) {
    val forwardError = remember { mutableStateOf(false) }
    // showController wins when set; otherwise controls show only for controlsType SIMPLE, and both
    // being null means no controls.
    val showInternal = component.showController ?: component.controlsType?.equals(LatteVideoControlsType.SIMPLE) ?: false
    // Without controls, touch events are not consumed by the video
    val internalModifier = if (!showInternal) {
        modifier.pointerInteropFilter {
            false
        }
    } else {
        modifier
    }

    val subtitleSrc = component.subtitlesSrc?.toText(item)

    // Without replayCount, autoplaying videos get 0 (loop forever) and the rest get 1 (play once).
    val resetCount = component.replayCount ?: (if (component.autoPlay == true) 0 else 1)

    // The player starts at position 0 and muted, and it plays at once only with autoPlay or after
    // the thumbnail tap.
    val exoPlayer = rememberSaveable(saver = PlayerSaver(provider), init = {
        provider.obtainPlayer().apply {
            seekTo(0, 0)
            volume = 0f
            playWhenReady = item.item.component?.autoPlay == true || playbackState.value
        }
    })

    val playerCompose = remember(exoPlayer) {
        ComposeExoPlayerState(exoPlayer)
    }

    val context = LocalContext.current
    // Used as a keyed side effect: the media is rebuilt and prepared only when source or
    // resetCount changes, not on every recomposition.
    remember(source, resetCount) {
        exoPlayer.repeatMode = if (resetCount == 0) {
            Player.REPEAT_MODE_ALL
        } else {
            Player.REPEAT_MODE_OFF
        }
        // Example: replayCount 3 gives REPEAT_MODE_OFF and three concatenated copies, so the clip
        // plays three times; 0 gives REPEAT_MODE_ALL over a single copy.
        val resetCountTemp = if (resetCount < 1) 1 else resetCount
        val mediaSource: MediaSource = if (source.startsWith("content://")) {
            val uri = Uri.parse(source)
            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context)).createMediaSource(
                MediaItem.fromUri(uri)
            )
        } else {
            val mediaItemBuilder = MediaItem.Builder()
                .setUri(Uri.parse(source))
            // A subtitle source is attached as a WebVTT track.
            if (subtitleSrc != null) {
                mediaItemBuilder.setSubtitles(
                    listOf(
                        MediaItem.Subtitle(
                            Uri.parse(subtitleSrc),
                            MimeTypes.TEXT_VTT,
                            null,
                            Format.NO_VALUE
                        )
                    )
                ).build()
            }
            val videoConfig = LatteConfiguration.video
            val okHttpClient = videoConfig.okHttpClientProvider?.invoke()
                ?: error("To use SimpleExoPlayer.loadVideo in your project, you need to configure LatteConfiguration.video.okHttpClientProvider to return a valid OkHttpClient")
            val cache = videoConfig.cacheProvider?.invoke(context)
                ?: error("To use SimpleExoPlayer.loadVideo in your project, you need to configure LatteConfiguration.video.exoCacheProvider to return a valid Cache")
            DefaultMediaSourceFactory(
                CacheDataSourceFactory(
                    cache,
                    okHttpClient
                )
            ).createMediaSource(mediaItemBuilder.build())
        }

        val mergedSource = if (resetCountTemp > 1) {
            val sourceArray = Array(resetCountTemp) {
                mediaSource
            }
            ConcatenatingMediaSource(*sourceArray)
        } else {
            mediaSource
        }

        // The position is reset only while the player is idle, so a player that is already active
        // keeps its position when the source changes.
        exoPlayer.setMediaSource(mergedSource, exoPlayer.playbackState == Player.STATE_IDLE)
        exoPlayer.prepare()
        true
    }

    // Runs when the player leaves composition, including when the item scrolls out of view: the
    // wrapper state is closed, playback stops and the player goes back to the provider.
    DisposableEffect(key1 = exoPlayer) {
        onDispose {
            playerCompose.close()
            exoPlayer.stop()
            provider.releasePlayer(exoPlayer)
        }
    }
    // Once the video surface has been composed, forwardError stays true, so later buffering no
    // longer hides the surface.
    val isBuffering = (playerCompose.playbackStateState.value == Player.STATE_BUFFERING && !forwardError.value)
    Box(modifier = internalModifier, propagateMinConstraints = true) {
        // The surface is composed whenever playback is not buffering, or whenever no placeholder
        // could be drawn in its place.
        if (!isBuffering || placeholder == null || thumbnailSrc == null) {
            forwardError.value = true
            // A resizeMode of 0 selects FIT; any other value, null included, selects ZOOM.
            videoDisplay(Modifier, playerCompose, if (component.resizeMode == 0) VideoSurfaceResizeMode.FIT else VideoSurfaceResizeMode.ZOOM)
        }
        // The placeholder stays on top of the surface in the Box until the first frame has
        // rendered and buffering has stopped.
        val showPlaceholder = !(playerCompose.renderedFirstFrameState.value && !isBuffering)
        if (placeholder != null && thumbnailSrc != null && showPlaceholder) {
            placeholder(Modifier, thumbnailSrc)
        }
    }
}
