/*
 * Callable that runs a friends-count query for one user on the calling thread and returns the
 * count as an Integer.
 */
package com.dradatro.android.friends;

import android.content.Context;

import com.dradatro.android.friends.model.FriendsContentProviderManager;
import com.dradatro.android.friends.model.FriendsContentProviderManager$4;

import java.util.concurrent.Callable;

public final class RtFriends$provideFriendsCountRx$1<V> implements Callable {
    public final Context $context;
    public final long $userId;

    public RtFriends$provideFriendsCountRx$1(Context context, long userId) {
        this.$context = context;
        this.$userId = userId;
    }

    @Override
    public Object call() {
        FriendsContentProviderManager instance = FriendsContentProviderManager.getInstance(this.$context);
        StringBuilder stringBuilder = new StringBuilder();
        // The numeric id becomes its decimal string because the query takes a string, e.g. 42
        // becomes "42".
        stringBuilder.append(this.$userId);
        stringBuilder.append("");
        // The query object is bound to the shared manager instance and the string id.
        FriendsContentProviderManager$4 countQuery = new FriendsContentProviderManager$4(instance, stringBuilder.toString());
        countQuery.execute();
        return countQuery.getResult().intValue();
    }
}
