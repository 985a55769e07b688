/*
 * Abstracts a suspendable check of whether a feature is switched on.
 */
package com.dradatro.android.challenges.base

interface FeatureFlags {
    suspend fun isFeatureEnabled(): Boolean
}
