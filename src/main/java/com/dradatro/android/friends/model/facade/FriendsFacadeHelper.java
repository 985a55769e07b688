/*
 * Converts users and friendships between model objects and database rows: the ToValues methods
 * build ContentValues keyed by the column constants of UserTable and FriendshipTable, and the read
 * methods build a new model object from the cursor's current row. A writer and its reader must use
 * the same column constants, so a column added to a table needs a line in both. The read methods
 * never move the cursor, so the caller must position it on a row first and remains responsible for
 * closing it.
 */
package com.dradatro.android.friends.model.facade;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.friends.model.data.FriendsUser;
import com.dradatro.android.friends.model.data.Friendship;

public class FriendsFacadeHelper {
    /**
     * Serializes a user into a ContentValues object.
     *
     * @param friendsUser The user that should be serialized.
     * @return ContentValues that contain the user data.
     */
    public static ContentValues userToValues(FriendsUser friendsUser) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(UserTable.COLUMN_ID, friendsUser.id);
        contentValues.put(UserTable.COLUMN_FIRST_NAME, friendsUser.firstName);
        contentValues.put(UserTable.COLUMN_LAST_NAME, friendsUser.lastName);
        contentValues.put(UserTable.COLUMN_AVATAR_URL, friendsUser.avatarUrl);
        contentValues.put(UserTable.COLUMN_COUNTRY_CODE, friendsUser.countryCode);
        contentValues.put(UserTable.COLUMN_CITY_NAME, friendsUser.cityName);
        contentValues.put(UserTable.COLUMN_PROFILE_URL, friendsUser.profileUrl);
        return contentValues;
    }

    /**
     * Reads every column that userToValues writes, plus the timestamps, which it never writes.
     */
    public static FriendsUser readUser(Cursor cursor) {
        FriendsUser user = new FriendsUser();

        user.id = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_ID));
        user.firstName = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_FIRST_NAME));
        user.lastName = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_LAST_NAME));
        user.avatarUrl = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_AVATAR_URL));
        user.countryCode = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_COUNTRY_CODE));
        user.cityName = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_CITY_NAME));
        // Timestamps are read as longs even though userToValues never writes them, so their values
        // are whatever the row already holds.
        user.updatedAt = cursor.getLong(cursor.getColumnIndex(UserTable.COLUMN_UPDATED_AT));
        user.createdAt = cursor.getLong(cursor.getColumnIndex(UserTable.COLUMN_CREATED_AT));
        user.profileUrl = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_PROFILE_URL));

        return user;
    }

    /**
     * Unlike userToValues, this writes both timestamps, so the stored values are exactly those on
     * the model object.
     */
    public static ContentValues friendshipToValues(Friendship friendship) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FriendshipTable.COLUMN_ID, friendship.id);
        contentValues.put(FriendshipTable.COLUMN_USER_ID, friendship.userId);
        contentValues.put(FriendshipTable.COLUMN_FRIEND_ID, friendship.friendId);
        contentValues.put(FriendshipTable.COLUMN_STATUS, friendship.status);
        contentValues.put(FriendshipTable.COLUMN_INITIATOR, friendship.initiator);
        contentValues.put(FriendshipTable.COLUMN_UPDATED_AT, friendship.updatedAt);
        contentValues.put(FriendshipTable.COLUMN_CREATED_AT, friendship.createdAt);
        return contentValues;
    }

    /**
     * Reads back every column that friendshipToValues writes. The order differs, which does no
     * harm because each lookup is by column name.
     */
    public static Friendship readFriendship(Cursor cursor) {
        Friendship friendship = new Friendship();
        friendship.id = cursor.getString(cursor.getColumnIndex(FriendshipTable.COLUMN_ID));
        // Status is read as a plain int and is not checked against any set of known values.
        friendship.status = cursor.getInt(cursor.getColumnIndex(FriendshipTable.COLUMN_STATUS));
        friendship.userId = cursor.getString(cursor.getColumnIndex(FriendshipTable.COLUMN_USER_ID));
        friendship.friendId = cursor.getString(cursor.getColumnIndex(FriendshipTable.COLUMN_FRIEND_ID));
        friendship.updatedAt = cursor.getLong(cursor.getColumnIndex(FriendshipTable.COLUMN_UPDATED_AT));
        friendship.createdAt = cursor.getLong(cursor.getColumnIndex(FriendshipTable.COLUMN_CREATED_AT));
        // Only a stored 1 maps to true; a 0 or any other number reads back as false.
        friendship.initiator = cursor.getInt(cursor.getColumnIndex(FriendshipTable.COLUMN_INITIATOR)) == 1;
        return friendship;
    }
}
