/*
 * A Dagger factory that builds a new WorkoutCreatorMainPresenter on every get(), using the
 * interactor provider, and passes it through the no-op members injector. The constructor and
 * create take the view provider before the interactor provider, so callers must pass them in that
 * order. Both providers are accepted as raw types and stored without a type check.
 */
package com.dradatro.android.results.modules.workoutcreator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkoutCreatorMainPresenter_Factory implements Factory<WorkoutCreatorMainPresenter>
{
    private final MembersInjector<WorkoutCreatorMainPresenter> membersInjector;
    private final Provider<WorkoutCreatorMainContract.Interactor> interactorProvider;
    private final Provider<WorkoutCreatorMainContract.View> viewProvider;
    
    private WorkoutCreatorMainPresenter_Factory(final MembersInjectors.NoOpMembersInjector noOpMembersInjector, final Provider provider, final Provider provider2) {
        assert noOpMembersInjector != null;
        // The no-op injector is cast to the presenter's injector type, which is unchecked at
        // runtime.
        this.membersInjector = (MembersInjector<WorkoutCreatorMainPresenter>) (MembersInjector) noOpMembersInjector;
        assert provider != null;
        this.viewProvider = provider;
        assert provider2 != null;
        this.interactorProvider = provider2;
    }
    
    public static WorkoutCreatorMainPresenter_Factory create(final MembersInjectors.NoOpMembersInjector noOpMembersInjector, final Provider provider, final Provider provider2) {
        return new WorkoutCreatorMainPresenter_Factory(noOpMembersInjector, provider, provider2);
    }
    
    @Override
    public final WorkoutCreatorMainPresenter get() {
        final MembersInjector<WorkoutCreatorMainPresenter> injector = this.membersInjector;
        this.viewProvider.get();
        final WorkoutCreatorMainContract.Interactor interactor = this.interactorProvider.get();
        // The no-op injector injects nothing, so the presenter is returned exactly as the
        // constructor built it.
        return MembersInjectors.injectMembers(injector, new WorkoutCreatorMainPresenter(interactor));
    }
}
