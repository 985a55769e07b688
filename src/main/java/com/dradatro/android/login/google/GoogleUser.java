/*
 * Holds the profile data collected for a Google login and registration as a Serializable value;
 * GoogleInteractor fills and reads these fields directly.
 */
package com.dradatro.android.login.google;

import com.dradatro.android.login.registration.RegistrationData;

import java.io.Serializable;

public class GoogleUser implements Serializable {
    String username;
    String password;
    String firstName;
    String lastName;
    public String email;
    /**
     * Epoch milliseconds, read through Calendar by GoogleInteractor; as a primitive it is never
     * null.
     */
    long birthday;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    String gender;
    String accessToken;

    public GoogleUser(String username, String password, String firstName, String lastName, String email, long birthday, String accessToken) {
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.birthday = birthday;
        this.accessToken = accessToken;
    }

    public static GoogleUser fromRegistrationData(RegistrationData registrationData) {
        return new GoogleUser(registrationData.firstName, registrationData.lastName, registrationData.email,
                registrationData.password, registrationData.nickname, registrationData.birthday, registrationData.languageCode);
    }
}
