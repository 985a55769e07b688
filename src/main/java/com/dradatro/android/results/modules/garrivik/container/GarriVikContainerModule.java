/*
 * Carries the fragment as the View for the container subcomponent and passes the concrete
 * repository and presenter through unchanged, so the factories can hand them out under the
 * contract types.
 */
package com.dradatro.android.results.modules.garrivik.container;

public class GarriVikContainerModule {
    GarriVikContainerContract.View view;

    public GarriVikContainerModule(GarriVikContainerFragment view) {
        this.view = view;
    }

    public static GarriVikContainerRepository provideRepository(GarriVikContainerRepository garriVikContainerRepository) {
        return garriVikContainerRepository;
    }

    public static GarriVikContainerPresenter providePresenter(GarriVikContainerPresenter garriVikContainerPresenter) {
        return garriVikContainerPresenter;
    }
}
