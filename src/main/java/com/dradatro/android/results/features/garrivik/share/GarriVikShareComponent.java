/*
 * Declares the one method that injects dependencies into a GarriVikShareDialogFragment.
 */
package com.dradatro.android.results.features.garrivik.share;

public interface GarriVikShareComponent {
    void inject(GarriVikShareDialogFragment garriVikShareDialogFragment);
}
