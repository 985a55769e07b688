package com.dradatro.android.deeplinking.vanityurl.domain

import android.content.Context
import android.net.Uri
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlResolved
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLink
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkConfig
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams

/**
 * Both calls suspend and return non-null results, so there is no null value to signal failure.
 * Both error classes extend Exception and can be thrown instead.
 */
interface VanityUrlRepository {

    /**
     * Resolves a vanityUrl in the deepLink Uri
     *
     * @param uri represents the incoming deepLink
     */
    suspend fun resolveUri(context: Context, uri: Uri): VanityUrlResolved

    /**
     * Shortens a Uri passed in [params]
     *
     * @param params represents the prepared Uri with several optional settings
     * @param config represents the static app config like the bundle id
     */
    suspend fun createShortLink(
        context: Context,
        params: VanityUrlShortLinkParams,
        config: VanityUrlShortLinkConfig
    ): VanityUrlShortLink
}
