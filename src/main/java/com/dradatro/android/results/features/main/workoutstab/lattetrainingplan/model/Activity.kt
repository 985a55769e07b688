package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This class models an Activity of a Latte training plan.
 */
@Keep
data class Activity(
    @SerializedName("id")
    val id: String,

    @SerializedName("completedAt")
    val completedAt: Long? = null
)
