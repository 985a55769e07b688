/*
 * Builds the progress-card view model from a stored application, progress-card interactor and
 * connectivity interactor, handing the same three instances to each new
 * ChallengeProgressViewModel.
 */
package com.dradatro.android.challenges.progresscard;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.challenges.progresscard.viewmodel.ChallengeProgressViewModel;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

public final class ChallengeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;
    public final ChallengeProgressContract.Interactor progressCardInteractor;
    public final ConnectivityInteractor connectivityInteractor;

    public ChallengeViewModelFactory(Application application, ChallengeProgressContract.Interactor interactor, ConnectivityInteractor connectivityInteractor) {
        this.application = application;
        this.progressCardInteractor = interactor;
        this.connectivityInteractor = connectivityInteractor;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // Whatever class is requested, the result is a ChallengeProgressViewModel cast unchecked
        // to T; its constructor takes the application as the last argument.
        return (T) new ChallengeProgressViewModel(this.progressCardInteractor, this.connectivityInteractor, this.application);
    }
}
