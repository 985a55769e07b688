/*
 * Holds an access token and builds the partner connect URL from it, plus URL checks that let a web
 * view tell whether a page still belongs to the connect flow and whether it reports an error. It
 * is Parcelable so it can travel in an Intent to PartnerConnectActivity and back. writeToParcel
 * and the Parcel constructor must write and read the same single string in the same order.
 */
package com.dradatro.android.common.partner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradatro.android.common.ApplicationStatus;

public class PartnerApi implements Parcelable {

    /**
     * Only state; set only from a Parcel, so it is null when the parcel held a null string.
     */
    private String accessToken;

    protected PartnerApi(Parcel in) {
        this.accessToken = in.readString();
    }

    public Uri getAuthUri() {
        String baseUrl;
        // Non-production configurations use the staging site, and the redirect URI is built from
        // the same base so the callback returns to the same environment.
        if (!ApplicationStatus.getInstance().getAppConfiguration().useProductionEnvironment()) {
            baseUrl = "https://staging-web.fitapp.example";
        } else {
            baseUrl = "https://www.fitapp.example";
        }
        // appendQueryParameter percent-encodes each value, so the redirect URI and token can be
        // passed as plain strings.
        return Uri.parse(baseUrl + "/connect/jawbone").buildUpon()
                .appendQueryParameter("redirect_uri", baseUrl + "/auth/jawbone/callback")
                .appendQueryParameter("access_token", accessToken)
                .build();
    }

    public boolean hasErrorParameter(String url) {
        // True when either error key is present at all, even with an empty value, because
        // getQueryParameter returns an empty string rather than null for a key with no value.
        return Uri.parse(url).getQueryParameter("error_status") != null || Uri.parse(url).getQueryParameter("error") != null;
    }

    public boolean isJawboneUrl(String url) {
        // Case-sensitive prefix match: the partner's OAuth pages and both connect pages count as
        // inside the flow, and any other URL ends it.
        return url.startsWith("https://jawbone.com/auth/oauth2") || url.startsWith("https://www.fitapp.example/connect/jawbone") || url.startsWith("https://staging-web.fitapp.example/connect/jawbone");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
    }

    public static final Parcelable.Creator<PartnerApi> CREATOR = new Parcelable.Creator<PartnerApi>() {
        public PartnerApi createFromParcel(Parcel source) {
            return new PartnerApi(source);
        }

        public PartnerApi[] newArray(int size) {
            return new PartnerApi[size];
        }
    };
}
