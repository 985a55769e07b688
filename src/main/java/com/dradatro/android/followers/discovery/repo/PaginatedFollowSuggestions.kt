/*
 * One page of generic pagination items, with an optional next-page URL and the overall item count.
 */
package com.dradatro.android.followers.discovery.repo

import com.dradatro.android.pagination.data.Item

public data class PaginatedFollowSuggestions(val data: List<Item<*>>,
                                             val nextPageUrl: String?,
                                             val overallCount: Int)
