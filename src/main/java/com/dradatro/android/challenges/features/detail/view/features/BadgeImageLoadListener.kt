/*
 * Reacts to the result of loading the challenge badge image into the information card's binding.
 * On success or failure it hides the placeholder icon, and on failure it also tints the badge view
 * using the card's context for the color.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dradatro.android.challenges.databinding.ViewChallengeInformationBinding
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.results.lite.R

internal class BadgeImageLoadListener(
    private val binding: ViewChallengeInformationBinding,
    private val view: ChallengeInformationView
) : ImageLoader.ImageLoadListener {
    override fun onLoadFailed(): Boolean {
        binding.imageBadgeImagePlaceHolder.visibility = View.GONE
        // SRC_IN keeps only the shape of what the badge view already shows and fills it with the
        // tint color.
        binding.imageBadge.setColorFilter(
            ContextCompat.getColor(view.context,
            R.color.light_secondary_tint), PorterDuff.Mode.SRC_IN)
        return false
    }

    override fun onResourceReady(drawable: Drawable): Boolean {
        binding.imageBadgeImagePlaceHolder.visibility = View.GONE
        return false
    }
}
