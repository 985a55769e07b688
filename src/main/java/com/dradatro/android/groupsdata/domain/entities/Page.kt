package com.dradatro.android.groupsdata.domain.entities

/**
 * One page of a paged list; nextPageUrl is null on the last page.
 */
data class Page<T>(
    val nextPageUrl: String?,
    val overallCount: Int,
    val items: List<T>
)
