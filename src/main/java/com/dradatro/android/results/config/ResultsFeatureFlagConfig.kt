/*
 * Registers the app's Features object as the only feature set, returned in a one-element list.
 */
package com.dradatro.android.results.config

import com.dradatro.android.featureflags.FeatureFlagConfig
import com.dradatro.android.results.features.featureflags.Features

object ResultsFeatureFlagConfig : FeatureFlagConfig {
    override fun getFeatures() = listOf(Features)
}
