/*
 * Builds, once on first access, the ordered list of upselling module keys for the current user's
 * gender and passes it through ResultsApptimizeUtil. Kotlin object initialisation runs once, so a
 * later gender change does not alter the list.
 */
package com.dradatro.android.results.features.upselling

import com.dradatro.android.results.util.ResultsApptimizeUtil
import com.dradatro.android.user.User

object PromotionModulesProvider {
    @JvmStatic
    val norviVioModules: ArrayList<String>

    init {
        val upsellingModules = ArrayList<String>()
        val user = User.getInstance()
        // Only "M", in any case, counts as male; other values get the female order.
        val isMale = user.gender.getValue().equals("M", ignoreCase = true)

        upsellingModules.add("intro")
        upsellingModules.add("before_after")
        // Males get 7 keys: intro, before_after, exercises, workout_creator, quick_convenient,
        // health_nutrition, premium_purchase. Females get 8, ending with confidence_is_key and
        // premium_purchase.
        if (isMale) {
            upsellingModules.add("exercises")
        } else {
            upsellingModules.add("health_nutrition")
        }
        upsellingModules.add("workout_creator")
        if (isMale) {
            upsellingModules.add("quick_convenient")
        } else {
            upsellingModules.add("exercises")
        }
        if (isMale) {
            upsellingModules.add("health_nutrition")
        } else {
            upsellingModules.add("quick_convenient")
        }
        if (!isMale) {
            upsellingModules.add("confidence_is_key")
        }
        upsellingModules.add("premium_purchase")

        norviVioModules = ResultsApptimizeUtil.getUpsellingModuleIdentifiers(upsellingModules.toList())
    }
}
