package com.dradatro.android.network.achievements

import com.dradatro.android.network.achievements.domain.NetworkAchievementsPage
import com.dradatro.android.network.achievements.domain.filter.Filters
import com.dradatro.android.network.achievements.domain.filter.Page
import com.dradatro.android.network.achievements.domain.filter.Sort
import com.dradatro.android.network.achievements.domain.mapper.toNetworkAchievementsPage
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * A user's achievements, one page at a time, in the given language.
 */
object RtNetworkAchievements {

    suspend fun fetch(filters: Filters, page: Page, sort: Sort, userGuid: String, locale: String): NetworkAchievementsPage =
        RtNetworkWrapper.get(RtNetworkAchievementsInternal::class.java)
            .getAchievements(
                userGuid,
                // only the earned ones unless all are asked for
                if (filters.onlyEarned) mapOf("filter[earned]" to "true") else emptyMap(),
                mapOf("page[number]" to page.number.toString(), "page[size]" to page.size.toString()),
                sort.queryValue,
                locale
            )
            .toNetworkAchievementsPage()
}
