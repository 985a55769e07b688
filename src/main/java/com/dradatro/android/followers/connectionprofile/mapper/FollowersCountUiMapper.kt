/*
 * Maps follower, following and follow-request counts to the display model, using plural string
 * resources from the application context. A negative followers or following count gives the
 * placeholder model instead, and the view model also starts from that placeholder.
 */
package com.dradatro.android.followers.connectionprofile.mapper

import android.app.Application
import android.content.Context
import com.dradatro.android.followers.connectionprofile.viewmodel.UiModel
import com.dradatro.android.results.lite.R

class FollowersCountUiMapper(application: Application) {

    private val context: Context = application.applicationContext

    /**
     * Only followers and following are checked for negatives. For example, (3, 1, 0) gives plural
     * text for 3 and 1 with no badge, while (-1, 5, 2) gives the placeholder and drops the request
     * count.
     */
    fun toUiModel(followersCount: Int, followingCount: Int, followRequestsCount: Int): UiModel = if (followersCount < 0 || followingCount < 0) {
        noFollowersUiModel()
    } else {
        UiModel(
            followerMessage = context.resources.getQuantityString(
                R.plurals.followers_followers_count,
                followersCount,
                followersCount
            ),
            followingMessage = context.resources.getQuantityString(
                R.plurals.followers_following_count,
                followingCount,
                followingCount
            ),
            showFollowRequestsBadge = followRequestsCount > 0,
            followRequestsCount = followRequestsCount
        )
    }

    /**
     * Quantity 2 only picks the plural form. The number shown in the text is the placeholder
     * string.
     */
    fun noFollowersUiModel(): UiModel = UiModel(
        followerMessage = context.resources.getQuantityString(
            R.plurals.followers_followers_count,
            2,
            context.getString(R.string.followers_no_followers_count)
        ),
        followingMessage = context.resources.getQuantityString(
            R.plurals.followers_following_count,
            2,
            context.getString(R.string.followers_no_followers_count)
        ),
        showFollowRequestsBadge = false,
        followRequestsCount = 0
    )
}
