/*
 * Fills a NutritionGuideTeaserView's presenter field: create wraps a Provider, and each
 * injectMembers call casts the object, rejects null, then assigns one presenterProvider.get()
 * result.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NutritionGuideTeaserView_MembersInjector implements MembersInjector {
    private final Provider<NutritionGuidePresenter> presenterProvider;

    private NutritionGuideTeaserView_MembersInjector(Provider<NutritionGuidePresenter> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<NutritionGuideTeaserView> create(Provider<NutritionGuidePresenter> provider) {
        return new NutritionGuideTeaserView_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        NutritionGuideTeaserView view = (NutritionGuideTeaserView) instance;
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider afresh, so whether views share one presenter depends on the
        // provider's scoping, not on this class.
        view.presenter = presenterProvider.get();
    }
}
