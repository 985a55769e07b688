/*
 * One-off actions the comeback card's view model emits for the card view to carry out.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

sealed class Event {
    object ShowRestartDialog : Event()
    data class StartPlanSetup(val planId: String) : Event()
    data class ShowTrainingPlanAnimation(val weekNumber: Int) : Event()
    object ErrorResetPlan : Event()
}
