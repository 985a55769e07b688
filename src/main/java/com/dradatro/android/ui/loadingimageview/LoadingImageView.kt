package com.dradatro.android.ui.loadingimageview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.ui.databinding.ViewLoadingImageBinding

/**
 * An image view that shows a pulsing placeholder while its image loads, and hides it once the
 * image is there or the load has failed.
 */
class LoadingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewLoadingImageBinding = ViewLoadingImageBinding.inflate(LayoutInflater.from(context), this)

    val imageView: ImageView
        get() = binding.imageView

    private val loadingAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.4f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { binding.loadingView.alpha = it.animatedValue as Float }
    }

    /**
     * Loads the image of [builder] into the image view. A listener that the builder already holds
     * still gets the result.
     */
    fun loadImage(builder: ImageBuilder) {
        showLoading()
        val callerListener = builder.listener
        builder.listener = object : ImageLoader.ImageLoadListener {
            override fun onResourceReady(drawable: Drawable): Boolean {
                hideLoading()
                return callerListener?.onResourceReady(drawable) ?: false
            }

            override fun onLoadFailed(): Boolean {
                hideLoading()
                return callerListener?.onLoadFailed() ?: false
            }
        }
        RtImageLoader.loadImage(builder).into(binding.imageView)
    }

    fun load(builder: ImageBuilder) = loadImage(builder)

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        loadingAnimator.start()
    }

    private fun hideLoading() {
        loadingAnimator.cancel()
        binding.loadingView.alpha = 1f
        binding.loadingView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        loadingAnimator.cancel()
        super.onDetachedFromWindow()
    }
}
