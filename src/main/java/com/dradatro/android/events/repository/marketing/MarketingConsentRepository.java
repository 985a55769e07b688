/*
 * Contract for accepting an event's marketing consent, returning the updated user status as a
 * single result.
 */
package com.dradatro.android.events.repository.marketing;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Single;

public interface MarketingConsentRepository {

    Single<UserStatus> acceptMarketingConsent(BaseEvent event);
}
