/*
 * Dagger members injector that sets NutritionGuideTeaserView's presenter field from a provider.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NutritionGuideTeaserView_MembersInjector implements MembersInjector<NutritionGuideTeaserView> {
    private final Provider<NutritionGuidePresenter> presenterProvider;

    private NutritionGuideTeaserView_MembersInjector(Provider<NutritionGuidePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static NutritionGuideTeaserView_MembersInjector create(Provider<NutritionGuidePresenter> presenterProvider) {
        return new NutritionGuideTeaserView_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(NutritionGuideTeaserView instance) {
        // A null target is rejected with an explicit NullPointerException before the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once per injected view, so each view gets whatever presenter
        // instance it returns.
        instance.presenter = this.presenterProvider.get();
    }
}
