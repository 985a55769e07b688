/*
 * Loads an exercise's image into a LoadingImageView, at full size or as a thumbnail, building the
 * request from the view's context and using one placeholder drawable for both loading and error.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.loadingimageview.LoadingImageView

fun Exercise.loadImage(into: LoadingImageView) {
    val context = into.context
    into.loadImage(
        ImageBuilder
            .create(context)
            .apply { url = imageUrl }
            .apply { errorResId = R.drawable.rectangle_img_placeholder }
            .apply { placeholderResId = R.drawable.rectangle_img_placeholder }
    )
}

fun Exercise.loadThumbnail(into: LoadingImageView) {
    val context = into.context
    // Differs from loadImage only in the query appended to imageUrl, which asks for width 156,
    // height 120 and fit=thumb.
    into.loadImage(
        ImageBuilder
            .create(context)
            .apply { url = "$imageUrl?w=156&h=120&fit=thumb" }
            .apply { errorResId = R.drawable.rectangle_img_placeholder }
            .apply { placeholderResId = R.drawable.rectangle_img_placeholder }
    )
}
