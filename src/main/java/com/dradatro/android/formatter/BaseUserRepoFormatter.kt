/*
 * Gives formatter subclasses an isMetric check that compares the user repository's unit system
 * with METRIC, with the repository obtained through a lazy delegate on first access.
 */
package com.dradatro.android.formatter

import com.dradatro.android.kotlinfunctions.synchronizedLazy
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserServiceLocator

abstract class BaseUserRepoFormatter {
    private val userRepoDelegate = synchronizedLazy {
        UserServiceLocator.getUserRepo3()
    }
    private val userRepo by userRepoDelegate

    fun isMetric(): Boolean {
        return userRepo.unitSystem() == UnitSystemDistance.METRIC
    }
}
