/*
 * Holds the social user behind a pending connection request.
 */
package com.dradatro.android.followers.connections.usecases

import com.dradatro.android.followers.data.SocialUser

data class PendingRequest(val socialUser: SocialUser)
