/*
 * Holds the text, cover image and two quotes for one plan; PlanQuote is Serializable too, so the
 * whole object can be serialized.
 */
package com.dradatro.android.results.features.main.plantab.model

import androidx.annotation.DrawableRes
import java.io.Serializable

data class PlanData(
    val id: String,
    val title: String,
    val subtitle: String,
    val highlightTextPremiumUser: String,
    val highlightTextBasicUser: String,
    val goal: String,
    val durationText: String,
    @DrawableRes val imageResId: Int,
    val quoteFemale: PlanQuote,
    val quoteMale: PlanQuote,
    val isPremiumOnly: Boolean,
    val lockedPlanText: String
) : Serializable
