/*
 * Loads an image into an RtImageView through the shared image loader, either from a drawable
 * resource or from a file. Each function builds a fresh ImageBuilder from the view's context, sets
 * exactly one source, and loads it into the receiver view.
 */
@file:JvmName("GarriVikCompactViewKt")

package com.dradatro.android.results.features.garrivik.compact

import androidx.annotation.DrawableRes
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.ui.components.imageview.RtImageView
import java.io.File

fun RtImageView.loadImageResource(@DrawableRes drawableRes: Int) {
    val builder = ImageBuilder.create(context)
    builder.resourceId = drawableRes
    RtImageLoader.loadImageChecked(builder).into(this)
}

fun RtImageView.loadImageFile(file: File) {
    val builder = ImageBuilder.create(context)
    builder.file = file
    RtImageLoader.loadImageChecked(builder).into(this)
}
