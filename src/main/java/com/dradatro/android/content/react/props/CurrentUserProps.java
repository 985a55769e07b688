/*
 * Builds the currentUser launch props through chained setters, each writing into the inherited
 * bundle and returning this. String and Integer setters skip null values, so the key stays absent
 * rather than holding null, while boolean and long values are always written. The constructor
 * starts isChinese as false.
 */
package com.dradatro.android.content.react.props;

import android.os.Bundle;

/**
 * The current user configuration passed to React Native on launch.
 */
public class CurrentUserProps extends LaunchProps {

    /******************************************************************************************************************/

    public CurrentUserProps() {
        // populate initial property
        bundle.putBoolean("isChinese", false);
    }

    /******************************************************************************************************************/

    @Override
    public String getKey() {
        return "currentUser";
    }

    /**
     * Calling a setter again with a non-null value replaces the earlier one, while calling it with
     * null keeps the earlier value.
     */
    public CurrentUserProps accessToken(String accessToken) {
        if (accessToken != null) {
            bundle.putString("accessToken", accessToken);
        }
        return this;
    }

    public CurrentUserProps avatarUrl(String avatarUrl) {
        if (avatarUrl != null) {
            bundle.putString("avatarUrl", avatarUrl);
        }
        return this;
    }

    public CurrentUserProps firstName(String firstName) {
        if (firstName != null) {
            bundle.putString("firstName", firstName);
        }
        return this;
    }

    public CurrentUserProps id(String id) {
        if (id != null) {
            bundle.putString("id", id);
        }
        return this;
    }

    public CurrentUserProps isDocomo(boolean isDocomo) {
        bundle.putBoolean("isDocomo", isDocomo);
        return this;
    }

    public CurrentUserProps isGold(boolean isGold) {
        bundle.putBoolean("isGold", isGold);
        return this;
    }

    public CurrentUserProps lastName(String lastName) {
        if (lastName != null) {
            bundle.putString("lastName", lastName);
        }
        return this;
    }

    /**
     * Groups the subscription fields in a nested Bundle under subscription. Each call replaces the
     * whole nested bundle, so a null status in a later call drops a status set by an earlier call.
     */
    public CurrentUserProps subscription(long paidContractSince, String status, long validFrom, long validTo) {
        Bundle subscriptionBundle = new Bundle();
        subscriptionBundle.putLong("paidContractSince", paidContractSince);
        if (status != null) {
            subscriptionBundle.putString("status", status);
        }
        subscriptionBundle.putLong("validFrom", validFrom);
        subscriptionBundle.putLong("validTo", validTo);
        bundle.putBundle("subscription", subscriptionBundle);
        return this;
    }

    /**
     * The Integer is unboxed by putInt only after the null check, so a null value never causes an
     * unboxing failure.
     */
    public CurrentUserProps unitSystemDistance(Integer unitSystemDistance) {
        if (unitSystemDistance != null) {
            bundle.putInt("unitSystemDistance", unitSystemDistance);
        }
        return this;
    }

    public CurrentUserProps unitSystemTemperature(Integer unitSystemTemperature) {
        if (unitSystemTemperature != null) {
            bundle.putInt("unitSystemTemperature", unitSystemTemperature);
        }
        return this;
    }

    public CurrentUserProps unitSystemWeight(Integer unitSystemWeight) {
        if (unitSystemWeight != null) {
            bundle.putInt("unitSystemWeight", unitSystemWeight);
        }
        return this;
    }
}
