/*
 * Fetches a page source's URL through the shared service on the IO dispatcher, then maps the
 * result into items.
 */
package com.dradatro.android.latte.network

import com.lorvidex.latte.mapping.LatteItemMapper
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.repository.LatteUrlHandler
import com.dradatro.android.latte.di.Locator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultUrlHandler : LatteUrlHandler {

    private val latteService = Locator.latteService

    override suspend fun load(source: LattePageSource?) = withContext(Dispatchers.IO) {
            // Prefer the page's template when the response carries one
            val result = latteService.fetchPage(source!!.url).run {
                template ?: this
            }
            LatteItemMapper.mapData(result)
    }
}
