/*
 * Profile list item whose layout has a StatisticsView under the id statisticsContainer. Binding
 * hands that view the profile's user details.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.view.StatisticsView

internal class StatisticsItem : ProfileItem(R.layout.view_profile_statistic_item) {

    /**
     * Call only after the item's view exists. If the view is null or the container id is missing,
     * the non-null cast throws. Guid, avatar URL and names are copied unchanged into
     * StatisticsData.
     */
    override fun bind(socialProfileData: SocialProfileData, source: String) {
        (view?.findViewById<View>(R.id.statisticsContainer) as StatisticsView).updateStatistics(
            StatisticsData(
                userGuid = socialProfileData.userGuid,
                userAvatar = socialProfileData.avatarUrl,
                userFirstName = socialProfileData.firstName,
                userLastName = socialProfileData.lastName
            )
        )
    }
}
