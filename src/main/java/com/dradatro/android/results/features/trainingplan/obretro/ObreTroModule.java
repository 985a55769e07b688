/*
 * Has two provider methods that feed each other: provideInteractor yields the ObreTroInteractor,
 * and providePresenter takes that interactor to build the presenter exposed as
 * ObreTroContract.Presenter.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.dradatro.android.results.di.Locator;
import com.dradatro.android.user2.UserServiceLocator;
import com.squareup.sqlbrite2.BriteContentResolver;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Builds the interactor (Locator's plan content provider manager, user repo) and the presenter from that interactor.
 */
public final class ObreTroModule {

    final ObreTroInteractor provideInteractor(BriteContentResolver briteContentResolver) {
        return new ObreTroInteractor(Locator.INSTANCE.getTrainingPlanLocator().getRxContentProvider(), UserServiceLocator.getUserRepo3());
    }

    public final ObreTroContract.Presenter providePresenter(ObreTroInteractor interactor) {
        // Passes the Android main-thread scheduler together with the app context and the model
        // from TrainingPlanModel's companion accessor.
        return new ObreTroPresenter(Locator.INSTANCE.getAppContext(), interactor, AndroidSchedulers.mainThread(), TrainingPlanModel.Companion.getTrainingPlanModel());
    }
}
