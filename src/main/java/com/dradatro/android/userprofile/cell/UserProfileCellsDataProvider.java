/*
 * Supplies profile cell data by id plus an observable of update signals; it is Serializable so it
 * can travel inside a parcel.
 */
package com.dradatro.android.userprofile.cell;

import android.content.Context;

import io.reactivex.Observable;

import java.io.Serializable;

import kotlin.Unit;

public interface UserProfileCellsDataProvider extends Serializable {
    UserProfileCellData getDataForId(String id, Context context);

    Observable<Unit> getUpdateDataObservable();
}
