package com.lorvidex.latte.repository

import com.lorvidex.latte.cache.LatteModelMemoryCache
import com.lorvidex.latte.exceptions.LattePageMissingException
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.findModelByPath
import com.lorvidex.latte.pages.LattePageSource

/**
 * Implementation of [LattePageRepository] that fetches the [LatteModel] from the network or from
 * a memory cache.
 */
internal class LattePageRepositoryImpl() : LattePageRepository {

    /**
     * Loads a page, from the memory cache when allowed and still valid, otherwise through the
     * appropriate [LatteUrlHandler], and resolves the subpage if the source names one.
     *
     * @param source Source information for page
     * @param fromNetwork Only load page from the network manager
     * @return The loaded page
     */
    override suspend fun loadPage(source: LattePageSource?, fromNetwork: Boolean): LatteModel {
        val rootModel = if (fromNetwork) {
            // The !! makes a null source throw here, although the parameter is nullable.
            loadRootModelFromNetwork(source!!, fromNetwork)
        } else {
            val result = getModelFromCache(source!!)?.data
            // A missing, invalidated or expired cache entry falls through to the network; that
            // load refreshes the cache.
            result ?: loadRootModelFromNetwork(source, false)
        }
        // The subpage is looked up in the root model from either path, and a path not found
        // throws.
        val model = if (source!!.subpagePath != null) {
            rootModel.findModelByPath(source.subpagePath)
                ?: throw LattePageMissingException("Page ${source.subpagePath} is not present at ${source.url}")
        } else {
            rootModel
        }
        return model
    }

    /**
     * Returns the cached entry for the given source if it doesn't need revalidation.
     */
    private fun getModelFromCache(source: LattePageSource): LatteModelMemoryCache.CacheEntry<LatteModel>? =
        source.let { src ->
            LatteModelMemoryCache.getEntry(src)
                ?.takeIf { isSourceRevalidationNeeded(it) == false }
        }

    private fun isSourceRevalidationNeeded(source: LatteModelMemoryCache.CacheEntry<*>): Boolean {
        if (source.invalidated) return true
        // An entry without a max age never expires unless invalidated.
        val maxAge = source.maxAgeMilliseconds ?: return false
        val lastModified = source.lastModifiedMilliseconds
        // For example, lastModified 1000 and maxAge 500 go stale only once the clock passes 1500.
        return (maxAge + lastModified) < System.currentTimeMillis()
    }


    /**
     * Loads a page using the [LatteUrlHandler] registered for the source's handler type, or the
     * fallback handler if the source names none, then applies the page load interceptors and
     * caches the result.
     *
     * @param source Source information for page
     * @return Remote page if loaded
     */
    private suspend fun loadRootModelFromNetwork(
        source: LattePageSource,
        fromNetwork: Boolean
    ): LatteModel {
        // A named but unregistered handler type fails instead of using the fallback, which serves
        // only sources naming no type.
        val handler: LatteUrlHandler = source.urlHandlerType?.let { handlerType ->
            LatteUrlHandlerRegistry.handlersByClass[handlerType]
                ?: error("Url handler $handlerType not registered. Did you call LatteUrlHandlerRegistry.register()?")
        }
            ?: (LatteUrlHandlerRegistry.fallbackHandler
                ?: error("No URL handlers registered. To use latte, you must register at least one LatteUrlHandler that knows how to load latte pages."))

        // Interceptors run before caching, so cache hits return already intercepted models and
        // skip them.
        return handler
            .load(source)
            .run { PageLoadInterceptorRegistry.applyInterceptors(this) }
            .also { model ->
                LatteModelMemoryCache.put(source, model)
            }
    }
}
