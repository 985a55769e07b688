/*
 * One loaded followers page: its users, the overall count and the next-page URL.
 */
package com.dradatro.android.followers.connections.viewmodel

import com.dradatro.android.followers.data.SocialUser

data class FollowersStateData(

    val followers: List<SocialUser>?,

    val overallFollowersCount: Int,

    val nextUrl: String?
)
