/*
 * Query parameters for paging likes, grouped under the key page as number and size, with defaults
 * of page 1 and 10 per page.
 */
package com.dradatro.android.network.appendix.data.likes

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class LikesPage(
        @QueryMapName("number")
        var pageNumber: Int = 1,
        @QueryMapName("size")
        var pageSize: Int = 10
) : QueryMap() {
    override fun getKey(): String =
        "page"
}
