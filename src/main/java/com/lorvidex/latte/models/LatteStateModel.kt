/*
 * Pairs state match conditions with an override, exposing the matches through the match property
 * of EvaluatableState.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.BaseOverridableProperty

data class LatteStateModel<T : BaseOverridableProperty>(
    val matches: List<LatteStateMatchModel>,
    val override: LatteOverrideModel<T>,
) : EvaluatableState {
    override val match: List<LatteStateMatchModel> get() = matches
}
