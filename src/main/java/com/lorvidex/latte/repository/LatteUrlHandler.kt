package com.lorvidex.latte.repository

import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.pages.LattePageSource

/**
 * Loader that is responsible for loading a page as a [LatteModel] from a remote or local source.
 */
public interface LatteUrlHandler {
    /**
     * Loads the page described by [LattePageSource].
     *
     * @param source Source of page to load
     */
    public suspend fun load(source: LattePageSource?): LatteModel
}
