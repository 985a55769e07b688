package com.dradatro.android.featureflags

/**
 * Names the objects that hold an app's feature flags; FeaturesDebugActivity lists the flags of each.
 */
interface FeatureFlagConfig {
    fun getFeatures(): List<Any>

    fun getFeatureFlagsObjects(): List<Any> = getFeatures()
}
