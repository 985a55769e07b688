package com.dradatro.android.friends.model;

import android.text.TextUtils;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.data.FriendsUser;
import com.dradatro.android.friends.model.data.Friendship;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.social.data.friendship.FriendshipAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.friendship.FriendshipUserAttributes;
import com.dradatro.android.network.users.data.user.UserAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {

    /**
     * Maps the social structure to a list of Friend objects
     *
     * @param friendshipStructure the structure from the backend
     * @param selfId the id of the user, stored as the user id of each friendship
     *
     * @return List of Friend objects made of FriendUsers and Friendships.
     */
    public static List<Friend> getFriendsFromStructure(FriendshipStructure friendshipStructure, String selfId) {
        // validate required params
        boolean basicStructureInvalid = friendshipStructure == null ||
                friendshipStructure.getData() == null ||
                friendshipStructure.getData().isEmpty();
        if (basicStructureInvalid || TextUtils.isEmpty(selfId)) {
            // This returns the immutable shared empty list, while the normal path returns a
            // mutable ArrayList.
            return Collections.emptyList();
        }

        List<Friend> friends = new ArrayList<>();

        // go through the received data and search for users and friendship data
        for (Resource<FriendshipAttributes> parent : friendshipStructure.getData()) {
            // Resources of any other type are skipped.
            if (!parent.getType().equals("friendship")) {
                continue;
            }

            // try to find the users friend id
            List<Data> datas = com.dradatro.android.network.base.Utils.getRelationshipData("friend", parent);
            // Friendships without a "friend" relationship are skipped. Otherwise only the first
            // related id is used below.
            if (datas == null) {
                continue;
            }

            // add the found friendship info
            Friendship friendship = new Friendship();
            FriendshipAttributes attributes = parent.getAttributes();
            friendship.setStatus(attributes.getStatus());
            // A set deletion time overrides whatever status the backend sent.
            if (attributes.getDeletedAt() != null) {
                friendship.setStatus("deleted");
            }
            friendship.updatedAt = attributes.getUpdatedAt();
            friendship.createdAt = attributes.getCreatedAt();
            friendship.initiator = attributes.getInitiator();
            friendship.setFriendId(datas.get(0).getId());
            friendship.setId(parent.getId());
            friendship.userId = selfId;

            // search through all the included data for the friend's user resource
            List<Resource<Attributes>> included = friendshipStructure.getIncluded();
            Resource<Attributes> friendsUserRes = null;

            // Linear scan of the included resources in which the first id match wins, so the cost
            // grows with friendships times included entries.
            for (Resource<Attributes> friendUser : included) {
                if (friendUser.getId().equals(friendship.getFriendId())) {
                    friendsUserRes = friendUser;
                    break;
                }
            }

            // make sure, we found a friend that existed in the "included" section of the response
            // and add them to the list of friends
            if (friendsUserRes != null && friendsUserRes.getAttributes() instanceof FriendshipUserAttributes) {
                FriendshipUserAttributes attr = (FriendshipUserAttributes) friendsUserRes.getAttributes();
                FriendsUser friendsUser = new FriendsUser(
                        friendsUserRes.getId(),
                        attr.getAvatarUrl(),
                        attr.getFirstName(),
                        attr.getLastName(),
                        attr.getCountryCode(),
                        null,
                        attr.getProfileUrl());

                friends.add(new Friend(friendsUser, friendship));
            }
        }
        return friends;
    }

    /**
     * Builds a Friend for each user referenced by the search result, each paired with a new
     * Friendship carrying selfId. Returns an empty list when the structure is null or empty,
     * selfId is empty, or no "users" relationship exists.
     */
    public static List<Friend> getUserSearchResults(UserSearchStructure userSearchStructure, String selfId) {

        // validate required params
        boolean basicStructureInvalid = userSearchStructure == null ||
                userSearchStructure.getData() == null ||
                userSearchStructure.getData().isEmpty();
        if (basicStructureInvalid || TextUtils.isEmpty(selfId)) {
            return Collections.emptyList();
        }

        // try to find the ids of the found users
        List<Data> datas = com.dradatro.android.network.base.Utils.getRelationshipData("users",
                (Resource) userSearchStructure.getData().get(0));
        if (datas == null) {
            return Collections.emptyList();
        }

        List<Friend> friends = new ArrayList<>(datas.size());
        for (Data data : datas) {
            Friendship friendship = new Friendship(null,
                    0,
                    selfId,
                    data.getId(),
                    false);

            // search through all the included data for the matching user resource
            List<Resource<UserAttributes>> included = userSearchStructure.getIncluded();
            Resource<UserAttributes> userRes = null;

            // The first included resource with a matching id is used.
            for (Resource<UserAttributes> user : included) {
                if (user.getId().equals(data.getId())) {
                    userRes = user;
                    break;
                }
            }

            // make sure, we found a friend that existed in the included section of the response
            // and add them to the list of friends
            if (userRes != null && userRes.getAttributes() instanceof UserAttributes) {
                UserAttributes attr = (UserAttributes) userRes.getAttributes();
                FriendsUser friendsUser = new FriendsUser(
                        userRes.getId(),
                        attr.getAvatarUrl(),
                        attr.getFirstName(),
                        attr.getLastName(),
                        attr.getCountryCode(),
                        null,
                        attr.getProfileUrl());

                friends.add(new Friend(friendsUser, friendship));
            }
        }
        return friends;
    }
}
