/*
 * Permission requests as Rx streams: contacts permission results arrive as an Observable, and a
 * Facebook access token as a Single.
 */
package com.dradatro.android.followers.suggestions.compact;

import com.dradatro.android.followers.suggestions.sources.FacebookPermissionHandler;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface FollowSuggestionsCompactViewModel$PermissionActions {
    Observable<Permission> requestContactsPermission();

    Single<String> requestFbAccessToken(FacebookPermissionHandler fb);
}
