/*
 * Shows a single image full screen from intent extras: imageURL names the picture, title sets the
 * window title, and a positive borderRadius adds a ChangeOutlineRadius on the image view to the
 * shared-element enter transition. The image loads through ImageBuilder and RtImageLoader, and the
 * listener puts the loaded drawable into the view.
 */
package com.dradatro.android.ui.interactiveimageview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionSet
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.ui.databinding.ActivityImageViewBinding

class InteractiveImageViewActivity: AppCompatActivity() {
    private val binding by unsafeLazy { ActivityImageViewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // finishAfterTransition lets the shared-element transition run in reverse before the
        // activity closes.
        binding.closeButton.setOnClickListener { finishAfterTransition() }

        intent.extras?.let {
            // A missing key yields 0, which skips the extra transition.
            val borderRadius = it.getInt("borderRadius")
            if (borderRadius > 0) {
                // The TransitionSet plays the window's existing enter transition and the radius
                // change together.
                window.sharedElementEnterTransition =
                    TransitionSet()
                        .addTransition(window.sharedElementEnterTransition)
                        .addTransition(ChangeOutlineRadius(binding.imageView, borderRadius))
            }
            it.getString("imageURL")?.let { imageUrl ->
                if (imageUrl.isNotEmpty()) {
                    val imageLoader: ImageBuilder = ImageBuilder.create(applicationContext)
                    imageLoader.url = imageUrl
                    imageLoader.listener = object : ImageLoader.ImageLoadListener {
                        override fun onResourceReady(drawable: Drawable): Boolean {
                            binding.imageView.setImageDrawable(drawable)
                            return false
                        }

                        override fun onLoadFailed(): Boolean {
                            return false
                        }
                    }

                    RtImageLoader.loadImageChecked(imageLoader).preload()
                }
            }

            it.getString("title")?.let { title ->
                setTitle(title)
            }
        }
    }

    companion object
}
