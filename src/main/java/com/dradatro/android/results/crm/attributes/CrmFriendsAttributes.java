/*
 * Records the friend and open request counts from a friends-loaded event, plus the stored friends
 * update time, as CRM attributes.
 */
package com.dradatro.android.results.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.friends.model.Settings;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.results.activities.MainActivity;

public class CrmFriendsAttributes extends CrmAttributes {
    public CrmFriendsAttributes(MainActivity context, FriendsLoadedEvent event) {
        attributes.put("amount_of_friends", event.friendsCount);
        attributes.put("amount_of_open_friend_requests", event.openRequestsCount);
        // Reads friendsUpdatedAt from the friends settings preferences, defaulting to 0 when the
        // key has never been stored, then formats it.
        attributes.put("friends_updated_at", CrmAttributes.Companion.formatTimestamp(Settings.getInstance(context).preferences.getLong("friendsUpdatedAt", 0L)));
    }
}
