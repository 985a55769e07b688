/*
 * Snapshot of membership status for the UI; it starts loading with no membership.
 */
package com.dradatro.android.creatorsclub.ui.membership.model

import com.dradatro.android.creatorsclub.model.membership.Membership

data class MembershipStatusState(
    val membership: Membership? = null,
    val isLoading: Boolean = true
)
