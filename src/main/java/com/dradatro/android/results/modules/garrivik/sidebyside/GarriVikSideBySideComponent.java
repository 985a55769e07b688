/*
 * Dagger component whose single inject call fills the fragment's injected fields.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

public interface GarriVikSideBySideComponent {
    void inject(GarriVikSideBySideFragment garriVikSideBySideFragment);
}
