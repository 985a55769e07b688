package com.dradatro.android.friends;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a friends screen is started with, handed on as the "friendsConfig" extra: the backend and
 * app identity, the user whose friends are shown (and the one to highlight), the tracking source
 * and how friends are synced.
 */
public class FriendsConfiguration implements Parcelable {

    public String endPoint;
    public String appKey;
    public String appVersion;
    public String appSecret;
    public boolean isPro;
    public boolean isValidLicence;
    public boolean isDebug;
    public int syncPageSize;
    public String userIdToHighlight;
    public boolean syncFriendsWhenShown;
    public String source;
    public String userId;
    public String userName;

    public FriendsConfiguration() {
    }

    public FriendsConfiguration(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    protected FriendsConfiguration(Parcel in) {
        endPoint = in.readString();
        appKey = in.readString();
        appVersion = in.readString();
        appSecret = in.readString();
        isPro = in.readInt() != 0;
        isValidLicence = in.readInt() != 0;
        isDebug = in.readInt() != 0;
        syncPageSize = in.readInt();
        userIdToHighlight = in.readString();
        syncFriendsWhenShown = in.readInt() != 0;
        source = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    public void setUserIdToHighlight(String userIdToHighlight) {
        this.userIdToHighlight = userIdToHighlight;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(endPoint);
        out.writeString(appKey);
        out.writeString(appVersion);
        out.writeString(appSecret);
        out.writeInt(isPro ? 1 : 0);
        out.writeInt(isValidLicence ? 1 : 0);
        out.writeInt(isDebug ? 1 : 0);
        out.writeInt(syncPageSize);
        out.writeString(userIdToHighlight);
        out.writeInt(syncFriendsWhenShown ? 1 : 0);
        out.writeString(source);
        out.writeString(userId);
        out.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendsConfiguration> CREATOR = new Creator<FriendsConfiguration>() {
        @Override
        public FriendsConfiguration createFromParcel(Parcel in) {
            return new FriendsConfiguration(in);
        }

        @Override
        public FriendsConfiguration[] newArray(int size) {
            return new FriendsConfiguration[size];
        }
    };
}
