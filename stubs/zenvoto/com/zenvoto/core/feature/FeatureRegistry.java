// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.feature;

import com.zenvoto.common.feature.InnerFeature;

import java.util.EnumSet;

/** Which features the set-up SDK has enabled. */
public final class FeatureRegistry {
    private static final EnumSet<InnerFeature> ENABLED = EnumSet.noneOf(InnerFeature.class);

    private FeatureRegistry() {
    }

    /** Whether the feature is enabled. */
    public static synchronized boolean b(InnerFeature feature) {
        return ENABLED.contains(feature);
    }

    public static synchronized void enableFeature(InnerFeature feature) {
        ENABLED.add(feature);
    }

    public static synchronized void disableFeatures() {
        ENABLED.clear();
    }
}
