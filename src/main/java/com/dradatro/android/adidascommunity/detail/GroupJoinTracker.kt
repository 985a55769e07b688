/*
 * Abstraction for recording, by guid, that a user joined a group.
 */
package com.dradatro.android.adidascommunity.detail

interface GroupJoinTracker {
    fun trackJoin(groupGuid: String)
}
