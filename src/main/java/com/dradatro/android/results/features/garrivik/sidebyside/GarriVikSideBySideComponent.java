/*
 * Dagger component contract that fills a GarriVikSideBySideFragment's injected fields.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

public interface GarriVikSideBySideComponent {
    void inject(GarriVikSideBySideFragment fragment);
}
