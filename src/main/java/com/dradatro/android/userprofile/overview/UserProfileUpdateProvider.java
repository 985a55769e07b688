/*
 * Serializable source of a Unit stream whose emissions tell a listener to reload profile data.
 */
package com.dradatro.android.userprofile.overview;

import io.reactivex.Observable;

import java.io.Serializable;

import kotlin.Unit;

public interface UserProfileUpdateProvider extends Serializable {

    Observable<Unit> getUpdateDataObservable();
}
