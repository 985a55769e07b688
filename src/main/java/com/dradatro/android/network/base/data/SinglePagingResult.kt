/*
 * Holds a single result plus the URL of the next page.
 */
package com.dradatro.android.network.base.data

data class SinglePagingResult<out T>(
        val data: T,
        val nextPageUrl: String?
)
