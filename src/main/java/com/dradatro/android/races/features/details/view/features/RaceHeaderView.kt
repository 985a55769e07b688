/*
 * Shows the race banner image at the top of the details screen. The binding is inflated into this
 * ConstraintLayout as the view is created. updateUiState then builds an image request from
 * HeaderViewState.imageUrl, with a placeholder drawable for errors and a CenterCrop
 * transformation, and hands it to RtImageLoader for binding.headerImage.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.results.lite.R
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.races.features.details.viewmodel.HeaderViewState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.races.databinding.ViewRaceHeaderBinding

class RaceHeaderView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = ViewRaceHeaderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passing 0 for defStyleAttr applies no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, defStyleAttr = 0)

    /**
     * Loads the race's banner; a failed load shows the races placeholder background.
     */
    internal fun updateUiState(state: HeaderViewState) {
        // A fresh builder is created on each call, so transformations do not pile up across
        // updates.
        val builder = ImageBuilder.create(context)
        builder.url = state.imageUrl
        builder.errorResId = R.drawable.races_placeholder_background
        // CenterCrop scales the image to fill the header and trims what overflows.
        builder.transformations.add(CenterCrop())
        RtImageLoader.loadImage(builder).into(binding.headerImage)
    }
}
