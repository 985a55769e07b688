/*
 * Gson model for a Google profile response: family_name maps to lastName and given_name to
 * firstName, the other fields map by their own names, and toString prints userId under the label
 * id.
 */
package com.dradatro.android.common.gplus;

import com.google.gson.annotations.SerializedName;

public class GoogleMeResponse {
    private String birthday;
    private String gender;
    private String userId;
    private String picture;
    @SerializedName("family_name")
    private String lastName;
    @SerializedName("given_name")
    private String firstName;
    private String locale;
    
    @Override
    public String toString() {
	    return "GoogleMeResponse [id=" + userId + ", firstName=" + firstName + ", lastName=" + lastName + ", picture=" + picture + ", gender=" + gender + ", birthday=" + birthday + ", locale=" + locale
	            + "]";
    }
}
