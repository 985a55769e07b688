package com.dradatro.android.network.groups.data.group

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

/**
 * Which page of groups or members to fetch: page[number] (from 1) and page[size].
 */
class GroupPagination(
    @QueryMapName("number")
    var pageNumber: Int,
    @QueryMapName("size")
    var pageSize: Int?
) : QueryMap() {
    override fun getKey() = "page"
}
