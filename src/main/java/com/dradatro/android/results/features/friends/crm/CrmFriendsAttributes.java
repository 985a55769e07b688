/*
 * Fills the CRM attribute map in the constructor from a loaded-friends event's counts and from the
 * stored friends update time.
 */
package com.dradatro.android.results.features.friends.crm;

import android.content.Context;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.friends.model.Settings;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;

public class CrmFriendsAttributes extends CrmAttributes
{
    public CrmFriendsAttributes(final Context context, final FriendsLoadedEvent friendsLoadedEvent)
    {
        this.attributes.put("amount_of_friends", Integer.valueOf(friendsLoadedEvent.friendsCount));
        this.attributes.put("amount_of_open_friend_requests", Integer.valueOf(friendsLoadedEvent.openRequestsCount));
        // A timestamp that was never stored reads as 0 and is formatted like any other value.
        this.attributes.put("friends_updated_at", CrmAttributes.Companion.formatTimestamp(Settings.getInstance(context).preferences.getLong("friendsUpdatedAt", 0L)));
    }
}
