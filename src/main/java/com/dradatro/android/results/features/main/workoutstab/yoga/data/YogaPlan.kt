/*
 * Gson model of a yoga plan, with its id read from yogaPlanId and a map from string keys to
 * Activity lists that defaults to empty.
 */
package com.dradatro.android.results.features.main.workoutstab.yoga.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.Activity
import java.util.HashMap

@Keep
data class YogaPlan(
    @SerializedName("yogaPlanId") val id: String,
    @SerializedName("weekInformation") val weekInformation: HashMap<String, List<Activity>> = hashMapOf()
)
