package com.dradatro.android.sharing.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.databinding.LayoutSharingImageBaseBinding
import com.dradatro.android.sharing.steps.selectbackground.MapLoadingResultListener
import com.dradatro.android.sharing.ui.staticmap.StaticMapImageLoadingResult
import kotlinx.coroutines.launch

/**
 * Base of the providers that bind the shared image's layout (inflated into the preview of the
 * background step) for one kind of sharing parameters. Every image layout includes
 * layout_sharing_image_base: the background picture or static map behind the content, and the
 * sticker area with its delete target above it.
 */
abstract class ImageLayoutProvider<S : SharingParameters>(val containerView: View) {

    val imageBinding: LayoutSharingImageBaseBinding = LayoutSharingImageBaseBinding.bind(containerView)

    /**
     * Shows the static map of the request instead of the background picture and reports the
     * outcome of the image load to the listener. The map address is built in the lifecycle scope
     * of the hosting activity (the sharing screen).
     */
    fun loadStaticMap(request: MapBox.StaticMapRequest, mapLoadingResultListener: MapLoadingResultListener) {
        imageBinding.background.visibility = View.GONE
        imageBinding.staticMapView.visibility = View.VISIBLE
        val context = containerView.context
        (context as FragmentActivity).lifecycleScope.launch {
            val uri = MapBox.getMapImageUri(request, context)
            imageBinding.staticMapView.loadMap(uri.toString(), object : ImageLoader.ImageLoadListener {
                override fun onResourceReady(drawable: Drawable): Boolean {
                    mapLoadingResultListener.onMapLoadingResult(StaticMapImageLoadingResult.LOADED)
                    return false
                }

                override fun onLoadFailed(): Boolean {
                    mapLoadingResultListener.onMapLoadingResult(StaticMapImageLoadingResult.FAILED)
                    return false
                }
            })
        }
    }
}
