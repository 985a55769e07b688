/*
 * Pairs a person's name and quote with a drawable resource id for their avatar.
 */
package com.dradatro.android.results.features.main.plantab.model

import androidx.annotation.DrawableRes
import java.io.Serializable

data class PlanQuote(
    @DrawableRes val avatarResId: Int,
    val person: String,
    val quote: String
) : Serializable
