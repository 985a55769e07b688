/*
 * Holds the shared state for building an activity share image: a renderer view wired to an image
 * layout provider, the last rendered bitmap and the trace provider. The bitmap is written by the
 * image generation step and later compressed into a JPEG in the external cache, which is exposed
 * through a FileProvider URI. The class also reports share creation to the tracker and lists the
 * MapBox map styles.
 */
package com.dradatro.android.sharing.activityshare.model

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.v4.content.FileProvider

import com.dradatro.android.sharing.R
import com.dradatro.android.sharing.activityshare.gpstrace.GpsTraceProvider
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import com.dradatro.android.sharing.ui.LayoutRendererImageView
import com.dradatro.android.tracking.TrackingProvider

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream

class RtActivitySharingInteractor(
    val context: Context,
    val traceProvider: GpsTraceProvider
) {

    internal val rendererView = LayoutRendererImageView(context)

    val layoutProvider = ImageLayoutProvider(context)

    /**
     * Links the renderer to the layout provider so that rendering code can reach the layout
     * through rendererView.
     */
    init {
        rendererView.layoutProvider = layoutProvider
    }

    /**
     * Set by GenerateImageOnSubscribe, and null when no layout was available; in that case
     * createShareImageUri writes an empty file.
     */
    internal var bitmap: Bitmap? = null

    fun createShareImageUri(): Single<Uri> {
        // The file work runs inside fromCallable, so IO failures reach subscribers as onError; the
        // try only guards building the Single.
        return try {
            Single.fromCallable {
                // The timestamped name gives each share its own file. The FileProvider authority
                // is the package name plus .SharingFileProvider.
                val file =
                    File(context.externalCacheDir, "share_" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(file).use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                FileProvider.getUriForFile(context, context.packageName + ".SharingFileProvider", file)
            }
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    /**
     * Sends one share-creation interaction whose only parameter maps adjustParamName to
     * backgroundToTrack, for example a style's trackingString.
     */
    fun trackShareCreation(backgroundToTrack: String, adjustParamName: String) {
        val trackingProvider = TrackingProvider.getInstance()
        trackingProvider.tracker.trackInteraction(
            context,
            "click.share_creation_next",
            "dradatro.sharing",
            mapOf(adjustParamName to backgroundToTrack)
        )
    }

    /**
     * contains all MapBox-stuff
     */
    companion object MapBox {

        /**
         * contains the styles of the MapBox API offered for sharing
         */
        enum class Style(
            val id: String,
            @DrawableRes val drawableRes: Int,
            val trackingString: String
        ) {
            STREETS("mapbox.streets", R.drawable.map_style_streets, "map_street"),
            SATELLITE_STREETS("mapbox.streets-satellite", R.drawable.map_style_satellite_streets, "map_satellite_streets"),
            DARK("mapbox.dark", R.drawable.map_style_dark, "map_dark"),
            OUTDOORS("mapbox.outdoors", R.drawable.map_style_outdoors, "map_outdoors"),
            SATELLITE("mapbox.satellite", R.drawable.map_style_satellite, "map_satellite"),
            LIGHT("mapbox.light", R.drawable.map_style_light, "map_light")
        }

    }

}
