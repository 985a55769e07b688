package com.dradatro.android.remoteconfig

/**
 * Subclasses supply the variant and where it came from. The key joins the name with it, so name
 * "onboarding" and variant 2 give "onboarding.variant_2".
 */
abstract class BaseABExperiment(
    val experimentName: String,
    experimentValue: String
) {
    /**
     * Returns unique key for experiments variant
     *
     * All parameters in remoteConfig mapped to specific experiment have unique key with the next pattern
     * [experiment_name].[variant_N] where
     * [experiment_name] - The name of the experiment we need. Unique
     * [variant_N] - variant number
     *
     * @return unique key for experiments
     *
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getVariantKey(): String = "$experimentName.variant_${getVariant()}"

    /**
     * Returns variant
     *
     * @return variant number
     *
     */
    abstract suspend fun getVariant(): Int

    /**
     * Returns whether the variant was delivered by the remote config
     */
    abstract suspend fun isRemote(): Boolean
}
