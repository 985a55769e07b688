/*
 * Parcelable bundle of a new user's registration inputs (credentials, nickname, birthday, gender,
 * language) plus optional profile values such as names, user id, avatar path, weight and height.
 * It is built from form fields, from server UserData, or empty, and it crosses process boundaries
 * through writeToParcel and the Parcel constructor, which must read the fields in exactly the
 * order they are written. Nullable birthday, weight and height are flattened to 0 when written.
 */
package com.dradatro.android.login.registration;

import android.os.Parcel;
import android.os.Parcelable;

import at.dradatro.server.comm.resources.data.user.UserData;

public class RegistrationData implements Parcelable {
    /**
     * Delegates to the Parcel constructor; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public final RegistrationData createFromParcel(Parcel source) {
            return new RegistrationData(source);
        }

        @Override
        public final RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };
    String avatarPath;
    public Long birthday;
    public String email;
    public String firstName;
    public String gender;
    Float height;
    public String lastName;
    public int languageId;
    public String languageCode;
    public String nickname;
    public String password;
    public Long userId;
    Float weight;

    /**
     * Avatar path, weight and height start as null here, and userId, firstName and lastName keep
     * their default null.
     */
    private RegistrationData(String email, String password, String nickname, Long birthday, String gender, int languageId, String languageCode) {
        this.email = email;
        this.password = password;
        this.nickname = nickname;
        this.avatarPath = null;
        this.birthday = birthday;
        this.gender = gender;
        this.languageId = languageId;
        this.languageCode = languageCode;
        this.weight = null;
        this.height = null;
    }

    // The byte argument only distinguishes this accessible constructor and is ignored
    public RegistrationData(String email, String password, String nickname, Long birthday, String gender, int languageId, String languageCode, byte ignored) {
        this(email, password, nickname, birthday, gender, languageId, languageCode);
    }

    /**
     * Copies only gender, birthday, weight and height from the server data; credentials, nickname
     * and language stay unset, so languageId is 0.
     */
    public static RegistrationData fromUserData(UserData userData) {
        RegistrationData registrationData = new RegistrationData();
        registrationData.gender = userData.getGender();
        registrationData.birthday = userData.getBirthday();
        registrationData.weight = userData.getWeight();
        registrationData.height = userData.getHeight();
        return registrationData;
    }

    public RegistrationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.password);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarPath);
        // A null birthday is written as 0 and cannot be told apart from a real value of 0 when it
        // is read back.
        dest.writeLong(this.birthday != null ? this.birthday.longValue() : 0);
        dest.writeString(this.gender);
        dest.writeInt(this.languageId);
        dest.writeString(this.languageCode);
        // writeValue keeps nulls for userId and the names, unlike the primitive writes used for
        // birthday, weight and height.
        dest.writeValue(this.userId);
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeFloat(this.weight != null ? this.weight.floatValue() : 0.0f);
        dest.writeFloat(this.height != null ? this.height.floatValue() : 0.0f);
    }

    protected RegistrationData(Parcel in) {
        this.email = in.readString();
        this.password = in.readString();
        this.nickname = in.readString();
        this.avatarPath = in.readString();
        // The result is never null, so a birthday that was null before writing comes back as 0.
        this.birthday = Long.valueOf(in.readLong());
        this.gender = in.readString();
        this.languageId = in.readInt();
        this.languageCode = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        // Weight and height likewise come back as 0.0f rather than null.
        this.weight = Float.valueOf(in.readFloat());
        this.height = Float.valueOf(in.readFloat());
    }
}
