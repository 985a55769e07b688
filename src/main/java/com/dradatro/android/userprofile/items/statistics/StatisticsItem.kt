/*
 * Profile list item that inflates the statistics layout and passes the profile's identity to its
 * StatisticsView. bindData hands over the data, and refresh only switches that view to its loading
 * state.
 */
package com.dradatro.android.userprofile.items.statistics

import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.items.statistics.presentation.view.StatisticsView

class StatisticsItem: ProfileItem(R.layout.view_profile_statistic_item) {

    override fun bindData(data: ProfileData, userId: String) {
        // Only the id, avatar URL and names from ProfileData reach the view, which is looked up
        // again on every call.
        val view = view.findViewById<StatisticsView>(R.id.statisticsContainer)
        view.setStatisticsData(
            StatisticsData(
                data.userId,
                data.avatarUrl,
                data.firstName,
                data.lastName
            )
        )
    }

    override fun refresh() {
        val view = view.findViewById<StatisticsView>(R.id.statisticsContainer)
        view.showLoading()
    }
}
