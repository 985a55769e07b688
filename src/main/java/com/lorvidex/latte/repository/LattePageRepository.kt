package com.lorvidex.latte.repository

import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.pages.LattePageSource

/**
 * Represents the repository for resolving & loading [LatteModel]s from [LattePageSource]s.
 */
public interface LattePageRepository {
    /**
     * Loads a given screen from the given source.
     *
     * @param source Source of the page
     * @param fromNetwork If true, will load page from the [LatteUrlHandler], otherwise will fallback
     * to a cached page (if available)
     */
    public suspend fun loadPage(source: LattePageSource?, fromNetwork: Boolean): LatteModel
}
