package com.dradatro.android.userprofile.overview.infoview.viewmodel

/**
 * A model representing the follower info to be shown in the profile view
 * @property show Flag indicating whether the follower info should be shown or not
 * @property message The message to be shown
 */
data class FollowerUIModel(val show: Boolean, val message: String?)
