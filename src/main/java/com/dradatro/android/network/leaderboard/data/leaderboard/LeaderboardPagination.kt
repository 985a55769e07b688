package com.dradatro.android.network.leaderboard.data.leaderboard

/**
 * Page of a leaderboard request: the page at offset with pageSize entries; itemRank and the user id
 * or country ISO code name the entry the page is anchored on. Null values are left out.
 */
data class LeaderboardPagination(
    val offset: Int,
    val pageSize: Int,
    val itemRank: Int,
    val userId: String?,
    val countryISOCode: String?
) {
    fun toMap(): Map<String, String> = listOf(
        "page[number]" to offset.toString(),
        "page[size]" to pageSize.toString(),
        "page[item_rank]" to itemRank.toString(),
        "page[user_id]" to userId,
        "page[country_iso_code]" to countryISOCode
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
