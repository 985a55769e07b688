/*
 * Replaces a set of friends in the local friends store in one transaction. Rows for the ids in
 * friends are deleted from the friendships and users tables, the ids still present are read back,
 * and each entry of updates is then updated or inserted depending on whether its id is still
 * present. The result is true after commit, and false after any exception, which rolls everything
 * back.
 */
package com.dradatro.android.friends.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.network.social.data.domainobject.Friend;

import java.util.HashSet;
import java.util.List;

public class FriendsContentProviderManager$1 extends BaseContentProviderManager.ContentProviderManagerOperation<Boolean> {
    public final FriendsContentProviderManager manager;
    public final List<Friend> friends;
    public final List<Friend> updates;

    public FriendsContentProviderManager$1(FriendsContentProviderManager manager, List<Friend> friends, List<Friend> updates) {
        manager.super();
        this.manager = manager;
        this.friends = friends;
        this.updates = updates;
    }

    @Override
    public void execute() {
        String friendId;
        StringBuilder friendIds = new StringBuilder();
        StringBuilder friendshipIds = new StringBuilder();
        // i counts from 1, so only the last element skips the trailing comma; for friends with
        // user ids a and b the list becomes 'a','b', each value quoted by sqlEscapeString.
        int i = 0;
        for (Friend u : friends) {
            i++;
            if (i < friends.size()) {
                friendId = u.getFriendsUser().getId();
                friendIds.append(DatabaseUtils.sqlEscapeString(friendId));
                friendIds.append(",");

                friendshipIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(u.getFriendship().getId())));
                friendshipIds.append(",");
            } else {
                friendId = u.getFriendsUser().getId();
                friendIds.append(DatabaseUtils.sqlEscapeString(friendId));

                friendshipIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(u.getFriendship().getId())));
            }
        }
        try {
            manager.begin();
            manager.contentResolver.delete(UsersFacade.CONTENT_URI_FRIENDSHIPS, "_id IN (" + friendshipIds.toString() + ")", null);
            // Friendships are deleted before users, both by the quoted id lists built above.
            manager.contentResolver.delete(UsersFacade.CONTENT_URI_USERS, "_id IN (" + friendIds.toString() + ")", null);

            // The ids left after the deletes decide between update and insert, so an update whose
            // id was just deleted is inserted again.
            HashSet<String> allFriendshipIds = new HashSet<>();
            Cursor cursor = manager.contentResolver.query(UsersFacade.CONTENT_URI_FRIENDSHIPS, new String[]{"_id"}, null, null, null);
            while (cursor.moveToNext()) {
                allFriendshipIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            }
            CursorHelper.closeCursor(cursor);

            HashSet<String> userIds = new HashSet<>();
            cursor = manager.contentResolver.query(UsersFacade.CONTENT_URI_USERS, new String[]{"_id"}, null, null, null);
            while (cursor.moveToNext()) {
                userIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            }
            CursorHelper.closeCursor(cursor);

            for (Friend u : updates) {
                FriendsContentProviderManager.saveFriendship(manager, u.getFriendship(), allFriendshipIds.contains(u.getFriendship().getId()));
                FriendsContentProviderManager.saveUser(manager, u.getFriendsUser(), userIds.contains(u.getFriendsUser().getId()));
            }
            manager.commit();
        } catch (Exception e) {
            manager.rollback();
            setResult(false);
            return;
        }

        setResult(true);
    }
}
