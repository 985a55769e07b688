/*
 * Pairs the outbound and inbound connection statuses, and either one may be null.
 */
package com.dradatro.android.followers.connections.viewmodel

import com.dradatro.android.followers.data.SocialConnectionStatus

internal data class InitialConnectionStates(
    val outbound: SocialConnectionStatus?,
    val inbound: SocialConnectionStatus?,
)
