/*
 * Gives access to a FeatureFlagConfig through any implementing object.
 */
package com.dradatro.android.featureflags

interface FeatureFlagConfigProvider {
    val featureFlagConfig: FeatureFlagConfig
}
