/*
 * Singleton placeholder for a feature whose kind is unrecognised; the private constructor passes
 * null to the base.
 */
package com.dradatro.android.network.sport.activities.data.attributes.features;

public final class UnknownFeatureAttributes extends FeatureAttributes {
    public static final UnknownFeatureAttributes INSTANCE = new UnknownFeatureAttributes();

    private UnknownFeatureAttributes() {
        super(null);
    }
}
