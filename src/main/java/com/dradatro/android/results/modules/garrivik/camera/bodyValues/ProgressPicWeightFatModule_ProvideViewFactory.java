/*
 * Supplies the View by returning the view the module was constructed with, so every get yields
 * that same object. If the module's view field is null, get throws with the non-@Nullable message.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressPicWeightFatModule_ProvideViewFactory implements Factory<ProgressPicWeightFatContract.View> {
    private ProgressPicWeightFatModule_ProvideViewFactory(ProgressPicWeightFatModule paramProgressPicWeightFatModule) {
        assert paramProgressPicWeightFatModule != null;
        this.module = paramProgressPicWeightFatModule;
    }

    public final ProgressPicWeightFatContract.View get() {
        return  Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    private final ProgressPicWeightFatModule module;

    public static ProgressPicWeightFatModule_ProvideViewFactory create(ProgressPicWeightFatModule paramProgressPicWeightFatModule) {
        return new ProgressPicWeightFatModule_ProvideViewFactory(paramProgressPicWeightFatModule);
    }
}
