/*
 * Contract the marketing consent screen uses to submit an accepted consent and to fetch its two
 * error messages.
 */
package com.dradatro.android.challenges.marketing.model;

import com.dradatro.android.events.data.Challenge;
import com.dradatro.android.events.data.event.UserStatus;

import io.reactivex.Observable;

public interface MarketingModel {
    Observable<UserStatus> acceptMarketingConsent(Challenge event);
    String getNoInternetErrorText();
    String getUnknownErrorText();
}
