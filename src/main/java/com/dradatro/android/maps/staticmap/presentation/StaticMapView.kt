package com.dradatro.android.maps.staticmap.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader

/**
 * View form of the static map, for views that are not Compose (the feed's photo pager items). Shows the
 * static map image at the given URL through the app's image loader; a click on it reaches the map click
 * listener.
 */
class StaticMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun loadMap(staticMapUrl: String, listener: ImageLoader.ImageLoadListener?) {
        val builder = ImageBuilder.create(context)
        builder.url = staticMapUrl
        builder.listener = listener
        RtImageLoader.loadImage(builder).into(this)
    }

    fun setOnMapClickListener(onMapClick: () -> Unit) {
        setOnClickListener { onMapClick() }
    }
}
