/*
 * Holds the app code and shared packages for the Zenvoto provider, with value-style equality over
 * those and the two build flags.
 */
package com.dradatro.android.crm.providers.zenvoto

import com.dradatro.android.util.BuildUtil

internal class ZenvotoConfig(
    val applicationCode: String,
    val sharedPackages: List<String>
) {
    /**
     * Both flags come from the same build check, so they are always equal to each other.
     */
    val useStaging = BuildUtil.isDevelopmentBuild()
    val isDebug = BuildUtil.isDevelopmentBuild()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZenvotoConfig) return false

        if (applicationCode != other.applicationCode) return false
        if (useStaging != other.useStaging) return false
        if (isDebug != other.isDebug) return false
        if (sharedPackages != other.sharedPackages) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, booleans as 1 or 0, so
     * equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = applicationCode.hashCode()
        result = 31 * result + (if (useStaging) 1 else 0)
        result = 31 * result + (if (isDebug) 1 else 0)
        result = 31 * result + sharedPackages.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZenvotoConfig(applicationCode=$applicationCode, useStaging=$useStaging, isDebug=$isDebug, sharedPackages=$sharedPackages)"
    }

}
