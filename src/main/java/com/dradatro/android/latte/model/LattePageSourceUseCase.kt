package com.dradatro.android.latte.model

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.pages.LattePageSource
import com.dradatro.android.latte.LatteConfig
import com.dradatro.android.latte.RtLatte
import java.util.Locale

/**
 * Builds the [LattePageSource] of a page of the app's Latte content from its section (the page source type; the
 * app's own pages are section 8) and its page id. The url is relative ("sections/<section>/pages/<page>"), so
 * DefaultUrlHandler's Retrofit service resolves it against the Latte base url of the config, and
 * RTCallBackLatteMultiPageController finds the page id as the path segment after "pages". Building a source reads
 * no config, so it works before RtLatte.initialize has run.
 */
class LattePageSourceUseCase(
    val regionProvider: RegionProvider = RegionProvider()
) {
    /**
     * Read on each access, from the config that RtLatte.initialize stored.
     */
    val config: LatteConfig
        get() = RtLatte.config

    operator fun invoke(sectionId: Int, pageId: String, region: String): LattePageSource =
        LattePageSource(null, "sections/$sectionId/pages/$pageId?region=$region", null)

    /**
     * With [bypassCache] the url gets a timestamp parameter, so a fresh page is loaded instead of a cached one.
     */
    fun createPageSource(sectionId: Int, pageId: String, bypassCache: Boolean): LattePageSource {
        val source = invoke(sectionId, pageId, regionProvider.getRegion())
        return if (bypassCache) {
            LattePageSource(null, "${source.url}&t=${LatteConfiguration.timeProvider().time}", null)
        } else {
            source
        }
    }

    /**
     * The enabled flag of the config has already chosen [pageId] at the callers (each page has one id for either
     * state); the source itself is the same for both.
     */
    fun createLattePageSource(latteSourceType: Int, pageId: String, isEnabled: Boolean): LattePageSource =
        invoke(latteSourceType, pageId, regionProvider.getRegion())

    /**
     * The region of the pages: the country of the device's locale.
     */
    class RegionProvider {
        fun getRegion(): String = Locale.getDefault().country
    }
}
