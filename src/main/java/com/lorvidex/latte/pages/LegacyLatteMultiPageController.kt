/*
 * Adapts the page controller onto a PaginatedLatteDisplay. Opening a page by source or by id
 * becomes an OpenSubpageAction handed to that display. Going back calls the display's
 * loadNextPage, and subpage dismissals are ignored.
 */
package com.lorvidex.latte.pages

import com.lorvidex.latte.actions.common.OpenSubpageAction
import com.lorvidex.latte.displays.PaginatedLatteDisplay

class LegacyLatteMultiPageController(
    override val currentPage: LattePageSource,
    val display: PaginatedLatteDisplay
) : LatteMultiPageController {

    override fun openPage(source: LattePageSource, transition: PageTransition, animated: Boolean) {
        // With a subpage path, that path is the link and the new source is passed to the display.
        // Without one, the source's url is the link and currentPage is passed instead.
        val subpagePath = source.subpagePath
        if (subpagePath != null) {
            display.openSubpage(OpenSubpageAction(link = subpagePath, transition = transition), source)
        } else {
            display.openSubpage(OpenSubpageAction(link = source.url, transition = transition), currentPage)
        }
    }

    override fun goBack() {
        display.loadNextPage()
    }

    override fun openPageById(
        pageId: String,
        transition: PageTransition,
        animated: Boolean
    ) {
        // Unlike openPage, this passes the animated flag into the action.
        val openSubpageAction = OpenSubpageAction(pageId, transition, animated)
        display.openSubpage(openSubpageAction, currentPage)
    }

    /**
     * Subpage dismissals do nothing in this controller.
     */
    override fun onSubpageDismissed(id: String, animated: Boolean) = Unit
}
