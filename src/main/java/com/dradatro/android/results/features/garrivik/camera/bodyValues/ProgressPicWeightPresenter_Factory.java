/*
 * Creates weight and fat presenters for injection: get() takes a view and a user repository from
 * their providers and passes them to newInstance, which calls the presenter constructor, so each
 * get() returns a new presenter. newInstance can also be called directly with values already in
 * hand.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract.View;
import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressPicWeightPresenter_Factory implements Factory<ProgressPicWeightPresenter> {
    private final Provider<View> viewProvider;
    private final Provider<UserRepo> userRepoProvider;

    public ProgressPicWeightPresenter_Factory(Provider<View> viewProvider, Provider<UserRepo> userRepoProvider) {
        this.viewProvider = viewProvider;
        this.userRepoProvider = userRepoProvider;
    }

    public static ProgressPicWeightPresenter_Factory create(Provider<View> viewProvider, Provider<UserRepo> userRepoProvider) {
        return new ProgressPicWeightPresenter_Factory(viewProvider, userRepoProvider);
    }

    public static ProgressPicWeightPresenter newInstance(View view, UserRepo userRepo) {
        return new ProgressPicWeightPresenter(view, userRepo);
    }

    @Override
    public ProgressPicWeightPresenter get() {
        // Providers are read view first, then repository, matching the constructor's argument
        // order.
        return newInstance(this.viewProvider.get(), this.userRepoProvider.get());
    }
}
