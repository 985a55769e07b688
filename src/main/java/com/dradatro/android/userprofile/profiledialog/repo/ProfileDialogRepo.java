/*
 * Data source for the profile dialog: an internet check, one user's ProfileData as a Single, and a
 * friend request as a Completable.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ProfileDialogRepo {
    boolean hasInternet();

    Single<ProfileData> loadUserData(String userId);

    Completable sendFriendRequest(String userId);
}
