/*
 * Names content events by camelCase strings and builds Bundle payloads for subscription data and
 * token data.
 */
package com.dradatro.android.content.react.events;

import android.os.Bundle;

import com.dradatro.android.util.StringUtil;

public enum ContentEvent
{
    ReloadData("reloadData"),
    ReloadDataSilently("reloadDataSilently"),
    FriendsLoaded("friendsLoaded"),
    AvatarUploadStarted("avatarUploadStarted"),
    AvatarUploadFinished("avatarUploadFinished"),
    AndroidNavigationChanged("androidNavigationChanged"),
    AndroidOnResume("androidOnResume"),
    UserDataChanged("userDataChanged"),
    UserPurchasedPremium("userPurchasedPremium"),
    FacebookAccessTokenChanged("facebookAccessTokenChanged"),
    ResetModule("resetModule");

    private final String eventName;

    ContentEvent(String value)
    {
        eventName = value;
    }

    /**
     * Returns the camelCase event name rather than the constant name, so string use of ReloadData
     * yields "reloadData".
     */
    @Override
    public final String toString()
    {
        return eventName;
    }

    public static Bundle buildSubscriptionBundle(long paidContractSince, String status, long validFrom, long validTo)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("paidContractSince", paidContractSince);
        // A null status leaves the "status" key out, while the three long values are always
        // written.
        if (status != null)
        {
            bundle.putString("status", status);
        }
        bundle.putLong("validFrom", validFrom);
        bundle.putLong("validTo", validTo);
        return bundle;
    }

    public static Bundle buildTokenBundle(String token)
    {
        Bundle bundle = new Bundle();
        // When StringUtil.isEmpty reports the token as empty, the returned Bundle has no "token"
        // key.
        if (!StringUtil.isEmpty(token))
        {
            bundle.putString("token", token);
        }
        return bundle;
    }
}
