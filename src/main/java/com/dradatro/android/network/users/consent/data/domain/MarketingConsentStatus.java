package com.dradatro.android.network.users.consent.data.domain;

import androidx.annotation.Keep;

/**
 * Enum which represents the marketing consent status of a user.
 *
 * <ul>
 * <li>{@code UNDEFINED} The user has not decided yet if he wants to accept or decline marketing consents;</li>
 * <li>{@code ACCEPTED} The user has accepted marketing consents;</li>
 * <li>{@code NOT_ACCEPTED} The user has not accepted marketing consents;</li>
 * </ul>
 */
@Keep
public enum MarketingConsentStatus {
    /**
     * The user has not decided yet if he wants to accept or decline marketing consents
     */
    UNDEFINED("UNDEFINED"),

    /**
     * The user has accepted marketing consents
     */
    ACCEPTED("ACCEPTED"),

    /**
     * The user has not accepted marketing consents
     */
    NOT_ACCEPTED("NOT_ACCEPTED");

    /**
     * String form of each status, set per constant. It equals the constant's name now, but
     * renaming a constant leaves this string unchanged.
     */
    private final String status;

    MarketingConsentStatus(String status) {
        this.status = status;
    }

    public final String getStatus$network_users_release() {
        return status;
    }
}
