/*
 * Holds the settings for one image load, filled in by the caller and read by GlideLoader and
 * RtImageLoader. Zero, null or Uri.EMPTY marks a setting as unused.
 */
package com.dradatro.android.imageloader

import android.content.Context
import android.net.Uri
import com.dradatro.android.imageloader.transformation.Transformation
import com.dradatro.android.imageloader.cache.CacheStrategy
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.imageloader.transition.Transition
import com.dradatro.android.network.base.Utils
import java.io.File
import kotlin.Pair

class ImageBuilder(context: Context) {
    /**
     * Non-null values are stored after passing through Utils.getConfiguredUrl; null is stored as
     * is. The setter reads appContext, which is already set by the time a caller can assign url.
     */
    var url: String? = null
        set(value) {
            field = if (value == null) {
                null
            } else {
                Utils.getConfiguredUrl(appContext, value)
            }
        }

    /**
     * Only the application context is kept, so the builder does not hold the Activity or other
     * context passed in.
     */
    val appContext: Context = context.applicationContext

    var resourceId: Int = 0
    var uri: Uri = Uri.EMPTY
    var placeholderResId = 0
    /** A colour resource shown as a plain placeholder while the image loads (0: none). */
    var placeholderColor = 0
    var errorResId = 0
    var file: File? = null
    @JvmField val transformations: ArrayList<Transformation> = arrayListOf()
    @JvmField val cacheStrategies: ArrayList<CacheStrategy> = arrayListOf()
    var transition: Transition = FadeInTransition()
    var width: Int = 0
    var height: Int = 0
    var headers: List<Pair<String, String>> = arrayListOf()
    var listener: ImageLoader.ImageLoadListener? = null
    var priority: Int? = null

    companion object {
        @JvmStatic
        fun create(context: Context): ImageBuilder {
            return ImageBuilder(context)
        }
    }
}
