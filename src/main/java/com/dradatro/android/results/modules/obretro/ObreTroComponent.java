/*
 * Injection entry point that fills the @Inject fields of an ObreTroFragment.
 */
package com.dradatro.android.results.modules.obretro;

public interface ObreTroComponent {
    void inject(ObreTroFragment obreTroFragment);
}
