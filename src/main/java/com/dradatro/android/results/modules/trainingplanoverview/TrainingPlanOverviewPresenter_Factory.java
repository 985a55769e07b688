/*
 * Creates TrainingPlanOverviewPresenter instances for injection. get takes an interactor from the
 * provider, passes it to the constructor and then applies the members injector, which can set the
 * @Inject fields such as application. Unlike the interactor factory, this one receives a members
 * injector through create rather than a no-op type.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainingPlanOverviewPresenter_Factory implements Factory {
    private final MembersInjector<TrainingPlanOverviewPresenter> membersInjector;
    private final Provider<TrainingPlanOverviewInteractor> interactorProvider;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new TrainingPlanOverviewPresenter(this.interactorProvider.get()));
    }

    /**
     * The asserts are active only when assertions are enabled, so with them off a null argument is
     * stored as is.
     */
    private TrainingPlanOverviewPresenter_Factory(MembersInjector<TrainingPlanOverviewPresenter> membersInjector, Provider<TrainingPlanOverviewInteractor> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.interactorProvider = provider;
    }

    public static TrainingPlanOverviewPresenter_Factory create(MembersInjector membersInjector, Provider provider) {
        return new TrainingPlanOverviewPresenter_Factory(membersInjector, provider);
    }
}
