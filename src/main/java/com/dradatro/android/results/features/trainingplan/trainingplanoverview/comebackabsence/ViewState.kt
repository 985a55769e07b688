/*
 * Comeback card state: initial, or loaded with card and lower-level visibility flags.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

sealed class ViewState {
    object Init : ViewState()
    data class Success(val isCardVisible: Boolean, val isLowerLevelVisible: Boolean) : ViewState()
}
