/*
 * Holds the container feature's bindings. It returns the View given to its constructor and maps
 * the concrete repository and presenter onto their contract interfaces. The matching Provide
 * factories call these methods on one module instance.
 */
package com.dradatro.android.results.features.garrivik.container;

public class GarriVikContainerModule {
    GarriVikContainerContract.View view;

    /**
     * The view is stored as given, so a null here makes the view factory throw on get().
     */
    public GarriVikContainerModule(GarriVikContainerContract.View view) {
        this.view = view;
    }

    public GarriVikContainerContract.View provideView() {
        return this.view;
    }

    public GarriVikContainerContract.Repository provideRepository(GarriVikContainerRepository garriVikContainerRepository) {
        return garriVikContainerRepository;
    }

    public GarriVikContainerContract.Presenter providePresenter(GarriVikContainerPresenter garriVikContainerPresenter) {
        return garriVikContainerPresenter;
    }
}
