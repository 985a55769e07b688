/*
 * One page of list items, with a nullable next-page URL and an overall count.
 */
package com.dradatro.android.network.leaderboard.domain

data class RankItemsPage(
    val items: List<BaseListItem>,
    val nextPageUrl: String?,
    val overallCount: Int)
