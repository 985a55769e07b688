/*
 * Loads a user's friends from the local store in two queries: friendships matching the user id and
 * a status filter, then the user rows for those friends' ids. Each user row becomes a Friend
 * paired with its friendship by friend id, and the list, in the order of the user query, is
 * returned through setResult.
 */
package com.dradatro.android.friends.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendsContentProviderManager$5
        extends BaseContentProviderManager.ContentProviderManagerOperation<List<Friend>> {
    public final FriendsContentProviderManager manager;
    public final String userId;
    public final int status;
    public final boolean sortedByName;

    public FriendsContentProviderManager$5(FriendsContentProviderManager manager, String userId, int status, boolean sortedByName) {
        manager.super();
        this.manager = manager;
        this.userId = userId;
        this.status = status;
        this.sortedByName = sortedByName;
    }

    @Override
    public void execute() {
        ArrayList<Friend> result = new ArrayList<>();

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("userId");
        whereClause.append("=");
        whereClause.append(DatabaseUtils.sqlEscapeString(String.valueOf(userId)));
        // Status 4 also requires initiator 0, status 2 matches on status alone, and any other
        // value adds no status filter, so all of the user's friendships are read.
        if (status == 4) {
            whereClause.append(" AND ");
            whereClause.append("status");
            whereClause.append("=");
            whereClause.append(4);
            whereClause.append(" AND ");
            whereClause.append("initiator");
            whereClause.append("=");
            whereClause.append(0);
        } else if (status == 2) {
            whereClause.append(" AND ");
            whereClause.append("status");
            whereClause.append("=");
            whereClause.append(2);
        }
        Cursor cursor = manager.contentResolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS,
                null,
                whereClause.toString(),
                null,
                null);

        HashMap<String, Friendship> friendships = new HashMap<>();
        StringBuilder friendIds = new StringBuilder();
        Friendship friendship;
        while (cursor.moveToNext()) {
            friendship = new Friendship();
            friendship.setId(cursor.getString(cursor.getColumnIndex("_id")));
            friendship.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            friendship.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            friendship.setFriendId(cursor.getString(cursor.getColumnIndex("friendId")));
            friendship.setUpdatedAt(cursor.getLong(cursor.getColumnIndex("updatedAt")));
            friendship.setCreatedAt(cursor.getLong(cursor.getColumnIndex("createdAt")));
            // Stored as an integer; only 1 counts as true.
            friendship.setInitiator(cursor.getInt(cursor.getColumnIndex("initiator")) == 1);
            // Keyed by friend id: if two rows share a friend id the later one wins, while the id
            // is still listed twice.
            friendships.put(friendship.getFriendId(), friendship);

            friendIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(friendship.getFriendId())));
            friendIds.append(",");
        }
        // Drops the trailing comma, so 'x','y', becomes 'x','y'; with no friendships the list
        // stays empty and the user query gets "_id IN ()".
        if (friendIds.length() > 0) {
            friendIds.deleteCharAt(friendIds.length() - 1);
        }

        CursorHelper.closeCursor(cursor);

        FriendsUser friendsUser;
        // By name, rows sort on first name and then last name ignoring case; otherwise the highest
        // rowid comes first.
        String sortOrder = (sortedByName ? "firstName COLLATE NOCASE, lastName COLLATE NOCASE" : "rowid DESC");
        cursor = manager.contentResolver.query(UsersFacade.CONTENT_URI_USERS, null, "_id IN (" + friendIds.toString() + ")", null, sortOrder);
        while (cursor.moveToNext()) {
            friendsUser = new FriendsUser();
            friendsUser.setId(cursor.getString(cursor.getColumnIndex("_id")));
            friendsUser.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
            friendsUser.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
            friendsUser.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
            friendsUser.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
            friendsUser.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
            friendsUser.setUpdatedAt(cursor.getLong(cursor.getColumnIndex("updatedAt")));
            friendsUser.setCreatedAt(cursor.getLong(cursor.getColumnIndex("createdAt")));
            friendsUser.setProfileUrl(cursor.getString(cursor.getColumnIndex("profileUrl")));

            // Pairing relies on the user _id equalling the friendship's friendId; a friendship
            // without a user row yields no Friend.
            result.add(new Friend(friendsUser, friendships.get(friendsUser.getId())));
        }
        CursorHelper.closeCursor(cursor);

        setResult(result);
    }
}
