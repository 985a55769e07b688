/*
 * Declares the injection entry point that fills the injected members of an ObreTroFragment.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

public interface ObreTroComponent {
    void inject(ObreTroFragment obreTroFragment);
}
