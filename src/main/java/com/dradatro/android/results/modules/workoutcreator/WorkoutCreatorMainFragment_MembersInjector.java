/*
 * Injects this screen's presenter through Dagger. `injectMembers` casts its argument to the
 * fragment, rejects null with a `NullPointerException` and otherwise passes the stored presenter
 * provider to `MvpFragment_MembersInjector.injectPresenter`.
 */
package com.dradatro.android.results.modules.workoutcreator;

import com.dradatro.android.results.mvp.base.MvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutCreatorMainFragment_MembersInjector implements MembersInjector {
    private final Provider<WorkoutCreatorMainPresenter> presenterProvider;

    private WorkoutCreatorMainFragment_MembersInjector(Provider<WorkoutCreatorMainPresenter> provider) {
        // Rejects a null provider only when assertions are enabled at run time.
        assert provider == null ? false : true;
        this.presenterProvider = provider;
    }

    /**
     * Takes a raw `Provider`, so nothing checks the element type until `injectPresenter` uses it.
     */
    public static WorkoutCreatorMainFragment_MembersInjector create(Provider provider) {
        return new WorkoutCreatorMainFragment_MembersInjector(provider);
    }

    @Override // dagger.MembersInjector
    public final void injectMembers(Object instance) {
        WorkoutCreatorMainFragment workoutCreatorMainFragment = (WorkoutCreatorMainFragment) instance;
        if (workoutCreatorMainFragment != null) {
            MvpFragment_MembersInjector.injectPresenter(workoutCreatorMainFragment, this.presenterProvider);
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
