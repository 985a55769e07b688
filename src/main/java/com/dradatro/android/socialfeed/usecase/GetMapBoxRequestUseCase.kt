/*
 * Builds a static map request for a feed post from an encoded trace. The map is as wide as the
 * screen in dp, up to 550. Landscape photos get a map three quarters as tall, and any other ratio
 * gets a square map.
 */
package com.dradatro.android.socialfeed.usecase

import android.content.Context
import android.content.res.Resources
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosView
import kotlinx.coroutines.runBlocking
import kotlin.math.min

class GetMapBoxRequestUseCase {
    /**
     * runBlocking makes invoke return the request itself rather than suspend, blocking the caller
     * until the block finishes.
     */
    operator fun invoke(
        encodedTrace: String,
        context: Context,
        currentPhotoOrientation: FeedItemPhotosView.PhotoViewRatio,
    ) = runBlocking {
        // The landscape height divides before multiplying, so a width of 550 gives 550 / 4 = 137,
        // then 411, not 412.5.
        MapBox.StaticMapRequest(
            style = MapBox.Style.DRADATRO_OUTDOORS,
            encodedTrace = encodedTrace,
            dimensions = MapBox.Dimensions(
                width = getMaxMapWidth(context),
                // landscape photos get a 4:3 map, otherwise the map is square
                height = if (currentPhotoOrientation == FeedItemPhotosView.PhotoViewRatio.LANDSCAPE)
                    getMaxMapWidth(context) / 4 * 3
                else
                    getMaxMapWidth(context),
                padding = MapBox.Dimensions.Padding(40, 32, 40, 32)
            ),
            traceThickness = MapBox.TraceThickness.SOCIAL_FEED,
            retina = true,
        )
    }

    /**
     * Width is system pixels divided by the context's density and truncated, e.g. 1080 px at
     * density 2.625 gives 411 dp, which is under the cap.
     */
    private companion object {
        // screen width in dp, capped at 550
        fun getMaxMapWidth(context: Context): Int =
            min(
                Resources.getSystem().displayMetrics.widthPixels / context.resources.displayMetrics.density,
                550f
            ).toInt()
    }
}
