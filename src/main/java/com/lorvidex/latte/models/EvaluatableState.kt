/*
 * Implemented by state entries that carry a list of match models.
 */
package com.lorvidex.latte.models

interface EvaluatableState {
    val match: List<LatteStateMatchModel>
}
