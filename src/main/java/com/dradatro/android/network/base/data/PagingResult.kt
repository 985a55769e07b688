/*
 * Holds one page of list results, total count and next-page URL.
 */
package com.dradatro.android.network.base.data

data class PagingResult<out T>(
        val data: List<T>,
        val overallCount: Int?,
        val nextPageUrl: String?
)
