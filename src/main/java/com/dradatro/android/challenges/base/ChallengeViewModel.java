/*
 * Base view model for challenge screens that gives subclasses one CompositeDisposable for their
 * RxJava subscriptions and acts on it in onCleared.
 */
package com.dradatro.android.challenges.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class ChallengeViewModel extends AndroidViewModel {
    public final CompositeDisposable disposables;

    public ChallengeViewModel(Application application) {
        super(application);
        // Created once per view model, so every subscription a subclass adds here shares the view
        // model's lifetime.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        this.disposables.b();
    }
}
