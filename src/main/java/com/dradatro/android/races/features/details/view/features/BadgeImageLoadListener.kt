/*
 * Handles the outcome of loading the badge image in the race information card: success and failure
 * both hide the badge placeholder, and a failure also tints the badge icon with the light
 * secondary colour taken from the owning view's context.
 */
package com.dradatro.android.races.features.details.view.features

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.races.databinding.ViewRaceInformationBinding
import com.dradatro.android.results.lite.R

class BadgeImageLoadListener(private val binding: ViewRaceInformationBinding,
                             private val view: RaceInformationView) : ImageLoader.ImageLoadListener {

    override fun onLoadFailed(): Boolean {
        with(binding) {
            imageBadgeImagePlaceHolder.isGone = true
            // SRC_IN keeps the icon's shape and paints it entirely in the tint colour.
            iconBadge.setColorFilter(ContextCompat.getColor(view.context, R.color.light_secondary_tint), PorterDuff.Mode.SRC_IN)
        }
        return false
    }

    override fun onResourceReady(drawable: Drawable): Boolean {
        binding.imageBadgeImagePlaceHolder.isGone = true
        return false
    }
}
