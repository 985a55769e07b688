/*
 * Meta block of a user-status response carrying a single overallCount value.
 */
package com.dradatro.android.network.events.data.user

import com.dradatro.android.network.base.data.Meta

data class UserStatusMeta(val overallCount: Long) : Meta()
