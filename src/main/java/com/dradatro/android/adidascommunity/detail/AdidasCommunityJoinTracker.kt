/*
 * Reports event-detail group joins to GroupsTracker, passing the guid with fixed "join" and
 * "event_details" labels.
 */
package com.dradatro.android.adidascommunity.detail

import com.dradatro.android.groupsui.util.GroupsTracker

class AdidasCommunityJoinTracker(val tracker: GroupsTracker) : GroupJoinTracker {

    override fun trackJoin(groupGuid: String) {
        tracker.trackJoin("join", "event_details", groupGuid)
    }
}
