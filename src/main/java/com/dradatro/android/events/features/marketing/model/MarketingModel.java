/*
 * Contract a marketing consent screen uses: a request that accepts consent for an event, plus the
 * texts to show for unknown and no-internet errors.
 */
package com.dradatro.android.events.features.marketing.model;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Observable;

public interface MarketingModel {

    Observable<UserStatus> acceptMarketingConsent(BaseEvent event);

    String getUnknownErrorText();

    String getNoInternetErrorText();
}
