/*
 * Gives the marketing consent screen a consent request and its two localized error messages.
 * Accepting consent passes straight to MarketingConsentRepository with the same event. The error
 * texts come from string resources through the stored Context, so they follow the device locale.
 */
package com.dradatro.android.events.features.marketing.model;

import android.content.Context;

import com.dradatro.android.events.R;
import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.repository.marketing.MarketingConsentRepository;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Observable;

public final class EventMarketingConsentModel implements MarketingModel {
    public EventMarketingConsentModel(Context context, MarketingConsentRepository marketingConsentRepository) {
        super();
        this.context = context;
        this.marketingConsentRepository = marketingConsentRepository;
    }

    /**
     * With MarketingConsentRepositoryImpl and MarketingConsentRemote behind it, an event that is
     * neither a challenge nor a race, or has no user status, throws here at call time rather than
     * as a stream error.
     */
    public Observable<UserStatus> acceptMarketingConsent(BaseEvent event) {
        return this.marketingConsentRepository.acceptMarketingConsent(event).u();
    }

    public String getUnknownErrorText() {
        return this.context.getString(R.string.events_list_service_not_available_message);
    }

    public String getNoInternetErrorText() {
        return this.context.getString(R.string.events_no_internet_state);
    }

    public final Context context;
    public final MarketingConsentRepository marketingConsentRepository;
}
