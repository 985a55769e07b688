/*
 * Marks flags as mutable; adds no members beyond FeatureFlag.
 */
package com.dradatro.android.featureflags

abstract class MutableFeatureFlag<T : Any>(defaultValue: T) : FeatureFlag<T>(defaultValue)
