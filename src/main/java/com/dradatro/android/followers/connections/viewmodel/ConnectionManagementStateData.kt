package com.dradatro.android.followers.connections.viewmodel

import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi

/**
 * Data object for [ConnectionManagementState].
 *
 * @property socialUsers [SocialUserStateUi] list.
 * @property overallCount Total count of items.
 * @property nextUrl Pagination's next url, if any.
 */
data class ConnectionManagementStateData(val socialUsers: List<SocialUserStateUi>?,
										 val overallCount: Int,
										 val nextUrl: String?)
