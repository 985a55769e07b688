/*
 * Declares two permission steps: a contacts permission request emitted as an Observable of
 * Permission, and a Single that yields an access-token string for the given
 * FacebookPermissionHandler.
 */
package com.dradatro.android.friends.suggestions.compact;

import com.dradatro.android.followers.suggestions.sources.FacebookPermissionHandler;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Interface to manage FriendSuggestionsCompactViewModel permission actions.
 */
public interface FriendSuggestionsCompactViewModel$PermissionActions {
    Observable<Permission> requestContactsPermission();

    Single<String> requestFbAccessToken(FacebookPermissionHandler facebookPermissionHandler);
}
