package com.lorvidex.latte.views.components.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.accessibility.CaptioningManager

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.doOnLayout

import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyLayoutProperties
import com.lorvidex.latte.extensions.applyStyleProperties
import com.lorvidex.latte.extensions.resolveValue
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteVideoControlsType
import com.lorvidex.latte.models.LatteVideoModel
import com.lorvidex.latte.models.isSimpleControls
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.BaseVideoPlayer
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.scroll.ScrollingTarget
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

import unnamed.AdidasLatteVideoView

/**
 * Base class to display a latteVideo
 *
 */
@SuppressLint("ViewConstructor")
internal abstract class BaseLatteVideoView(
    context: Context,
    override val item: LatteItemModel<LatteVideoModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    playerProvider: LatteLayoutCommonProvider?
) : BaseVideoPlayer(context),
    ScrollingTarget.Target,
    LatteBaseView<LatteVideoModel> {

    private var playWhenReady: Boolean = false
    private var useController: Boolean = false
    private var loopPlayback: Boolean = false
    private var playAutomatically: Boolean = false

    private var videoUrl: String? = null
    private var subtitleUrl: String? = null

    var isActive = false
    /**
     * Construction requires this instance to be an AdidasLatteVideoView; for any other subclass
     * the cast throws while the base class is still initialising.
     */
    val scrollingTarget = ScrollingTarget(this as AdidasLatteVideoView)

    private val playbackInfo = PlaybackInfo(0, 0L, 0f, 0f)

    var repeatMode: BaseVideoPlayer.RepeatMode = BaseVideoPlayer.RepeatMode.ALL

    override val viewManager: LatteViewManager<BaseLatteVideoView, LatteVideoModel> =
        LatteViewManager(this, item, initialParentProvider, playerProvider)
    private val playerState = MutableStateFlow(PlayerState.LOADING)
    /**
     * Progress callbacks always run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Walk up the context wrappers until an AppCompatActivity is found
    val activity: AppCompatActivity? = context.let {
        var current: Context? = it
        // Unwraps nested ContextWrappers one level at a time. It stops at the first
        // AppCompatActivity or at a context that is not a wrapper. The result is null for a plain
        // application context, which turns canGoFullscreen off.
        while (current !is AppCompatActivity && current is ContextWrapper) {
            current = current.baseContext
        }
        current as? AppCompatActivity
    }

    val canGoFullscreen: Boolean
        get() = activity != null

    val hasPlayedBefore: Boolean
        get() = playbackInfo.currentPosition > 0

    /**
     * initViews() is called from the base constructor, so an override runs before the subclass's
     * own property initializers. It must not depend on them. It has to come before the aspect
     * ratio and bindItem steps, which use contentFrame and videoView.
     */
    init {
        initViews()
        // Apply the aspect ratio to the content frame if one is defined
        val aspectRatio = item.attributes.layoutProperties?.aspectRatio
            ?.resolveValue(item)
            ?.let { TypeInterpreters.asNumber(it) }
            ?.toFloat()
        if (aspectRatio != null) {
            contentFrame.setAspectRatio(aspectRatio)
        }
        bindItem(item)
        videoView.setControllerVisibilityListener { updateProgress() }
        // Exposes the playback state to layouts under the key "state".
        viewManager.registerState("state", playerState.map { it.value })
    }

    /**
     * Initialize the player UI depending on which subclass is being used
     */
    abstract fun initViews()

    /**
     * Configures the UI with the title of the video
     */
    abstract fun setTitle(value: String)

    /**
     * Configure the video and subtitle source for the video player
     *
     * @param url the source url to use as video source
     * @param subtitle a text track url to use as subtitles
     */
    fun setVideoSource(url: String, subtitle: String?) {
        // Do nothing if trying to set the same url again
        if (videoUrl == url && subtitleUrl == subtitle) {
            return
        }
        item.component?.cacheVideo?.let { viewManager.cacheVideo(url, it) }
        videoUrl = url
        subtitleUrl = subtitle
        // Release the current player
        releasePlayer()
        if (viewManager.item.component.isSimpleControls) {
            // Configure UI
            showPlayer()
        } else {
            showPlaceholder()
        }
        // Load the video url onto a media source
        if (!url.startsWith("content://")) {
            // Parse url into Uri
            val uri = Uri.parse(url)
            val builder = MediaItem.Builder().setUri(uri)
            if (subtitle != null) {
                // If subtitleUrl is present, load subtitles
                builder.setSubtitles(listOf(MediaItem.Subtitle(Uri.parse(subtitle), MimeTypes.TEXT_VTT, null, -1)))
                    .build()
            }
            val (httpClient, exoCache) = LatteConfiguration.video.run {
                val httpClient = okHttpClientProvider?.invoke()
                // Throws IllegalStateException when the provider is unset or returns null, so
                // remote playback cannot start without it.
                checkNotNull(httpClient) { "To use BaseLatteVideoView in your project, you need to configure LatteConfiguration.video.okHttpClientProvider to return a valid OkHttpClient" }
                val exoCache = exoCacheProvider?.invoke(context)
                checkNotNull(exoCache) { "To use BaseLatteVideoView in your project, you need to configure LatteConfiguration.video.exoCacheProvider to return a valid Cache" }
                Pair(httpClient, exoCache)
            }
            val dataSourceFactory = CacheDataSourceFactory(exoCache, httpClient)
            mediaSource = DefaultMediaSourceFactory(dataSourceFactory)
                .createMediaSource(builder.build())
            // Start listening to player events
            initPlayerListener()
        } else {
            // Directly load from local content
            val uri = Uri.parse(url)
            mediaSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(uri))
            // Start listening to player events
            initPlayerListener()
        }
        // Player is already active so just start playback
        if (isActive) {
            resumePlayback()
        }
    }

    /**
     * Configures the UI to display video  playback
     */
    abstract fun showPlayer()

    /**
     * Configures the UI to display a placeholder for when the video is not ready
     */
    abstract fun showPlaceholder()

    /**
     * Apply styling based on where playback is and what controls are to be enabled
     *
     * @param useController whether to display controls UI
     * @param loopPlayback whether to enable loop playback
     * @param playAutomatically whether the video should automatically start autoplaying
     */
    abstract fun applyControlsState(useController: Boolean, loopPlayback: Boolean, playAutomatically: Boolean)

    /**
     * Styles the video subtitles text
     *
     * @param textColor the integer color value to use for subtitle text color
     * @param backgroundColor the integer color value to use for subtitle background color
     */
    abstract fun setSubtitleColors(textColor: Int, backgroundColor: Int)

    /**
     * Shows the remaining playback time to the user
     */
    open fun onRemainingTime(date: Date) {}

    /**
     * Notifies about the current play count
     */
    open fun onPlayCount(playCount: Int) {}

    final override fun pause() {
        // Nothing is saved or released unless play() has made this view active.
        if (!isActive) return
        // Save current playback position and state
        if (!hasReachedEnd) {
            playbackInfo.currentWindow = currentWindowIndex
            playbackInfo.currentPosition = currentPosition
            playbackInfo.currentVolume = currentVolume
        }
        pausePlayer()
        // Release player
        releasePlayer()
        isActive = false
    }

    final override fun setMuted(value: Boolean) {
        // Calculate scrolling once the target has been laid out
        val target = scrollingTarget.target
        if (target.isLaidOut) {
            scrollingTarget.updateScroll(value)
        } else {
            // doOnLayout runs once, after the first layout, because the scroll calculation needs
            // the view's size.
            target.doOnLayout { scrollingTarget.updateScroll(value) }
        }
    }

    final override fun play() {
        // Avoids obtaining a second player while one is already attached and active.
        if (isActive && hasPlayer) {
            return
        }
        isActive = true
        // Start playing
        resumePlayback()
    }

    override fun onPlaying() {
        // update state
        playerState.value = PlayerState.PLAYING
    }

    override fun onPaused() {
        // Save playback state
        playbackInfo.currentWindow = currentWindowIndex
        playbackInfo.currentPosition = currentPosition
        playbackInfo.currentVolume = currentVolume
    }

    override fun onReady(ready: Boolean) {
        // update the remaining time
        updateProgress()
    }

    final override fun onIdle() {
        // update state
        playerState.value = PlayerState.IDLE
    }

    override fun onBuffering(buffering: Boolean) {
        // update state
        playerState.value = PlayerState.LOADING
    }

    override fun onEnded(ended: Boolean) {
        // reset position and state
        playbackInfo.currentWindow = 0
        // Rewinds the saved position so the next resume or loop starts at the start.
        playbackInfo.currentPosition = 0
        playerState.value = PlayerState.IDLE
    }

    override fun onError(error: PlaybackException) {
        // set state
        playerState.value = PlayerState.ERROR
        LatteLog.logger.error("Video playback failed", error)
    }

    /**
     * Resumes a previous video playback
     *
     * The playback can be in 1 of 3 states:
     * - not [isPlaybackActive] and [playWhenReady] then seek to the saved position and play
     * - [isPlaybackActive] and not [playWhenReady] then [restorePlaybackInfo] and [pausePlayer]
     * - not [isPlaybackActive] and not [playWhenReady] then [restorePlaybackInfo]
     */
    fun resumePlayback() {
        if (videoUrl == null) return
        if (!listenerApplied) {
            // Start listening to player events
            initPlayerListener()
        }
        if (!hasPlayer) {
            // The player is borrowed from the layout's provider and may be shared. A missing
            // provider, or a null obtainPlayer(), leaves hasPlayer false, and every player?. call
            // below does nothing.
            viewManager.layoutProvider().playerProvider?.obtainPlayer()?.let { player ->
                // Restore the saved volume
                player.volume = playbackInfo.currentVolume
                videoView.showController()
                PlayerView.switchTargetView(player, null, videoView)
                // initPlayerListener() must have set playerListener before this point; a null
                // listener here throws instead of attaching a player that would report no events.
                val listener = playerListener
                    ?: throw Exception("Player.EventListener must not be null at this point")
                player.addListener(listener)
                // A recycled player can still hold another view's items, so they are cleared
                // before prepareIfEmpty() loads this view's source.
                player.clearMediaItems()
                player.repeatMode = repeatMode.value
                listenerApplied = true
            }
        }
        when {
            // Both checks are needed: prepareIfEmpty() may change isPlaybackActive(), so seeking
            // and starting happen only if playback is still inactive after preparing.
            !isPlaybackActive() && playWhenReady -> {
                playbackInfo.let {
                    val resumeWindow = it.currentWindow
                    val resumePosition = it.currentPosition
                    // prepare if needed
                    prepareIfEmpty()
                    if (!isPlaybackActive()) {
                        player?.let { player ->
                            player.seekTo(resumeWindow, resumePosition)
                            player.playWhenReady = true
                        }
                    }
                    player?.volume = it.currentVolume
                } ?: kotlin.run {
                    // prepare if needed
                    prepareIfEmpty()
                    if (!isPlaybackActive()) {
                        player?.let {
                            it.seekTo(0, 0L)
                            it.playWhenReady = true
                        }
                    }
                }
            }
            isPlaybackActive() && !playWhenReady -> {
                restorePlaybackInfo(playbackInfo)
                pausePlayer()
            }
            !isPlaybackActive() && !playWhenReady -> {
                restorePlaybackInfo(playbackInfo)
                onPaused()
            }
            else -> {}
        }
    }

    /**
     * Updates the remaining time to the current position
     *
     * Posts to the handler every second while playing with visible controls
     */
    fun updateProgress() {
        // Drop any pending update
        handler.removeCallbacksAndMessages(null)
        // Once the end is reached, the full duration is reported and no further tick is scheduled.
        if (hasReachedEnd) {
            onRemainingTime(Date(this.videoDuration))
            return
        }
        val player = this.videoView.player ?: return
        val position = player.currentPosition
        val duration = player.duration
        // Calculate the delay to the start of the next second.
        val delayMs = 1000 - (position % 1000)
        // Updates UI
        onRemainingTime(Date(duration - position))
        // Schedule an update only while playing and the controls are visible
        if (isPlaybackActive() && videoView.isControllerVisible) {
            handler.postDelayed({ this.updateProgress() }, delayMs)
        }
    }

    final override fun bindItem(overriddenItem: LatteItemModel<LatteVideoModel>) {
        val model = overriddenItem.component
        applyLayoutProperties(viewManager.propertiesState.value, false)

        applyStyleProperties(context, viewManager.propertiesState.value)
        // Configure use controller
        this.useController = model.isSimpleControls
        // Configure playback state
        model?.playWhenReady?.let { playWhenReady = it }
        model?.playAutomatically?.let { value -> playAutomatically = value }
        model?.loopPlayback?.let { value -> loopPlayback = value }
        model?.playCount?.let { value -> playCount = value.toInt() }
        // Loops forever only when it plays when ready and no play count is set. For example,
        // playWhenReady with playCount 3 gives OFF.
        this.repeatMode = if (playWhenReady && playCount == null) {
            BaseVideoPlayer.RepeatMode.ALL
        } else {
            BaseVideoPlayer.RepeatMode.OFF
        }

        // Load video URL given state
        viewManager.observeValue(model?.videoUrl) {
            if (it != null) {
                // A new video URL keeps the current subtitle URL.
                setVideoSource(it.toString(), subtitleUrl)
            }
        }
        // Load subtitle URL given state
        viewManager.observeValue(model?.subtitleUrl) {
            val url = videoUrl
            // A subtitle change is ignored until a video URL is known, because a source cannot be
            // built from subtitles alone.
            if (url != null && it != null) {
                setVideoSource(url, it.toString())
            }
        }
        // Configure title given state
        viewManager.observeValue(model?.title) {
            if (it != null) {
                setTitle(it.toString())
            }
        }
        // Configure subtitle styling given state
        model?.let {
            viewManager.observeValue(model.subtitleBackgroundColor) { backgroundColorValue ->
                val backgroundColor = backgroundColorValue?.let { value -> TypeInterpreters.toColor(value) }?.toArgb()
                    ?: Color.Black.toArgb()
                viewManager.observeValue(model.subtitleTextColor) { textColorValue ->
                    val textColor = textColorValue?.let { value -> TypeInterpreters.toColor(value) }?.toArgb()
                        ?: Color.White.toArgb()
                    val viewContext = this@BaseLatteVideoView.context
                    videoView.subtitleView?.apply {
                        val hasStylingOverrides = with(model) {
                            fontFamily != null ||
                                subtitleBackgroundColor != null ||
                                subtitleTextColor != null ||
                                textSize != null
                        }
                        // Custom caption styling applies only when the model sets one of these
                        // four keys. Enabled system captioning settings take precedence over it.
                        if (hasStylingOverrides) {
                            val captioningManager =
                                viewContext.getSystemService(Context.CAPTIONING_SERVICE) as? CaptioningManager
                            if (captioningManager != null && captioningManager.isEnabled) {
                                // Accessibility styling enabled, don't do anything
                                setUserDefaultStyle()
                            } else {
                                val captionStyle = CaptionStyleCompat.DEFAULT.let {
                                    CaptionStyleCompat(
                                        textColor, backgroundColor, it.windowColor,
                                        it.edgeType, it.edgeColor, model.fontFamily?.let { family ->
                                            LatteConfiguration.fontProvider(viewContext, family)
                                        } ?: it.typeface
                                    )
                                }
                                setStyle(captionStyle)
                                // Text size is truncated to whole sp: 14.7 becomes 14.
                                model.textSize?.let { textSize ->
                                    setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toInt().toFloat())
                                }
                            }
                        } else {
                            setUserDefaultStyle()
                        }
                    }
                }
            }
        }

        // Configure resize mode
        model?.resizeMode?.let { videoView.resizeMode = it.toInt() }

        // Configure use controller
        videoView.useController = useController
        // With controls on, -1 keeps them visible with no auto-hide timeout; otherwise they hide
        // after 3000 ms.
        videoView.controllerShowTimeoutMs = if (useController) -1 else 3000

        // Configure subtitle colors
        val textColor = model?.textColor
        val backgroundColor = model?.backgroundColor
        viewManager.observeValue(backgroundColor) { backgroundColorValue ->
            val bgColor = backgroundColorValue?.let { TypeInterpreters.toColor(it) }?.toArgb()
                ?: Color.Black.toArgb()
            viewManager.observeValue(textColor) { textColorValue ->
                val subTextColor = textColorValue?.let { TypeInterpreters.toColor(it) }?.toArgb()
                    ?: Color.Black.toArgb()
                setSubtitleColors(subTextColor, bgColor)
            }
        }

        // Configure controls
        val showControls = model?.run {
            // An explicit showControls wins; otherwise any controls type other than NONE shows
            // them. A null model means no controls.
            showControls ?: (controlsType != LatteVideoControlsType.NONE)
        } ?: false
        applyControlsState(showControls, loopPlayback, playAutomatically)

        // Configure player if necessary
        val url = videoUrl
        item.component?.cacheVideo?.let { viewManager.cacheVideo(url, it) }

        val hierarchyController = viewManager.layoutProvider().hierarchyController
        // Fully visible layouts start in onAttachedToWindow. For a layout neither hidden nor
        // visible, the scroll position decides.
        if (!hierarchyController.isHidden && !hierarchyController.isVisible) {
            // Process the current scroll position
            setMuted(true)
        }
    }

    override fun onAction(actionData: LatteActionData) {
        // Action is not possible
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Start playing if the layout is visible
        if (viewManager.layoutProvider().hierarchyController.isVisible) {
            play()
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The session is stopped and emptied before releasePlayer() hands the player back to the
        // provider.
        player?.let {
            // Release player session
            it.stop()
            it.clearMediaItems()
            it.playWhenReady = false
        }
        onRelease()
        releasePlayer()
        player?.release()
    }

    /**
     * Stop the player session and release its listeners
     */
    fun releasePlayer() {
        if (!hasPlayer) {
            // nothing to do, bail out
            return
        }
        // Release player session
        playerListener?.let {
            player?.removeListener(it)
        }
        // The player goes back to the provider for reuse. Repeat mode, position and items are
        // reset so the next owner gets a player with no leftover state.
        player?.repeatMode = Player.REPEAT_MODE_OFF
        player?.seekToDefaultPosition()
        playerListener = null
        // Resetting the flag makes the next resumePlayback() register a listener again.
        listenerApplied = false
        player?.clearMediaItems()
        player?.let { viewManager.layoutProvider().playerProvider?.recyclePlayer(it) }
        player?.let { PlayerView.switchTargetView(it, videoView, null) }

        // Prevents showing the progress updated without the player attached
        handler.removeCallbacksAndMessages(null)
    }

    companion object {

        const val DEFAULT_INT: Int = 0
    }
}
