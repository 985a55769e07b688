/*
 * Implements VanityUrlRepository by passing both operations unchanged to the injected
 * VanityUrlFirebaseDynamicLinksSource. That source implements the same interface, so results,
 * thrown errors and cancellation come straight from it.
 */
package com.dradatro.android.deeplinking.vanityurl.repository

import android.content.Context
import android.net.Uri
import com.dradatro.android.deeplinking.vanityurl.domain.VanityUrlRepository
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlResolved
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLink
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkConfig
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.repository.remote.VanityUrlFirebaseDynamicLinksSource

/**
 * Adds no caching, retries or error mapping. Any change in behaviour belongs in the delegate, or
 * has to be added here on purpose.
 */
internal class VanityUrlRepo(private val delegate: VanityUrlFirebaseDynamicLinksSource) : VanityUrlRepository {

    override suspend fun resolveUri(
        context: Context,
        uri: Uri
    ): VanityUrlResolved = delegate.resolveUri(context, uri)

    override suspend fun createShortLink(
        context: Context,
        params: VanityUrlShortLinkParams,
        config: VanityUrlShortLinkConfig
    ): VanityUrlShortLink = delegate.createShortLink(context, params, config)
}
