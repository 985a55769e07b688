/*
 * Shows an activity's photo as its preview, loaded through the image loader with center cropping
 * and a cache signature built from the photo URL. A successful load hides the icon, map and
 * loading indicator. A failed load falls back to the route trace, or to the large icon when there
 * is no trace.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.SignatureCache
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.sport.activities.features.overview.model.UiModel

internal class SportActivityImageViewHolder constructor(
    parent: ViewGroup,
    override val onItemClickListener: (String) -> Unit,
    spanCount: Int
) : BaseSportActivityViewHolder(parent, onItemClickListener, spanCount) {

    override fun bind(sportActivity: UiModel.SportActivity) {
        super.bind(sportActivity)
        // The indicator appears only until one load of this model succeeds, because
        // onResourceReady sets imagePreloaded.
        with(binding.sportActivityImageLoading) {
            if (sportActivity.imagePreloaded) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        val imageBuilder = ImageBuilder.create(binding.root.context.applicationContext)
        imageBuilder.url = sportActivity.photoUrl
        imageBuilder.transformations.add(CenterCrop())
        imageBuilder.cacheStrategies.add(SignatureCache(sportActivity.photoUrl ?: ""))
        imageBuilder.listener =
            object : ImageLoader.ImageLoadListener {

                override fun onResourceReady(drawable: Drawable) = with(binding) {
                    sportActivityImageLoading.visibility = View.GONE
                    // Set on the shared model so a later rebind of the same item skips the loading
                    // indicator.
                    sportActivity.imagePreloaded = true
                    sportActivityIcon.visibility = View.GONE
                    sportActivityMap.visibility = View.GONE
                    false
                }

                // showMap itself falls back to the icon if drawing the trace throws, so both
                // branches end with a visible preview.
                override fun onLoadFailed() = if (sportActivity.encodedTrace != null) {
                    showMap(sportActivity)
                    false
                } else {
                    showIcon(sportActivity.iconResIdBig)
                    false
                }
            }
        RtImageLoader.loadImage(imageBuilder)
            .into(binding.sportActivityImage)
    }
}
