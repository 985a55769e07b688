package com.dradatro.android.ui.video

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays a video (from an asset descriptor, or a data source set on [mediaPlayer]) on a
 * [TextureView], so it can be scaled like an image and drawn behind other views. The listener
 * hears when the prepared video can be played ([MediaPlayerListener.onPlay]) and when the player
 * was reset for a new video.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    enum class ScaleType {
        /** Fills the view, cutting off what stands out on either side. */
        CENTER_CROP
    }

    enum class State {
        UNINITIALIZED, PLAY, STOP, PAUSE, END
    }

    interface MediaPlayerListener {
        /** The video is prepared and can be played. */
        fun onPlay()

        /** The player was reset; the video shown before is gone. */
        fun onMediaReset()
    }

    lateinit var mediaPlayer: MediaPlayer
        private set

    var state = State.UNINITIALIZED
    var isDataSourceSet = false

    private var scaleType = ScaleType.CENTER_CROP
    private var listener: MediaPlayerListener? = null
    private var isVideoPrepared = false
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceTextureListener = this
    }

    fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
        updateTextureViewSize()
    }

    fun setListener(listener: MediaPlayerListener?) {
        this.listener = listener
    }

    fun setLooping(looping: Boolean) {
        mediaPlayer.isLooping = looping
    }

    /** A new player, or the old one reset: the data source must be set again. */
    fun initPlayer() {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.reset()
            listener?.onMediaReset()
        } else {
            mediaPlayer = MediaPlayer()
        }
        isVideoPrepared = false
        isDataSourceSet = false
        state = State.UNINITIALIZED
        if (isAvailable) {
            mediaPlayer.setSurface(Surface(surfaceTexture))
        }
    }

    fun setDataSource(descriptor: AssetFileDescriptor) {
        initPlayer()
        mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
        isDataSourceSet = true
        prepare()
    }

    /** Prepares the data source in the background; the listener's onPlay follows. */
    fun prepare() {
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height ->
            videoWidth = width
            videoHeight = height
            updateTextureViewSize()
        }
        mediaPlayer.setOnCompletionListener {
            if (!mediaPlayer.isLooping) {
                state = State.END
            }
        }
        mediaPlayer.setOnPreparedListener {
            isVideoPrepared = true
            listener?.onPlay()
        }
        mediaPlayer.prepareAsync()
    }

    /** Starts (or resumes) the prepared video; does nothing before that. */
    fun play() {
        if (!isDataSourceSet || !isVideoPrepared || state == State.PLAY) {
            return
        }
        mediaPlayer.start()
        state = State.PLAY
    }

    private fun updateTextureViewSize() {
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return
        }
        // CENTER_CROP: the larger of the two scales fills the view; the video keeps its aspect.
        val scale = maxOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        val scaleX = videoWidth * scale / width
        val scaleY = videoHeight * scale / height
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, width / 2f, height / 2f)
        setTransform(matrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTextureViewSize()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.setSurface(Surface(surfaceTexture))
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.setSurface(null)
        }
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    companion object {
        const val TAG = "TextureVideoView"
    }
}
