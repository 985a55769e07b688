/*
 * Extension functions that load remote images into image views through the shared image loader.
 * The plain load is disk-cached, centre-cropped and fades in, with a fixed challenge placeholder
 * on error. The badge load takes its placeholder from the badge and hides a separate placeholder
 * view once loading ends. It also greys out badges that were not achieved.
 */
package com.dradatro.android.challenges.extensions

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.dradatro.android.challenges.features.detail.viewmodel.BadgeImage
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.placeholder.IconPlaceholderView

fun ImageView.loadImage(url: String?) {
    val builder = ImageBuilder.create(context)
    builder.url = url
    builder.cacheStrategies.add(DiskCacheStrategyAutomatic())
    builder.errorResId = R.drawable.img_challenge_placeholder
    builder.transition = FadeInTransition()
    builder.transformations.add(CenterCrop())
    RtImageLoader.loadImage(builder).into(this)
}

fun RtImageView.loadBadge(badge: BadgeImage, placeholder: IconPlaceholderView) {
    val builder = ImageBuilder.create(context)
    builder.url = badge.badgeImageUrl
    builder.errorResId = badge.placeholder
    builder.listener = object : ImageLoader.ImageLoadListener {
        // Both outcomes hide the placeholder view, so it covers the badge only while the load is
        // pending.
        override fun onLoadFailed(): Boolean {
            placeholder.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable): Boolean {
            placeholder.visibility = View.GONE
            return false
        }
    }
    RtImageLoader.loadImage(builder).into(this)
    // Unachieved badges are drawn half transparent with saturation 0, which renders them
    // greyscale. The else branch resets alpha and saturation, so a view reused for an achieved
    // badge doesn't keep the grey look.
    if (!badge.wasAchieved) {
        alpha = 0.5f
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        colorFilter = ColorMatrixColorFilter(matrix)
    } else {
        alpha = 1f
        val matrix = ColorMatrix()
        matrix.setSaturation(1f)
        colorFilter = ColorMatrixColorFilter(matrix)
    }
}
