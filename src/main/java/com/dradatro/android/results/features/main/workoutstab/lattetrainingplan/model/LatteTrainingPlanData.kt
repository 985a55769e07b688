package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * This class holds Latte TrainingPlan data.
 * The plan's activities are grouped by week in [weekInformation].
 */
@Keep
data class LatteTrainingPlanData(
    @SerializedName("key")
    val id: String,

    @SerializedName("weekInformation")
    val weekInformation: HashMap<String, List<Activity>> = hashMapOf()
)
