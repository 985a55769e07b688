/*
 * Builds the challenge history view model from a progress-card interactor, a connectivity
 * interactor, a tracking interactor and the application. The constructor settles which tracking
 * interactor to keep before any create call, so every view model from one factory shares the same
 * choice.
 */
package com.dradatro.android.challenges.history;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.challenges.history.viewmodel.ChallengeHistoryViewModel;
import com.dradatro.android.challenges.progresscard.ChallengeProgressContract;
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor;
import com.dradatro.android.challenges.tracking.TrackingInteractor;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

public final class ChallengeHistoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;
    public final ChallengeProgressContract.Interactor progressCardInteractor;
    public final ConnectivityInteractor connectivityInteractor;
    public final TrackingInteractor trackingInteractor;

    public ChallengeHistoryViewModelFactory(Application application, ChallengeProgressContract.Interactor interactor, ConnectivityInteractor connectivityInteractor, TrackingInteractor trackingInteractor, int defaultsMask) {
        // bit 3 of the mask: fall back to the default tracking interactor
        TrackingInteractor challengeTrackingInteractor = (defaultsMask & 8) != 0 ? new ChallengeTrackingInteractor(application, TrackingProvider.getInstance().tracker) : trackingInteractor;
        // With defaultsMask 9 (binary 1001) the test against 8 is true and the passed
        // trackingInteractor is ignored; with 7 (binary 0111) it is false and the passed one is
        // kept.
        this.application = application;
        this.progressCardInteractor = interactor;
        this.connectivityInteractor = connectivityInteractor;
        this.trackingInteractor = challengeTrackingInteractor;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // The argument order differs from the constructor's: here the application goes last.
        return (T) new ChallengeHistoryViewModel(this.progressCardInteractor, this.connectivityInteractor, this.trackingInteractor, this.application);
    }
}
