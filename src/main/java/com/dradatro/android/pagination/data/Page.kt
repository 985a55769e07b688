/*
 * One fetched page: items, reported total count, and next page URL or null.
 */
package com.dradatro.android.pagination.data

data class Page<T>(
        val list: List<T>,
        val overallCount: Int,
        val nextPageUrl: String?
)
