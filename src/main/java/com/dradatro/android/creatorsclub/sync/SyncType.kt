/*
 * Closed set of sync targets: everything, or one of three membership areas.
 */
package com.dradatro.android.creatorsclub.sync

sealed class SyncType {
    object All : SyncType()
    object MembershipDetails : SyncType()
    object MembershipHistory : SyncType()
    object MembershipGeneralInfo : SyncType()
}
