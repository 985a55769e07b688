/*
 * Builds the about screen's view model from the challenge and tracking interactor given at
 * construction; each create call makes a new AboutViewModel with a fresh ChallengeAboutModel, both
 * using the RtApplication instance.
 */
package com.dradatro.android.challenges.about;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.challenges.about.model.ChallengeAboutModel;
import com.dradatro.android.challenges.about.viewmodel.AboutViewModel;
import com.dradatro.android.challenges.tracking.TrackingInteractor;
import com.dradatro.android.events.data.Challenge;

public final class AboutViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final Challenge challenge;
    public final TrackingInteractor trackingInteractor;

    public AboutViewModelFactory(Challenge challenge, TrackingInteractor trackingInteractor) {
        this.challenge = challenge;
        this.trackingInteractor = trackingInteractor;
    }

    /**
     * modelClass is ignored, so callers must ask for AboutViewModel; any other T gets a
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new AboutViewModel(RtApplication.getInstance(),
                challenge,
                new ChallengeAboutModel(RtApplication.getInstance()),
                trackingInteractor
        );
    }
}
