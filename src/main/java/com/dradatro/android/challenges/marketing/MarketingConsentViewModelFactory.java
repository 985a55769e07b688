/*
 * Creates the marketing consent view model for one challenge. It pairs the stored challenge and
 * tracking interactor with a marketing model built around the challenges repository.
 */
package com.dradatro.android.challenges.marketing;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.challenges.marketing.model.ChallengeMarketingModel;
import com.dradatro.android.challenges.marketing.viewmodel.MarketingViewModel;
import com.dradatro.android.challenges.repository.ChallengesRepo;
import com.dradatro.android.challenges.tracking.TrackingInteractor;
import com.dradatro.android.events.data.Challenge;

public final class MarketingConsentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Challenge challenge;
    public final ChallengesRepo challengesRepo;
    public final TrackingInteractor trackingInteractor;

    public MarketingConsentViewModelFactory(Challenge challenge, ChallengesRepo challengesRepo, TrackingInteractor trackingInteractor) {
        this.challenge = challenge;
        this.challengesRepo = challengesRepo;
        this.trackingInteractor = trackingInteractor;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // A fresh ChallengeMarketingModel is built on every create call, so view models from one
        // factory share the repository and tracking interactor but not the model; the cls argument
        // is not consulted and the cast to T is unchecked.
        return (T) new MarketingViewModel(RtApplication.getInstance(), this.challenge, new ChallengeMarketingModel(RtApplication.getInstance(), this.challengesRepo), this.trackingInteractor);
    }
}
