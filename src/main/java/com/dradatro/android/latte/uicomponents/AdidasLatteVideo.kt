/*
 * Renders a configurable video item in Compose. Colors from the model override the theme around a
 * managed ExoPlayer. Before playback it shows a poster with a play button, while buffering it
 * shows a progress bar over the image, and once playing it shows the video surface with subtitles
 * and overlay controls. Two Compose states drive the overlay: one toggled by taps on the surface
 * and hidden automatically after three seconds of playback, and one set by the fullscreen button.
 * Setting the second removes the inline view and starts a coroutine that lends the player to a
 * fullscreen activity until the host activity stops and starts again. A lifecycle observer pauses
 * the player when the host pauses and resumes it only if it was playing then.
 */
package com.dradatro.android.latte.uicomponents

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.video.ComposeExoPlayerState
import com.lorvidex.latte.compose.video.VideoSubtitles
import com.lorvidex.latte.compose.video.VideoSurface
import com.lorvidex.latte.compose.video.VideoSurfaceResizeMode
import com.lorvidex.latte.compose.video.CreateLatteManagedExoPlayer
import com.lorvidex.latte.compose.video.currentElapsedTime
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.models.LatteVideoControlsType
import com.lorvidex.latte.models.LatteVideoModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each control color from the model falls back to the current theme's onSurface or surface. It
 * replaces primary, secondary, surface and onSurface in a copied theme and is also provided as
 * LocalContentColor, so controls drawn below inherit it. The managed player picks which of the
 * three display lambdas to show.
 */
@Composable
fun adidasLatteVideo(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteVideoModel>,
) {
    // The component may be null here, and then both colors use theme defaults. drawLatteVideo, by
    // contrast, throws on a null component.
    val model = item.item.component

    val foregroundColor = model?.controlsForegroundColor?.toColor(item) ?: MaterialTheme.colors.onSurface
    val backgroundColor = model?.controlsBackgroundColor?.toColor(item) ?: MaterialTheme.colors.surface

    val colors = MaterialTheme.colors.copy(
        primary = foregroundColor,
        secondary = foregroundColor,
        surface = backgroundColor,
        onSurface = foregroundColor,
    )
    MaterialTheme(colors = colors) {
        CompositionLocalProvider(LocalContentColor provides foregroundColor) {
            item.CreateLatteManagedExoPlayer(
                modifier = modifier,
                beforePlayDisplay = { url, play ->
                    prePlay(modifier = modifier, url = url, onClick = play)
                },
                videoDisplay = { state, resizeMode ->
                    drawLatteVideo(this, item, state, resizeMode)
                },
                placeholder = { image -> buffering(Modifier, image) },
            )
        }
    }
}

@Composable
private fun drawLatteVideo(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteVideoModel>,
    state: ComposeExoPlayerState,
    resizeMode: VideoSurfaceResizeMode,
) {
    val player = state.player
    // Throws IllegalArgumentException if the component is null.
    val model = requireNotNull(item.item.component)

    pauseVideoInBackground(player)

    Box(modifier.fillMaxSize(), propagateMinConstraints = true) {
        // Holds the fullscreen request, not overlay visibility. It uses remember, not
        // rememberSaveable, so unlike showControls it resets when the activity is recreated.
        val controlsVisible = remember { mutableStateOf(false) }
        // Null when no FragmentActivity wraps the context. Then canShowFullscreen is false and the
        // fullscreen button is hidden.
        val activity = LocalContext.current.getActivity()
        val showControls = rememberSaveable { mutableStateOf(false) }

        if (!controlsVisible.value) {
            VideoSurface(
                player,
                if (model.showController ?: (model.controlsType == LatteVideoControlsType.SIMPLE)) {
                    Modifier.clickable(
                        remember { MutableInteractionSource() },
                        null,
                        true,
                        stringResource(com.google.android.exoplayer2.ui.R.string.exo_controls_show),
                        Role.Button,
                    ) {
                        // A tap always hides visible controls. It shows them only if playback has
                        // not ended and the position is past zero. For example, false, READY and
                        // 1500 ms give true, but position 0 keeps them hidden.
                        showControls.value = !showControls.value &&
                                state.playbackStateState.value != Player.STATE_ENDED &&
                                player.currentPosition > 0
                    }
                } else {
                    Modifier
                },
                resizeMode,
            )

            val context = LocalContext.current
            val defaultStyle = CaptionStyleCompat.DEFAULT
            // Each subtitle color is converted to ARGB and the font is loaded through
            // LatteConfiguration.fontLoader. Any missing value falls back to
            // CaptionStyleCompat.DEFAULT, while window color, edge type and edge color always use
            // the defaults.
            VideoSubtitles(
                player,
                Modifier.padding(bottom = 12.dp),
                CaptionStyleCompat(
                    model.subtitlesColor?.toColor(item)?.toArgb() ?: defaultStyle.foregroundColor,
                    model.subtitlesBgColor?.toColor(item)?.toArgb() ?: defaultStyle.backgroundColor,
                    defaultStyle.windowColor,
                    defaultStyle.edgeType,
                    defaultStyle.edgeColor,
                    model.subtitlesFont?.let {
                        LatteConfiguration.fontLoader(context, it)
                    } ?: defaultStyle.typeface,
                ),
            )

            videoControls(
                showControls,
                state,
                model,
                player,
                controlsVisible,
                activity
            )
        }

        // This sits outside the if, so it survives while the inline view is removed. It restarts
        // on every flag change, and goFullscreen returns at once when the flag is false.
        LaunchedEffect(controlsVisible.value) {
            goFullscreen(controlsVisible, activity, player)
        }
    }
}

/**
 * Poster shown before playback, cropped to fill. The centered button calls the play callback
 * supplied by the managed player.
 */
@Composable
private fun prePlay(modifier: Modifier, url: String, onClick: () -> Unit) {
    Box(modifier, propagateMinConstraints = true) {
        AsyncImage(model = url, contentDescription = "", contentScale = ContentScale.Crop)
        PlayButton(Modifier.wrapContentSize().align(Alignment.Center), false, onClick = onClick)
    }
}

/**
 * Placeholder while the player buffers: the image with a 4 dp progress bar pinned to the bottom
 * edge.
 */
@Composable
private fun buffering(modifier: Modifier, image: String) = Box(
    modifier,
    propagateMinConstraints = true
) {
    AsyncImage(model = image, contentDescription = "", contentScale = ContentScale.Crop)
    LinearProgressIndicator(
        Modifier
            .align(Alignment.BottomCenter)
            .wrapContentHeight(Alignment.Bottom)
            .height(4.dp)
            .fillMaxWidth()
    )
}

/**
 * Until the player has played once, a plain play button shows without animation, or the controls
 * if a tap toggled them. After that, the controls fade with showControls. The replay button fades
 * in whenever playback reaches STATE_ENDED.
 */
@Composable
private fun BoxScope.videoControls(
    showControls: MutableState<Boolean>,
    state: ComposeExoPlayerState,
    model: LatteVideoModel,
    player: SimpleExoPlayer,
    controlsVisible: MutableState<Boolean>,
    activity: FragmentActivity?
) {
    // This is saveable and only ever flips to true (see the OR below), so the first-play layout
    // never returns once playback has started, even after rotation.
    val hasPlayerEverStarted = rememberSaveable { mutableStateOf(state.isPlaying) }
    // Restarts whenever showControls or isPlaying changes, so pausing cancels the countdown. A
    // null autoHideControls counts as enabled. For example, a tap while playing hides the controls
    // after 3000 ms, but a pause at 2000 ms leaves them visible.
    LaunchedEffect(showControls.value, state.isPlaying) {
        if (showControls.value && model.autoHideControls != false && state.isPlaying) {
            delay(3000L)
            showControls.value = false
        }
    }
    LaunchedEffect(state.isPlaying) {
        hasPlayerEverStarted.value = hasPlayerEverStarted.value || state.isPlaying
    }

    val playbackState = state.playbackStateState.value

    AnimatedVisibility(
        visible = playbackState == Player.STATE_ENDED,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Seeks to 0 and sets playWhenReady so playback restarts from the beginning.
        ReplayButton(Modifier.wrapContentSize().align(Alignment.Center), onClick = {
            player.seekTo(0)
            player.playWhenReady = true
        })
    }
    if (!hasPlayerEverStarted.value) {
        // Reads the player's live playbackState rather than the snapshot taken above.
        if (showControls.value && player.playbackState != Player.STATE_ENDED) {
            videoControlsWithHandlers(
                state,
                model,
                player,
                controlsVisible,
                activity != null,
                state.currentElapsedTime(),
                showControls
            )
        } else {
            PlayButton(Modifier.wrapContentSize().align(Alignment.Center), false, onClick = {
                player.playWhenReady = true
            })
        }
    } else {
        AnimatedVisibility(
            visible = showControls.value && player.playbackState != Player.STATE_ENDED,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            videoControlsWithHandlers(
                state,
                model,
                player,
                controlsVisible,
                activity != null,
                state.currentElapsedTime(),
                showControls
            )
        }
    }
}

/**
 * The mute button shows when showMuteButton is true, or when it is null and controlsType is not
 * NONE. Timer and progress bar need their flag to be true and a known duration. With no duration,
 * 0 is passed as the total time.
 */
@Composable
private fun videoControlsWithHandlers(
    state: ComposeExoPlayerState,
    model: LatteVideoModel,
    player: SimpleExoPlayer,
    controlsVisible: MutableState<Boolean>,
    canShowFullscreen: Boolean,
    elapsedTime: State<Long>,
    showControls: MutableState<Boolean>
) {
    val duration = state.durationState.value
    val isPlaying = state.isPlaying
    val showMute =
        model.showMuteButton
            ?: (model.controlsType != LatteVideoControlsType.NONE)
    // Any volume below 1 counts as muted. So 0.5 shows as muted, and a mute tap sets it to 1.
    val muted = state.volumeState.value < 1f
    val showFullscreen = model.showFullscreenMode == true && canShowFullscreen
    val showTimer = model.showTimer == true && duration != null
    val showProgressBar = model.showProgress == true && duration != null
    val time = duration ?: 0L

    AdvancedVideoControls(
        Modifier,
        isPlaying,
        showMute,
        muted,
        showFullscreen,
        showTimer,
        showProgressBar,
        elapsedTime,
        time,
        onFullscreenClick = { controlsVisible.value = true },
        onPlayClick = {
            if (!player.playWhenReady) showControls.value = false
            player.playWhenReady = !player.playWhenReady
        },
        onMuteClick = {
            player.volume =
                if (state.volumeState.value < 1f) 1f else 0f
        },
        onTimeBarClick = {
            player.seekTo(it)
            if (!player.isPlaying) {
                player.play()
            }
        }
    )
}

// Unwraps context wrappers until the hosting FragmentActivity is found.
private tailrec fun Context.getActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * The observer is attached once per player. The current lifecycle owner is read when the effect
 * starts, not on later owner changes. The saved flag starts as player.isPlaying at first
 * composition and survives recreation.
 */
@Composable
private fun pauseVideoInBackground(player: SimpleExoPlayer) {
    val lifecycleState = rememberUpdatedState(newValue = LocalLifecycleOwner.current)
    val wasPlayerPlayingBefore = rememberSaveable { mutableStateOf(player.isPlaying) }
    DisposableEffect(player) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Records whether playback was running before pausing, so a video the user had
                    // paused stays paused on return.
                    wasPlayerPlayingBefore.value = player.isPlaying
                    player.pause()
                }

                Lifecycle.Event.ON_RESUME -> {
                    if (wasPlayerPlayingBefore.value) {
                        // Cleared before resuming so a later ON_RESUME without a prior pause does
                        // not restart playback.
                        wasPlayerPlayingBefore.value = false
                        player.play()
                    }
                }

                else -> {}
            }
        }
        val lifecycle = lifecycleState.value.lifecycle
        lifecycle.addObserver(lifecycleObserver)
        // Removes the observer from the same lifecycle instance it was added to.
        onDispose { lifecycle.removeObserver(lifecycleObserver) }
    }
}

/**
 * Throws if activity is null. The fullscreen button is hidden in that case, so the flag is
 * normally not set. The order matters: publish the player, start the activity, wait for the host
 * to stop (covered) and then start again (returned), then clear the flag.
 */
private suspend fun goFullscreen(
    state: MutableState<Boolean>,
    activity: FragmentActivity?,
    player: SimpleExoPlayer
) {
    if (!state.value) return
    val act = requireNotNull(activity)

    try {
        // The player is handed over to the fullscreen activity while it is shown.
        FullScreenVideoActivity.player = player

        act.startActivity(Intent(act, FullScreenVideoActivity::class.java))
        act.lifecycle.waitUntil(Lifecycle.Event.ON_STOP)
        act.lifecycle.waitUntil(Lifecycle.Event.ON_START)
        state.value = false

        player.seekTo(player.currentPosition)
    } finally {
        FullScreenVideoActivity.player = null
    }
}

/**
 * Suspends until the lifecycle dispatches the given event. addObserver replays events up to the
 * current state, so waiting for ON_START on a started host returns at once. goFullscreen waits for
 * ON_STOP first for this reason. Cancelling the caller removes the observer.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun Lifecycle.waitUntil(event: Lifecycle.Event) =
    suspendCancellableCoroutine<Unit> { continuation ->
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, lifecycleEvent: Lifecycle.Event) {
                if (lifecycleEvent == event) {
                    continuation.resume(Unit) { removeObserver(this) }
                    removeObserver(this)
                }
            }
        }
        addObserver(observer)
        continuation.invokeOnCancellation { removeObserver(observer) }
    }
