/*
 * Gives a DefaultFeatureFlag's name, or the literal string "null" if the cast or name yields null.
 */
package com.dradatro.android.featureflags

internal object FeatureFlagNameLambda : Function1<FeatureFlag<*>, String> {
    override public fun invoke(flag: FeatureFlag<*>): String {
        return (flag as? DefaultFeatureFlag<*>)?.name ?: "null"
    }
}
