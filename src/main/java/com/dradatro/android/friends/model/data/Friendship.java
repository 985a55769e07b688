package com.dradatro.android.friends.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents a friendship social item.
 */
public class Friendship implements Parcelable {
    /**
     * Indicates that this status was not set.
     */
    public static final int STATUS_NONE = 0;
    /**
     * Indicates an accepted friendship.
     */
    public static final int STATUS_ACCEPTED = 2;
    /**
     * Indicates a pending (incoming/outgoing) friendship request.
     */
    public static final int STATUS_PENDING = 4;
    /**
     * Indicates a declined request.
     */
    public static final int STATUS_DECLINED = 8;
    /**
     * Indicates a deleted friendship.
     */
    public static final int STATUS_DELETED = 16;

    /**
     * Parcelable requires this; it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<Friendship> CREATOR = new Creator<Friendship>() {
        @Override
        public Friendship createFromParcel(Parcel in) {
            return new Friendship(in);
        }

        @Override
        public Friendship[] newArray(int size) {
            return new Friendship[size];
        }
    };

    public String id;
    public int status;
    public String userId;
    public String friendId;
    public long createdAt;
    public long updatedAt;
    public boolean initiator;

    public Friendship() {
    }

    /**
     * Construct a friendship instance.
     *
     * @param id     the id of the friendship
     * @param status the status of the friendship
     * @param user   the id of the user
     * @param friend the id of the user to friend with the user
     * @param init   <code>true</code> if the user initiated the friendship
     */
    public Friendship(String id, int status, String user, String friend, boolean init) {
        this.id = id;
        this.status = status;
        userId = user;
        friendId = friend;
        initiator = init;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field.
     */
    public Friendship(Parcel in) {
        id = in.readString();
        status = in.readInt();
        userId = in.readString();
        friendId = in.readString();
        // initiator travels as a byte, 1 for true and 0 for false.
        initiator = in.readByte() != 0;
        createdAt = in.readLong();
        updatedAt = in.readLong();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(userId);
        dest.writeString(friendId);
        dest.writeByte((byte) (initiator ? 1 : 0));
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Matching is exact and case-sensitive. Both "none" and any unknown value give STATUS_NONE,
     * and a null value throws NullPointerException from the string switch.
     */
    public void setStatus(String value) {
        switch (value) {
        case "deleted":
            status = STATUS_DELETED;
            break;
        case "none":
            status = STATUS_NONE;
            break;
        case "pending":
            status = STATUS_PENDING;
            break;
        case "accepted":
            status = STATUS_ACCEPTED;
            break;
        case "declined":
            status = STATUS_DECLINED;
            break;
        default:
            status = STATUS_NONE;
            break;
        }
    }
}
