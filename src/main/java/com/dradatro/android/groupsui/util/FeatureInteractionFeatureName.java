/*
 * Pairs each constant with a fixed display string, read through the public final featureName
 * field.
 */
package com.dradatro.android.groupsui.util;

public enum FeatureInteractionFeatureName {
    GROUPS_FEATURE_NAME("Groups"),
    AR_FEATURE_NAME("adidas Runners Groups");
    
    public final String featureName;

    private FeatureInteractionFeatureName(String featureName) {
        this.featureName = featureName;
    }
}
