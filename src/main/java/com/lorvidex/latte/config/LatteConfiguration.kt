package com.lorvidex.latte.config

import android.content.Context
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.lorvidex.latte.actions.endpoint.EndpointActionService
import com.lorvidex.latte.additions.storage.StorageRepository
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.models.AnalyticsModel
import com.google.android.exoplayer2.upstream.cache.Cache
import java.util.Date
import okhttp3.OkHttpClient

/**
 * Global settings read by Latte. Every lateinit member must be assigned before first use, or
 * reading it throws UninitializedPropertyAccessException.
 */
object LatteConfiguration {
    /**
     * Storage repository used by Latte.
     */
    lateinit var storageRepository: StorageRepository

    /**
     * Lambda that provides the time in a Date format
     */
    val timeProvider: () -> Date = { Date() }

    /**
     * Lambda that tracks analytics events
     */
    lateinit var analyticsTracker: (AnalyticsModel, AnalyticsType, BindingResolverContext, ScreenIdentifier?) -> Unit

    /**
     * Provides a [Painter] for the given source.
     */
    lateinit var painterProvider: @Composable (String) -> Painter?

    /**
     * provides access to the localised texts
     */
    lateinit var stringProvider: LatteStringProvider

    /**
     * Provides access to the custom fonts.
     *
     * @param context provides [Context] so it would be possible to access file system
     * @param fontId provided from the template under the `fontId` property
     */
    var fontLoader: (context: Context, fontId: String?) -> Typeface = { _, _ -> Typeface.DEFAULT }

    /**
     * lambda that parses errors into human-readable information
     */
    var errorParser: (Exception) -> String? = { it.message }

    /**
     * Additional configurations related to video playback.
     */
    val video = Video()

    /**
     * Lambda that provides [EndpointActionService] that can trigger specific api calls
     */
    var endpointActionServiceProvider: suspend (inFuture: Boolean) -> EndpointActionService =
        {
            throw UnsupportedOperationException("To enable endpoint action, set LatteConfiguration.endpointActionServiceProvider")
        }

    /**
     * To be able to use lottie animations that are stored in raw directory
     */
    var localLottieRawResMapper: (String) -> Int =
        { throw UnsupportedOperationException("To enable lottie local animations, set LatteConfiguration.localLottieRawResMapper") }

    /**
     * Settings used for video playback. Both providers are lateinit, so they must be assigned
     * before any video loads.
     */
    class Video {
        lateinit var okHttpClientProvider: () -> OkHttpClient
        /**
         * Receives a Context, so the cache can be built from app storage.
         */
        lateinit var cacheProvider: (Context) -> Cache?
    }
}
