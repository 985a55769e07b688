/*
 * Declares page navigation as a display-context element: callers open pages by source or id, go
 * back, and report dismissed subpages, and they find the controller through its companion key.
 */
package com.lorvidex.latte.pages

import com.lorvidex.latte.context.LatteDisplayContext

interface LatteMultiPageController : LatteDisplayContext.Element {

    val currentPage: LattePageSource

    fun openPage(source: LattePageSource, transition: PageTransition, animated: Boolean)

    fun openPageById(pageId: String, transition: PageTransition, animated: Boolean)

    fun goBack()

    fun onSubpageDismissed(id: String, animated: Boolean)

    /**
     * The companion object is itself the key used to look up this controller in a
     * LatteDisplayContext.
     */
    companion object : LatteDisplayContext.Element.Key<LatteMultiPageController> {
        const val START_INDEX = 0
    }

}
