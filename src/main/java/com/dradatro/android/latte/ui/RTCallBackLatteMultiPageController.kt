/*
 * Implements the Latte multi-page controller by forwarding each request to constructor callbacks,
 * reading the current page through the provider on every access so it reflects the latest page.
 * Subpage dismissal goes to the clear callback, whose default throws.
 */
package com.dradatro.android.latte.ui

import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.pages.PageTransition

class RTCallBackLatteMultiPageController(
    private val uiSource: String,
    private val currentPageProvider: () -> LattePageSource,
    private val navigationCallback: (String, LattePageSource, PageTransition, Boolean) -> Unit,
    private val goBackCallback: () -> Unit,
    private val clearCallback: (String, Boolean) -> Unit = UnsetClearCallbackTwo
) : LatteMultiPageController {
    override val currentPage: LattePageSource
        get() = currentPageProvider()

    override fun openPage(source: LattePageSource, transition: PageTransition, replace: Boolean) {
        val path = currentPage.url.split("/")
        // the path segment following `pages` names the ui source
        val index = path.indexOf("pages").let { if (it < 0) -1 else it + 1 }
        // Example: a current url ending in "pages/home/x" gives "home" and "latte_page_home";
        // without a "pages" segment, index -1 yields null and the name is just "latte_page_".
        val identifier = path.getOrNull(index)
        val uiSourceWithFlavor = "latte_page_" + (identifier ?: "")
        navigationCallback(uiSourceWithFlavor, source, transition, replace)
    }

    override fun openPageById(pageId: String, transition: PageTransition, replace: Boolean) {
        val currentPageSource = currentPage
        // Ids with a slash or "http" become a standalone url source; other ids extend the current
        // subpage path, or become it when there is none, keeping the handler type and url.
        val newPageSource = if (pageId.contains("/") || pageId.contains("http")) {
            LattePageSource(null, pageId, null)
        } else {
            LattePageSource(
                currentPageSource.urlHandlerType,
                currentPageSource.url,
                currentPageSource.subpagePath?.let { path ->
                    if (pageId.isNotBlank()) "$path/$pageId" else path
                } ?: pageId
            )
        }
        navigationCallback(uiSource, newPageSource, transition, replace)
    }

    override fun onSubpageDismissed(id: String, animated: Boolean) {
        clearCallback(id, animated)
    }
    
    override fun goBack() {
        goBackCallback()
    }
}
