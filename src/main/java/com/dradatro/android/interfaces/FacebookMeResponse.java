package com.dradatro.android.interfaces;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * The fields of the Graph "me" request that the app asks for (id, about, birthday, email,
 * first_name, gender, last_name, token_for_business).
 */
public class FacebookMeResponse {
    private Long id;
    private String about;
    private Calendar birthday;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    private String gender;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("token_for_business")
    private String tokenForBusiness;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAbout() {
        return about;
    }

    public Calendar getBirthday() {
        return birthday;
    }

    public void setBirthday(Calendar birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTokenForBusiness() {
        return tokenForBusiness;
    }
}
