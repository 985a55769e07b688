/*
 * Turns an ImageBuilder into a Glide request and runs it. buildRequest picks the image source and
 * the caller stores the result in request. applyOptions then adds transformations, transition,
 * error and placeholder images, listener, cache rules, size and priority to that same builder, so
 * request must be set first. The request is then shown with into, fetched blocking with
 * getDrawable or started with preload, while requestFile carries file downloads for getFilePath.
 */
package com.dradatro.android.imageloader

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.dradatro.android.imageloader.cache.CacheStrategy
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAll
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.cache.SignatureCache
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.imageloader.transition.NoTransition
import java.io.File

/**
 * Results of apply, transition and listener are left unassigned throughout, so the lint check for
 * unused results is turned off.
 */
@SuppressLint("CheckResult")
class GlideLoader : ImageLoader() {

    companion object {

        /**
         * Chooses one source by precedence: a non-blank url, then a non-zero resourceId, then a
         * non-empty uri, then a file; e.g. a blank url with resourceId set loads the resource.
         * With none set it loads a null model, which Glide treats as a failure and answers with
         * the fallback image if one was set.
         */
        fun buildRequest(builder: ImageBuilder): RequestBuilder<Drawable> {
            val url = builder.url
            val appContext = builder.appContext
            return when {
                !url.isNullOrBlank() -> {
                    if (builder.headers.isEmpty()) {
                        Glide.with(appContext).load(url)
                    } else {
                        // Headers go inside a GlideUrl so Glide sends them with the HTTP request,
                        // each pair becoming a header name and value.
                        Glide.with(appContext).load(GlideUrl(url, LazyHeaders.Builder().apply {
                            builder.headers.forEach { addHeader(it.first, it.second) }
                        }.build()))
                    }
                }
                builder.resourceId != 0 -> Glide.with(appContext).load(builder.resourceId)
                builder.uri != Uri.EMPTY -> Glide.with(appContext).load(builder.uri)
                builder.file != null -> Glide.with(appContext).load(builder.file)
                else -> Glide.with(appContext).load(null as String?)
            }
        }

        /**
         * Entries are applied in list order, so a later disk strategy replaces an earlier one; a
         * new SignatureCache message gives a new cache key. Other CacheStrategy types are ignored.
         */
        fun applyCacheStrategies(builder: RequestBuilder<*>, cacheStrategies: ArrayList<CacheStrategy>) {
            cacheStrategies.forEach { cacheStrategy ->
                when (cacheStrategy) {
                    is SignatureCache -> builder.apply(RequestOptions.signatureOf(ObjectKey(cacheStrategy.message)))
                    is DiskCacheStrategyAll -> builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    is DiskCacheStrategyAutomatic -> builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                }
            }
        }

        /**
         * Maps 0 to 3 onto LOW, NORMAL, HIGH and IMMEDIATE; any other number, e.g. 7 or -1, gives
         * NORMAL, and null leaves the priority untouched.
         */
        fun applyPriority(builder: RequestBuilder<*>, priority: Int?) {
            priority?.let {
                builder.apply(RequestOptions().priority(when (it) {
                    0 -> Priority.LOW
                    1 -> Priority.NORMAL
                    2 -> Priority.HIGH
                    3 -> Priority.IMMEDIATE
                    else -> Priority.NORMAL
                }))
            }
        }
    }

    /**
     * Both are set from outside before use; reading either one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var request: RequestBuilder<Drawable>
    lateinit var requestFile: RequestBuilder<File>

    fun applyOptions(builder: ImageBuilder) {
        val transformations = builder.transformations

        // transformations
        if (transformations.isNotEmpty()) {

            val requestOptions = RequestOptions()
            val transformArray = transformations.map { it.createTransformation() }.toTypedArray()
            request.apply(requestOptions.transforms(*transformArray))
        }

        // check transition state
        val glideTransition = when (builder.transition) {
            is FadeInTransition -> DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false))
            is CrossFadeTransition -> DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))
            is NoTransition -> GenericTransitionOptions.withNoTransition()
            else -> GenericTransitionOptions.withNoTransition()
        }
        // FadeInTransition, the ImageBuilder default, fades the image in without cross-fading the
        // placeholder; unknown types get no animation.
        request.transition(glideTransition)

        //Check with error and placeholder
        val errorResId = builder.errorResId
        // The same image serves for a null model (fallback) and a failed load (error).
        if (errorResId > 0) {
            request.apply(RequestOptions().fallback(errorResId))
            request.apply(RequestOptions().error(errorResId))
        }
        val placeholderResId = builder.placeholderResId
        if (placeholderResId != 1) {
            request.apply(RequestOptions.placeholderOf(placeholderResId))
        }
        // Applied after the resource placeholder, so a colour set here takes its place; the value
        // is read as a colour resource.
        if (builder.placeholderColor != 0) {
            request.apply(RequestOptions.placeholderOf(ColorDrawable(ContextCompat.getColor(builder.appContext, builder.placeholderColor))))
        }

        // Load Listener
        builder.listener?.let { listener ->
            request.listener(object : RequestListener<Drawable> {
                // Only the callback's result is passed on; returning true tells Glide the event
                // was handled, so it does not update the target itself.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    e!!
                    return listener.onLoadFailed()
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return listener.onResourceReady(resource)
                }
            })
        }

        // Cache Strategy's
        applyCacheStrategies(request, builder.cacheStrategies)

        // Resize
        val width = builder.width
        val height = builder.height
        // The bitwise and binds tighter than ==, so this is true when both are
        // Target.SIZE_ORIGINAL, asking for the source's own size. Otherwise both must be non-zero,
        // so width 200 with height 0 leaves sizing to Glide.
        if (width and height == Integer.MIN_VALUE) {
            request.apply(RequestOptions().override(Target.SIZE_ORIGINAL))
        } else if (height != 0 && width != 0) {
            request.apply(RequestOptions.overrideOf(width, height))
        }

        // Priority
        applyPriority(request, builder.priority)
    }

    /**
     * Blocks the calling thread until the download ends and returns the file's absolute path.
     */
    fun getFilePath(): String = requestFile.submit().get().absolutePath

    /**
     * Glide refuses this blocking wait on the main thread with an IllegalArgumentException,
     * rethrown here with its own message.
     */
    fun getDrawable(): Drawable = try {
        request.submit().get()
    } catch (illegalArgumentException: IllegalArgumentException) {
        throw IllegalArgumentException("You can't download images on the mainthread - use getAsync()")
    }

    override fun clear(view: View) {
        Glide.with(view.context.applicationContext).clear(view)
    }

    /**
     * Starts the load without waiting, so the result can reach Glide's caches before a later into
     * or getDrawable.
     */
    fun preload() {
        request.submit()
    }

    fun into(imageView: ImageView) {
        request.into(imageView)
    }
}
