/*
 * Supplies comment paging values tagged with the query names "number" and "size", defaulting to
 * page 1 of 10. getKey always returns "page" as the group key.
 */
package com.dradatro.android.network.appendix.data.comments

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class CommentsPage(
    @QueryMapName("number")
    var pageNumber: Int = 1,
    @QueryMapName("size")
    var pageSize: Int = 10
) : QueryMap() {

    override fun getKey(): String {
        return "page"
    }
}
