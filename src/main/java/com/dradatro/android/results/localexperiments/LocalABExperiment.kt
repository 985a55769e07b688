/*
 * Decides on the device whether a user takes part in an A/B experiment and which variant they get.
 * getVariant first calls isActive, which needs today inside the validity window and a passing
 * target-group check. Only then does it ask getExperimentVariant. The target-group flag and the
 * variant are each computed once and stored in the settings' SharedPreferences, so later calls
 * return the same answers. All preference access runs on the settings dispatcher.
 */
package com.dradatro.android.results.localexperiments

import android.content.Context
import com.dradatro.android.remoteconfig.BaseABExperiment
import com.dradatro.android.results.localexperiments.segmentation.TargetGroupSegmentation
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import kotlin.random.Random

abstract class LocalABExperiment(
    private val startDate: LocalDate,
    private val validityPeriod: Period,
    private val variantCount: Int,
    private val targetGroups: List<TargetGroupSegmentation>,
    name: String,
    key: String,

    private val settings: LocalABExperimentSettings
) : BaseABExperiment(key, name) {
    /**
     * Returns -1 for users outside the date window or target group.
     */
    override suspend fun getVariant(): Int = run {
        if (!isActive()) {
            -1
        } else {
            getExperimentVariant()
        }
    }

    /**
     * A local experiment decides its variant on the device.
     */
    override suspend fun isRemote(): Boolean = false

    suspend fun isActive(): Boolean {
        val currentDate = LocalDate.now()
        val validityStartDate = startDate
        // The window includes startDate and excludes the end date, so a 30-day period covers days
        // 0 through 29.
        val validityEndDate = startDate.plus(validityPeriod)
        val dateFits = currentDate.isEqual(validityStartDate) ||
                (currentDate.isAfter(validityStartDate) && currentDate.isBefore(validityEndDate))

        return when {
            // The target-group check runs only inside the window, so nothing is stored for it
            // before the start date.
            dateFits -> isUserInTargetGroup()
            else -> false
        }
    }

    suspend fun getExperimentVariant(): Int {
        // try to receive variant
        val variantFromLocalStorage = withContext(settings.dispatcher) {
            settings.application
                .getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
                .getInt(VARIANT_KEY, -1)
        }
        if (variantFromLocalStorage != -1) {
            return variantFromLocalStorage
        }

        // or generate new random variant if that's the first access and we don't have variant yet
        val variant = Random.nextInt(variantCount)
        withContext(settings.dispatcher) {
            settings.application
                .getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
                .edit()
                .putInt(VARIANT_KEY, variant)
                .commit()
        }

        return variant
    }

    suspend fun isUserInTargetGroup(): Boolean {
        // try to get flag from local storage
        val targetGroupFromLocalStorage = withContext(settings.dispatcher) {
            val prefs = settings.application
                .getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
            // contains tells a stored false apart from a missing key, which the getBoolean default
            // alone cannot do.
            if (prefs.contains(IS_IN_TARGET_GROUP_KEY)) {
                prefs.getBoolean(IS_IN_TARGET_GROUP_KEY, false)
            } else {
                null
            }
        }
        if (targetGroupFromLocalStorage!=null) {
            return targetGroupFromLocalStorage
        }

        // or try to determine if user is in target group and store the result
        val currentTargetGroup = targetGroups.all { it.isInTargetGroup() }
        withContext(settings.dispatcher) {
            settings.application
                .getSharedPreferences(settings.prefsName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(IS_IN_TARGET_GROUP_KEY, currentTargetGroup)
                .commit()
        }
        return currentTargetGroup
    }

    companion object {
        const val VARIANT_KEY = "variant"
        const val IS_IN_TARGET_GROUP_KEY = "isInTargetGroup"
    }
}
