/*
 * Loads the user's groups as an observable list and can be put in a Parcel.
 */
package com.dradatro.android.leaderboard.model;

import android.content.Context;
import android.os.Parcelable;

import io.reactivex.Observable;

import java.util.List;

public interface GroupLoader extends Parcelable {
    Observable<List<GroupData>> userGroups(Context context);
}
