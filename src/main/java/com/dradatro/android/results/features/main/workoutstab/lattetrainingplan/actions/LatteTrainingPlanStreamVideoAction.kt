/*
 * Describes an action carrying a stream URL, read from the JSON key "stream_url". processBindings
 * returns a new copy whose URL has been passed through the supplied binder via processBinding.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.lorvidex.latte.actions.LatteAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTrainingPlanStreamVideoAction(
    @Json(name = "stream_url") val streamUrl: String,
) : LatteAction {

    override suspend fun processBindings(binder: suspend (String) -> Any?): LatteAction {
        return LatteTrainingPlanStreamVideoAction(
            streamUrl = processBinding(binder, streamUrl),
        )
    }
}
