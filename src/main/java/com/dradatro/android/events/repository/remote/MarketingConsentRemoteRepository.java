/*
 * Remote-side contract for sending an event's marketing consent acceptance and receiving the
 * resulting user status.
 */
package com.dradatro.android.events.repository.remote;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Single;

public interface MarketingConsentRemoteRepository {

    Single<UserStatus> acceptMarketingConsent(BaseEvent baseEvent);
}
