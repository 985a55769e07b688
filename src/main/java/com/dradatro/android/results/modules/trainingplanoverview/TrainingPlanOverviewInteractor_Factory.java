/*
 * Builds TrainingPlanOverviewInteractor instances for dependency injection. get takes a
 * BriteContentResolver from the provider, passes it to the interactor's constructor and then runs
 * the stored members injector on the result. The injector handed to create is a no-op one, so
 * nothing more is injected after construction.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.squareup.sqlbrite.BriteContentResolver;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainingPlanOverviewInteractor_Factory implements Factory {
    private final MembersInjector<TrainingPlanOverviewInteractor> membersInjector;
    private final Provider<BriteContentResolver> contentResolverProvider;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new TrainingPlanOverviewInteractor(this.contentResolverProvider.get()));
    }

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider passes through
     * here and surfaces as an exception in get.
     */
    private TrainingPlanOverviewInteractor_Factory(MembersInjectors.NoOpMembersInjector noOpMembersInjector, Provider provider) {
        assert noOpMembersInjector != null;
        this.membersInjector = (MembersInjector<TrainingPlanOverviewInteractor>) (MembersInjector) noOpMembersInjector;
        assert provider != null;
        this.contentResolverProvider = provider;
    }

    public static TrainingPlanOverviewInteractor_Factory create(MembersInjectors.NoOpMembersInjector noOpMembersInjector, Provider provider) {
        return new TrainingPlanOverviewInteractor_Factory(noOpMembersInjector, provider);
    }
}
