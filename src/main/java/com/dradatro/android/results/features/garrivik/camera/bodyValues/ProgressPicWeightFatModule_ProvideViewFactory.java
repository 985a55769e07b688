/*
 * Exposes the module's provideView as a Factory; each get() reads the module's public view field
 * afresh, so a reassigned field shows up on the next lookup.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract.View;

import dagger.internal.Factory;

import java.util.Objects;

public final class ProgressPicWeightFatModule_ProvideViewFactory implements Factory<View> {
    private final ProgressPicWeightFatModule module;

    public ProgressPicWeightFatModule_ProvideViewFactory(ProgressPicWeightFatModule progressPicWeightFatModule) {
        this.module = progressPicWeightFatModule;
    }

    public static ProgressPicWeightFatModule_ProvideViewFactory create(ProgressPicWeightFatModule progressPicWeightFatModule) {
        return new ProgressPicWeightFatModule_ProvideViewFactory(progressPicWeightFatModule);
    }

    public static View provideView(ProgressPicWeightFatModule progressPicWeightFatModule) {
        // A null view field makes this throw NullPointerException with the given message rather
        // than hand out a null view.
        return Objects.requireNonNull(progressPicWeightFatModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public View get() {
        return provideView(this.module);
    }
}
