/*
 * Sends friend requests on behalf of one user through the reactive social network client. The
 * request body is a single friendship resource whose friend relationship points at the target
 * user. Any failure becomes a FriendRequestError carrying a FriendRequestErrorType.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.social.RtNetworkSocialReactive;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.user.User;

import io.reactivex.Completable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collections;

public final class RemoteFriendsRepo implements FriendsRepo {

    public final String userId;

    /**
     * Bit 0 of i swaps the given id for the current user's id: (null, 1) yields that id, while
     * ("7", 0) keeps 7.
     */
    public RemoteFriendsRepo(String userId, int i) {
        if ((i & 1) != 0) {
            userId = String.valueOf(((Number) User.get().id.get()).longValue());
        }
        this.userId = userId;
    }

    @Override
    public Completable sendFriendRequest(String friendId) {
        RtNetworkSocialReactive reactive = RtNetworkSocialReactive.Companion.getInstance();
        FriendshipStructure structure = new FriendshipStructure(false);
        // Builds a document with one friendship resource whose friend relationship lists a single
        // user entry with id friendId.
        Resource resource = new Resource<>();
        resource.setType("friendship");
        Relationships relationships = new Relationships();
        Relationship relationship = new Relationship("friend", false);
        Data data = new Data();
        data.setType("user");
        data.setId(friendId);
        relationship.setData(Collections.singletonList(data));
        relationships.setRelationship(Collections.singletonMap("friend", relationship));
        resource.setRelationships(relationships);
        structure.setData(Collections.singletonList(resource));
        // Posts under this repo's userId. ConnectException and UnknownHostException map to
        // NO_INTERNET, so no connection or a failed host lookup can be told apart from every other
        // failure.
        return reactive.requestFriendshipV1(userId, structure)
                .onErrorResumeNext(throwable -> Completable.error(new FriendRequestError(
                        (throwable instanceof ConnectException || throwable instanceof UnknownHostException) ?
                                FriendRequestErrorType.NO_INTERNET : FriendRequestErrorType.OTHER_ERROR)));
    }
}
