/*
 * Declares the injection entry point that fills a share dialog fragment's dependencies.
 */
package com.dradatro.android.results.modules.garrivik.share;

public interface GarriVikShareComponent {
    void inject(GarriVikShareDialogFragment garriVikShareDialogFragment);
}
