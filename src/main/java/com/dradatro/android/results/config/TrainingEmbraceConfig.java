/*
 * Enables Embrace APM only when its feature flag is on and the build is not a debug build.
 */
package com.dradatro.android.results.config;

import com.dradatro.android.common.apm.EmbraceConfig;
import com.dradatro.android.results.features.featureflags.Features;
import com.dradatro.android.util.BuildUtil;

public final class TrainingEmbraceConfig implements EmbraceConfig {

    public static final TrainingEmbraceConfig INSTANCE = new TrainingEmbraceConfig();

    @Override
    public boolean isEmbraceEnabled() {
        // The non-short-circuit & reads the flag even in debug builds.
        return Features.INSTANCE.isEmbraceEnabled().getValue().booleanValue() & (!BuildUtil.isDebugBuild());
    }
}
