package com.lorvidex.latte.repository

import com.lorvidex.latte.cache.LatteModelMemoryCache
import com.lorvidex.latte.exceptions.LattePageMissingException
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.LatteSubPageModel
import com.lorvidex.latte.pages.LattePageSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * How a Latte page is loaded: a loaded page is kept and served again for 15 minutes unless the screen refreshes, then
 * loaded anew; a subpage link is served from the loaded page; a missing subpage or an unregistered loader is an error.
 */
@RunWith(RobolectricTestRunner::class)
class LattePageRepositoryTest {

    private class CountingHandler : LatteUrlHandler {
        var loads = 0

        override suspend fun load(source: LattePageSource?): LatteModel {
            loads++
            val details = LatteSubPageModel(
                "details", LatteItemModel<EmptyLatteComponentModel>(), mapOf("type" to "load $loads"), null, emptyList()
            )
            return LatteModel(subpages = mapOf("details" to details), onLoadAction = mapOf("page" to "load $loads"))
        }
    }

    private class UnregisteredHandler : LatteUrlHandler {
        override suspend fun load(source: LattePageSource?): LatteModel = error("unused")
    }

    private val handler = CountingHandler()
    private val url = "https://hubs/${UUID.randomUUID()}/home"
    private val repository = LattePageRepositoryImpl()

    // The interceptors that an app start registered (the storage loader waits for the main thread) are left out.
    private val interceptors = PageLoadInterceptorRegistry.interceptors.toList()

    @Before
    fun register() {
        PageLoadInterceptorRegistry.interceptors.clear()
        LatteUrlHandlerRegistry.handlersByClass[CountingHandler::class.java] = handler
    }

    @After
    fun unregister() {
        LatteUrlHandlerRegistry.handlersByClass.remove(CountingHandler::class.java)
        PageLoadInterceptorRegistry.interceptors.addAll(interceptors)
    }

    private suspend fun load(source: LattePageSource, refresh: Boolean = false) =
        repository.loadPage(source, refresh).onLoadAction?.get("page")

    @Test
    fun pageIsServedFromMemoryForFifteenMinutesUnlessRefreshed() = runBlocking {
        val page = LattePageSource(CountingHandler::class.java, url, null)

        assertEquals("load 1", load(page))
        assertEquals("load 1", load(page))
        assertEquals("load 2", load(page, refresh = true))

        LatteModelMemoryCache.getEntry(page)!!.lastModifiedMilliseconds -= TimeUnit.MINUTES.toMillis(14)
        assertEquals("load 2", load(page))
        LatteModelMemoryCache.getEntry(page)!!.lastModifiedMilliseconds -= TimeUnit.MINUTES.toMillis(2)
        assertEquals("load 3", load(page))
        assertEquals(3, handler.loads)
    }

    @Test
    fun subpageComesFromTheLoadedPageAndMissingPagesOrLoadersFail() = runBlocking {
        repository.loadPage(LattePageSource(CountingHandler::class.java, url, null), false)

        val details = repository.loadPage(LattePageSource(CountingHandler::class.java, url, "details"), false)
        assertEquals(mapOf("type" to "load 1"), details.onLoadAction)
        assertEquals(emptyMap<String, LatteSubPageModel>(), details.subpages)
        assertEquals(1, handler.loads)

        assertThrows(LattePageMissingException::class.java) {
            runBlocking { repository.loadPage(LattePageSource(CountingHandler::class.java, url, "settings"), false) }
        }
        assertThrows(IllegalStateException::class.java) {
            runBlocking { repository.loadPage(LattePageSource(UnregisteredHandler::class.java, url, null), false) }
        }
        Unit
    }
}
