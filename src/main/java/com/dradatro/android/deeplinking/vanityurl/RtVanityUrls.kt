package com.dradatro.android.deeplinking.vanityurl

import android.content.Context
import com.dradatro.android.deeplinking.DeepLinkConfigHelper
import com.dradatro.android.deeplinking.vanityurl.domain.VanityUrlRepository
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkConfig
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.repository.VanityUrlRepo
import com.dradatro.android.deeplinking.vanityurl.repository.remote.VanityUrlFirebaseDynamicLinksSource

/**
 * Util to create vanity urls.
 */
object RtVanityUrls {

    /**
     * Create a short link for the given deep link url.
     *
     * @param params The long link to shorten and additional infos for the shortened link
     */
    suspend fun createShortLink(
            context: Context,
            params: VanityUrlShortLinkParams
    ) = run {

        // The config is read again on every call, and a new repository is built each time.
        val config = DeepLinkConfigHelper.getDeepLinkConfig(context)
        val vanityUrlRepository: VanityUrlRepository = VanityUrlRepo(
                VanityUrlFirebaseDynamicLinksSource()
        )

        // The Android package name and the iOS bundle id both go into the short link config.
        val shortLinkConfig = VanityUrlShortLinkConfig(
                context.packageName,
                config.host,
                config.defaultScheme
        )

        // This call's result is what createShortLink returns, since run yields its last
        // expression.
        vanityUrlRepository.createShortLink(
                context,
                params,
                shortLinkConfig
        )
    }
}
