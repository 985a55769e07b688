/*
 * Implements ImageLoader.ImageLoadListener for the congratulation layout binding. Both the failure
 * callback and the ready callback collapse the same placeholder view, and both return false.
 */
package com.dradatro.android.races.features.details.view.features

import android.graphics.drawable.Drawable
import android.view.View
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.races.databinding.ViewRaceCongratulationBinding

// Hides the image placeholder once loading has ended, whether it succeeded or not.
class CongratulationImageLoadListener(private val binding : ViewRaceCongratulationBinding) : ImageLoader.ImageLoadListener {
    override fun onLoadFailed() : Boolean {
        // GONE rather than INVISIBLE, so the placeholder also stops taking up layout space.
        binding.congratulationRaceImagePlaceHolder.visibility = View.GONE
        return false
    }
    
    override fun onResourceReady(drawable : Drawable) : Boolean {
        binding.congratulationRaceImagePlaceHolder.visibility = View.GONE
        return false
    }
}
