/*
 * One page of leaderboard items, with next-page link, total count and highlighted item.
 */
package com.dradatro.android.leaderboard.usecases.entities

data class RankItemsPage(
    val items: List<ListItem>,
    val nextPageUrl: String?,
    val overallCount: Int,
    val rankItemToHighlight: ListItem?
)
