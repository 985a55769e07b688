/*
 * Read-only set of entries, total count and next page URL.
 */
package com.dradatro.android.pagination.data

data class LoadedItems(
        val entries: List<Any>,
        val overallCount: Int,
        val nextPageUrl: String?
)
