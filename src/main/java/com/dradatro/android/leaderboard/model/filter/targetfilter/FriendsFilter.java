/*
 * Describes the friends leaderboard filter: it reports the friends leaderboard type, the
 * add-friends user action and the request parameters for the current user's friend leaderboard.
 * Its only state is an Intent. That Intent is returned as the filter intent and is the single
 * value written to and read back from a Parcel through the nested Creator.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt___CollectionsKt;

public class FriendsFilter extends UserFilter {

    public static final Parcelable.Creator CREATOR = new Creator();
    public final Intent intent;

    public FriendsFilter(Intent intent) {
        this.intent = intent;
    }

    @Override public Intent getFilterIntent() {
        return getIntent();
    }

    public Intent getIntent() {
        return this.intent;
    }

    @Override
    public TargetFilter.LeaderboardType getLeaderboardType() {
        return TargetFilter.LeaderboardType.FRIENDS_LEADERBOARD;
    }

    @Override
    public Map<String, String> getFilterParams() {
        // The parameters come from two pairs. The owner id is read from CurrentUserProvider on
        // each call and turned into a decimal string, so a user id of 42 gives filter[owner.id] =
        // "42".
        return CollectionsKt___CollectionsKt.o(new Pair("filter[type]", "friend_leaderboard"), new Pair("filter[owner.id]", String.valueOf(((Number) CurrentUserProvider.userId.invoke()).longValue())));
    }

    @Override
    public String getTypeName() {
        return "friends";
    }

    @Override
    public TargetFilter.UserAction getUserAction() {
        return TargetFilter.UserAction.ADD_FRIENDS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.intent, i);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads back the single Intent written by writeToParcel, using this class's loader to
            // resolve it.
            return new FriendsFilter((Intent) parcel.readParcelable(FriendsFilter.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int i) {
            return new FriendsFilter[i];
        }
    }
}
