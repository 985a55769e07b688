/*
 * Supplies ObbeVikInteractor instances: each get builds one from the current resolver and then
 * runs the members injector on it. The constructor has already injected trainingPlanInteractor and
 * built its observables from it. The second injection therefore only replaces the field and leaves
 * the week status stream that was already built unchanged.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.squareup.sqlbrite.BriteContentResolver;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ObbeVikInteractor_Factory implements Factory<ObbeVikInteractor> {
    private final MembersInjector<ObbeVikInteractor> membersInjector;
    private final Provider<BriteContentResolver> resolverProvider;

    private ObbeVikInteractor_Factory(final MembersInjector<ObbeVikInteractor> membersInjector, final Provider<BriteContentResolver> resolverProvider) {
        // These asserts run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
    }

    public static ObbeVikInteractor_Factory create(final MembersInjector<ObbeVikInteractor> membersInjector, final Provider<BriteContentResolver> provider) {
        return new ObbeVikInteractor_Factory(membersInjector, provider);
    }

    @Override
    public ObbeVikInteractor get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ObbeVikInteractor(this.resolverProvider.get()));
    }
}
