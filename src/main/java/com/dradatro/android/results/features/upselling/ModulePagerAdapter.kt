/*
 * Turns an ordered list of module keys into upselling pager pages. getModuleClass maps each key to
 * a fragment class, and getItem creates the page for a position by reflection, so a bad key or
 * class gives a null page rather than a crash. indexOfModule finds a key's position, falling back
 * to the last page. Purchase keys resolve at call time to one of two paywall fragments, chosen by
 * the seven-day-trial rules.
 */
package com.dradatro.android.results.features.upselling

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.dradatro.android.logging.Logger
import com.dradatro.android.results.features.upselling.modules.NorviVioChangeStartsFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioCommunityFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioConfidenceIsKeyFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioExerciseFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioGetFitFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioHealthNutritionFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioIntroFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioLeanAndTonedFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioPremiumMembershipFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioQuickAndConvenientFragment
import com.dradatro.android.results.features.upselling.modules.NorviVioWorkoutCreatorFragment
import com.dradatro.android.results.features.upselling.modules.beforeafter.NorviVioBeforeAfterFragment
import com.dradatro.android.results.features.upselling.modules.fitnesstest.NorviVioFitnessTestFragment
import com.dradatro.android.results.fragments.ResultsFragment
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialPaywallFragment
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset

/**
 * The order of modules is the page order; getCount and indexOfModule both read it directly.
 */
class ModulePagerAdapter(fm: FragmentManager, val modules: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
    companion object {
        private val TAG = "ModulePagerAdapter"

        @JvmStatic
        fun getModuleClass(moduleKey: String): Class<out ResultsFragment?>? {
            // All three premium_purchase keys share this class. It switches to the trial paywall
            // when the user is either eligible for the trial or blocked from it.
            var purchaseFragment: Class<out ResultsFragment> = NorviVioPurchaseFragment::class.java
            if (SevenDayTrialRuleset.isEligible() || SevenDayTrialRuleset.isBlocked()) {
                purchaseFragment = SevenDayTrialPaywallFragment::class.java
            }

            // Branches are tried top to bottom, and the first match wins. Keys tested with
            // contains also match longer keys: "intro_v2" gives the intro fragment. Keys tested
            // with equals must match exactly, so "exercises_2" falls through to null, as does any
            // unknown key.
            return when {
                moduleKey.contains("intro") -> {
                        NorviVioIntroFragment::class.java
                }
                moduleKey.equals("community") -> {
                    NorviVioCommunityFragment::class.java
                }

                moduleKey.contains("health_nutrition") -> {
                    NorviVioHealthNutritionFragment::class.java
                }

                moduleKey.contains("before_after") -> {
                    NorviVioBeforeAfterFragment::class.java
                }

                moduleKey.equals("premium_membership") -> {
                    NorviVioPremiumMembershipFragment::class.java
                }

                moduleKey.contains("fitness_test") -> {
                    NorviVioFitnessTestFragment::class.java
                }

                moduleKey.contains("quick_convenient") -> {
                    NorviVioQuickAndConvenientFragment::class.java
                }

                moduleKey.equals("exercises") -> {
                    NorviVioExerciseFragment::class.java
                }

                moduleKey.equals("premium_purchase") -> {
                    purchaseFragment
                }

                moduleKey.equals("premium_purchase_reviews_image") -> {
                    purchaseFragment
                }

                moduleKey.equals("premium_purchase_reviews_clean") -> {
                    purchaseFragment
                }

                moduleKey.equals("workout_creator") -> {
                    NorviVioWorkoutCreatorFragment::class.java
                }

                moduleKey.contains("confidence_is_key") -> {
                    NorviVioConfidenceIsKeyFragment::class.java
                }

                moduleKey.contains("lean_toned") -> {
                    NorviVioLeanAndTonedFragment::class.java
                }

                moduleKey.contains("get_fit_together") -> {
                    NorviVioGetFitFragment::class.java
                }

                moduleKey.contains("change_starts_with_you") -> {
                    NorviVioChangeStartsFragment::class.java
                }
                else -> null
            }
        }
    }

    override fun getCount(): Int {
        return modules.size
    }

    /**
     * Returns null for an unknown key, through the safe call. It also returns null when
     * newInstance throws, for example on a fragment without an accessible no-argument constructor;
     * such exceptions are logged under TAG.
     */
    override fun getItem(position: Int): Fragment? {
        try {
            return getModuleClass(modules[position])?.newInstance()
        } catch (e: Exception) {
            Logger.e(ModulePagerAdapter.TAG, "getItem", e)
            return null
        }
    }

    /**
     * Scans in order and returns the first exact match. A missing name yields the last index: with
     * ["intro", "community"], "exercises" gives 1, and with an empty list the result is -1.
     */
    fun indexOfModule(moduleName : String) : Int {
        for(i in 0 until modules.size) {
            if(modules[i] == moduleName) {
                return i
            }
        }
        return modules.size - 1
    }
}
