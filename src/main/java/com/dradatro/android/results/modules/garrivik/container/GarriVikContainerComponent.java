package com.dradatro.android.results.modules.garrivik.container;

/**
 * Reached through AppComponent.plus(GarriVikContainerModule); it fills the fragment's injected
 * presenter.
 */
public interface GarriVikContainerComponent
{
    void inject(GarriVikContainerFragment garriVikContainerFragment);
}
