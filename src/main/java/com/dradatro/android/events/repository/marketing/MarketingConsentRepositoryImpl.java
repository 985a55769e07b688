/*
 * Repository implementation that forwards consent requests unchanged to a remote source, adding no
 * caching or transformation of its own.
 */
package com.dradatro.android.events.repository.marketing;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.repository.remote.MarketingConsentRemoteRepository;
import com.dradatro.android.network.events.data.user.UserStatus;

import io.reactivex.Single;

public final class MarketingConsentRepositoryImpl implements MarketingConsentRepository {
    public MarketingConsentRepositoryImpl(MarketingConsentRemoteRepository remoteRepository) {
        super();
        this.remoteRepository = remoteRepository;
    }

    /**
     * With MarketingConsentRemote as the source, events that are neither challenges nor races
     * throw here immediately rather than failing through the Single.
     */
    public Single<UserStatus> acceptMarketingConsent(BaseEvent event) {
        return this.remoteRepository.acceptMarketingConsent(event);
    }

    public final MarketingConsentRemoteRepository remoteRepository;
}
