/*
 * Gives the friends feature access to its local store through a ContentResolver on the friendships
 * and users URIs. Callers share one lazily created instance. Transactions run as queries on the
 * transaction URI, and the numbered operation classes call begin, commit, rollback and the static
 * save helpers inside their execute. loadFriends runs such an operation synchronously, and
 * updateFriendshipStatuses copies stored statuses onto Friend objects from a search.
 */
package com.dradatro.android.friends.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dradatro.android.common.contentProvider.BaseContentProvider;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import java.util.HashMap;
import java.util.List;

public class FriendsContentProviderManager extends BaseContentProviderManager {

    public final ContentResolver contentResolver;

    /**
     * Set by the first getInstance call and shared afterwards.
     */
    public static FriendsContentProviderManager instance;

    public FriendsContentProviderManager(Context context) {
        // Only the application context's resolver is stored; the passed context itself is not
        // kept.
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Transactions go through a query on the transaction URI, with the command word as the
     * selection argument. Every begin is followed by exactly one commit or rollback.
     */
    public void begin() {
        CursorHelper.closeCursor(contentResolver.query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null));
    }

    public void commit() {
        CursorHelper.closeCursor(contentResolver.query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null));
    }

    public void rollback() {
        CursorHelper.closeCursor(contentResolver.query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null));
    }

    public static FriendsContentProviderManager getInstance(Context context) {
        // The first caller's context decides the resolver; later calls ignore their argument.
        if (instance == null) {
            instance = new FriendsContentProviderManager(context);
        }
        return instance;
    }

    public List<Friend> loadFriends(final String userId, final int status, final boolean sortedByName) {
        FriendsContentProviderManager$5 operation = new FriendsContentProviderManager$5(this, userId, status, sortedByName);
        // Runs on the caller's thread and returns only after both queries have finished.
        operation.execute();
        return operation.getResult();
    }

    public void updateFriendshipStatuses(List<Friend> users, final String userId) {
        // Empty input returns before any query is made.
        if (users.isEmpty()) {
            return;
        }

        // The capacity guesses about 15 characters per id; the builder grows if the ids are
        // longer.
        StringBuilder whereClause = new StringBuilder(15 * users.size())
                .append("friendId IN (");

        boolean first = true;
        HashMap<String, Friend> map = new HashMap<>(users.size());
        for (Friend u : users) {
            // Only friends whose friendship belongs to userId are looked up, and the others keep
            // their status; the map lets each result row find its Friend directly by friend id.
            if (u.getFriendship().getUserId().equals(userId)) {
                map.put(u.getFriendship().getFriendId(), u);

                if (first) {
                    first = false;
                } else {
                    whereClause.append(",");
                }
                whereClause.append(DatabaseUtils.sqlEscapeString(u.getFriendship().getFriendId()));
            }
        }
        whereClause.append(")");

        String friendId;
        int status;
        boolean isInitiator;
        Cursor c = contentResolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS,
                new String[]{"friendId", "initiator", "status"},
                whereClause.toString(),
                null,
                null);
        Friend friend;
        // A null or empty cursor leaves every Friend as it was.
        if (c != null && c.moveToFirst()) {
            do {
                friendId = c.getString(c.getColumnIndex("friendId"));
                status = c.getInt(c.getColumnIndex("status"));
                isInitiator = c.getInt(c.getColumnIndex("initiator")) == 1;

                friend = map.get(friendId);
                if (friend != null) {
                    // A stored status of 8 is reported as status 0.
                    if (status == 8) {
                        friend.getFriendship().setStatus(0);
                    } else if (!isInitiator && status == 4) {
                        // a pending friendship we did not initiate is marked as initiated
                        friend.getFriendship().setStatus(4);
                        friend.getFriendship().setInitiator(true);
                    } else {
                        // Any other stored status and initiator flag are copied onto the friend
                        // unchanged.
                        friend.getFriendship().setInitiator(isInitiator);
                        friend.getFriendship().setStatus(status);
                    }
                }
            } while (c.moveToNext());
            CursorHelper.closeCursor(c);
        } else {
            CursorHelper.closeCursor(c);
        }
    }

    public static void saveFriendship(FriendsContentProviderManager contentProviderManager, Friendship friendship, boolean update) {
        ContentValues values = new ContentValues();
        values.put("_id", friendship.getId());
        values.put("userId", friendship.getUserId());
        values.put("friendId", friendship.getFriendId());
        values.put("status", friendship.getStatus());
        values.put("initiator", friendship.getInitiator());
        values.put("updatedAt", friendship.getUpdatedAt());
        values.put("createdAt", friendship.getCreatedAt());
        // With update set, the row is chosen by its _id; callers set the flag from ids they have
        // read back, as FriendsContentProviderManager$1 does.
        if (update) {
            contentProviderManager.contentResolver.update(UsersFacade.CONTENT_URI_FRIENDSHIPS, values, "_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(friendship.getId())), null);
        } else {
            contentProviderManager.contentResolver.insert(UsersFacade.CONTENT_URI_FRIENDSHIPS, values);
        }
    }

    public static void saveUser(FriendsContentProviderManager contentProviderManager, FriendsUser user, boolean update) {
        ContentValues values = new ContentValues();
        values.put("_id", user.getId());
        values.put("firstName", user.getFirstName());
        values.put("lastName", user.getLastName());
        values.put("avatarUrl", user.getAvatarUrl());
        values.put("cityName", user.getCityName());
        values.put("countryCode", user.getCountryCode());
        // Only these seven columns are written for a user.
        values.put("profileUrl", user.getProfileUrl());
        if (update) {
            contentProviderManager.contentResolver.update(UsersFacade.CONTENT_URI_USERS, values, "_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(user.getId())), null);
        } else {
            contentProviderManager.contentResolver.insert(UsersFacade.CONTENT_URI_USERS, values);
        }
    }
}
