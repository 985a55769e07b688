package com.dradatro.android.results.features.trainingplan.obretro;

import com.squareup.sqlbrite2.BriteContentResolver;

/**
 * Builds the interactor from the content resolver and the presenter from that interactor.
 */
public final class ObreTroModule {

    final ObreTroInteractor provideInteractor(BriteContentResolver briteContentResolver) {
        return new ObreTroInteractor(briteContentResolver);
    }

    /**
     * The presenter is returned as its contract type.
     */
    public final ObreTroContract.Presenter providePresenter(ObreTroInteractor interactor) {
        return new ObreTroPresenter(interactor);
    }
}
