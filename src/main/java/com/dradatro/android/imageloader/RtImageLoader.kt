/*
 * Static entry points: each call makes a fresh adapter and GlideLoader, fills its request from the
 * builder and returns it for the caller to run. loadImage and loadImageChecked do the same steps.
 */
package com.dradatro.android.imageloader

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.io.File

object RtImageLoader {
    @JvmStatic
    fun download2(builder: ImageBuilder): GlideLoader {

        val glideLoader = ImageLoaderAdapter().glideLoader
        // File downloads use only url, cache strategies and priority; headers, transformations and
        // the other options are not applied.
        val requestBuilder: RequestBuilder<File> = Glide.with(builder.appContext).download(builder.url)
        glideLoader.requestFile = requestBuilder

        // Cache Strategy's
        GlideLoader.applyCacheStrategies(requestBuilder, builder.cacheStrategies)

        // Priority
        GlideLoader.applyPriority(requestBuilder, builder.priority)

        // getFilePath on the returned loader blocks until the file exists.
        return glideLoader
    }

    @JvmStatic
    fun loadImage(builder: ImageBuilder): GlideLoader {
        val glideLoader = ImageLoaderAdapter().glideLoader
        glideLoader.request = GlideLoader.buildRequest(builder)

        //Options:
        glideLoader.applyOptions(builder)
        return glideLoader
    }

    @JvmStatic
    fun loadImageChecked(builder: ImageBuilder): GlideLoader {
        val glideLoader = ImageLoaderAdapter().glideLoader
        glideLoader.request = GlideLoader.buildRequest(builder)

        //Options:
        glideLoader.applyOptions(builder)

        return glideLoader
    }

    @JvmStatic
    fun clear(view: View) {
        ImageLoaderAdapter().clear(view)
    }
}
