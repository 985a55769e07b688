package com.lorvidex.latte.displays

import com.lorvidex.latte.actions.common.OpenSubpageAction
import com.lorvidex.latte.pages.LattePageSource

/**
 * A [LatteDisplay] that supports loading further pages and opening subpages.
 */
public interface PaginatedLatteDisplay : LatteDisplay {

    /**
     * Opens a subpage for the given action and page source.
     */
    public fun openSubpage(
        action: OpenSubpageAction,
        pageSource: LattePageSource,
    )

    /**
     * Loads the next page data, if applicable
     */
    public fun loadNextPage()
}
