package com.dradatro.android.followers.connectionprofile.view

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.DialogOrFollowersClickListener
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connectionprofile.mapper.FollowersCountUiMapper
import com.dradatro.android.followers.data.ConnectionManagementTab
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.data.SocialConnectionStatus

/**
 * The followers and following counts of a profile, side by side. A tap on either opens connection
 * management on that tab (click types 0 and 1 of DialogOrFollowersClickListener).
 */
class FollowersCountButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val uiMapper = FollowersCountUiMapper(context.applicationContext as Application)

    val followersButton: TextView = TextView(context).apply { gravity = Gravity.CENTER }
    val followingButton: TextView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = HORIZONTAL
        addView(followersButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(followingButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        showCounts(-1, -1, true)
    }

    /** Own profile: the counts, always tappable. */
    fun showOwnCounts(followerCount: Int, followingCount: Int) {
        showCounts(followerCount, followingCount, true)
    }

    /** Other profile: the counts are tappable when the profile is public or followed. */
    fun showOtherCounts(followerCount: Int, followingCount: Int, outboundConnection: SocialConnection?, isPublic: Boolean) {
        showCounts(
            followerCount,
            followingCount,
            isPublic || outboundConnection?.status == SocialConnectionStatus.FOLLOWING
        )
    }

    /** Sets the taps; a null userGuid stands for the own profile. */
    fun setClickListeners(userGuid: String?, source: String, userName: String) {
        followersButton.setOnClickListener(DialogOrFollowersClickListener(this, userGuid, source, userName, 0))
        followingButton.setOnClickListener(DialogOrFollowersClickListener(this, userGuid, source, userName, 1))
    }

    private fun showCounts(followerCount: Int, followingCount: Int, enabled: Boolean) {
        val uiModel = uiMapper.toUiModel(followerCount, followingCount, 0)
        followersButton.text = uiModel.followerMessage
        followingButton.text = uiModel.followingMessage
        followersButton.isEnabled = enabled
        followingButton.isEnabled = enabled
    }

    private fun openConnectionManagement(userGuid: String?, source: String, userName: String, tab: ConnectionManagementTab) {
        RtFollowers.openConnectionManagement(
            context,
            source,
            userGuid ?: FollowersConfigHelper.getConfig(context).currentUserGuid.orEmpty(),
            userName,
            tab
        )
    }

    companion object {
        @JvmStatic
        fun openFollowers(view: FollowersCountButtonView, userGuid: String?, source: String?, userName: String?) {
            view.openConnectionManagement(userGuid, source.orEmpty(), userName.orEmpty(), ConnectionManagementTab.FOLLOWERS)
        }

        @JvmStatic
        fun openFollowing(view: FollowersCountButtonView, userGuid: String?, source: String?, userName: String?) {
            view.openConnectionManagement(userGuid, source.orEmpty(), userName.orEmpty(), ConnectionManagementTab.FOLLOWING)
        }
    }
}
