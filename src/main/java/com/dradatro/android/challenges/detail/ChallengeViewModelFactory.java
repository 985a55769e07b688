/*
 * Supplies the challenge detail screen's view model with its collaborators. The constructor stores
 * seven dependencies, and each create call passes them into a new ChallengeDetailsViewModel,
 * together with the application instance from RtApplication.
 */
package com.dradatro.android.challenges.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.challenges.detail.model.EventsModel;
import com.dradatro.android.challenges.detail.viewmodel.ChallengeDetailsViewModel;
import com.dradatro.android.challenges.detail.viewmodel.ChallengesExtras;
import com.dradatro.android.challenges.leaderboard.LeaderboardModel;
import com.dradatro.android.challenges.tracking.TrackingInteractor;
import com.dradatro.android.events.event.EventInteractor;
import com.dradatro.android.events.event.joinleave.BaseEventJoinLeaveInteractor;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

public final class ChallengeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * These public final fields are fixed at construction, so every view model this factory
     * creates receives these same instances.
     */
    public final ChallengesExtras extras;
    public final EventsModel eventsModel;
    public final LeaderboardModel leaderboardModel;
    public final BaseEventJoinLeaveInteractor joinLeaveInteractor;
    public final EventInteractor eventInteractor;
    public final ConnectivityInteractor connectivityInteractor;
    public final TrackingInteractor trackingInteractor;

    public ChallengeViewModelFactory(ChallengesExtras extras, EventsModel eventsModel, LeaderboardModel leaderboardModel, BaseEventJoinLeaveInteractor baseEventJoinLeaveInteractor, EventInteractor eventInteractor, ConnectivityInteractor connectivityInteractor, TrackingInteractor trackingInteractor) {
        this.extras = extras;
        this.eventsModel = eventsModel;
        this.leaderboardModel = leaderboardModel;
        this.joinLeaveInteractor = baseEventJoinLeaveInteractor;
        this.eventInteractor = eventInteractor;
        this.connectivityInteractor = connectivityInteractor;
        this.trackingInteractor = trackingInteractor;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // The requested class is not consulted: each call builds a new ChallengeDetailsViewModel,
        // and the cast to T is unchecked, so a request for an unrelated ViewModel type fails with
        // a ClassCastException where the caller uses the result, not here.
        return (T) new ChallengeDetailsViewModel(RtApplication.getInstance(), this.extras, this.eventsModel, this.leaderboardModel, this.joinLeaveInteractor, this.eventInteractor, this.connectivityInteractor, this.trackingInteractor);
    }
}
