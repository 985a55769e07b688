/*
 * Mutable holder for one Google user's sign-in data during login. birthday starts at 0 as the
 * unset marker that GoogleInteractor checks, and gender stays null until it is filled in.
 */
package com.dradatro.android.common.logincomponent.google;

public class GoogleUser
{
    public String accountName;
    String firstName;
    String lastName;
    String email;
    String password;
    long birthday;
    String gender;
    String profilePictureUrl;

    public GoogleUser(String firstName, String lastName, String email, String password, String accountName, String profilePictureUrl)
    {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.accountName = accountName;
        this.birthday = 0;
        this.profilePictureUrl = profilePictureUrl;
    }
}
