/*
 * Pairs a list of state match models, empty by default, with a required BindingModel result.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindingModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindingStatePath(
    override val match: List<LatteStateMatchModel> = emptyList(),
    val result: BindingModel,
) : EvaluatableState
