/*
 * Dispatches a comeback-card click to the view model by a fixed action code: 0 restarts the plan,
 * 1 closes the card, and any other value lowers the level.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TrainingPlanComebackCardClickListener(
    private val card: TrainingPlanComebackCard,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                card.vm.viewModelScope.launch {
                    card.vm.onRestartPlanClicked()
                }
            }
            1 -> {
                card.vm.viewModelScope.launch {
                    card.vm.onCloseClicked()
                }
                // Set right after launching, not after the close call finishes, so the card hides
                // at once.
                card.vm.viewState.value = ViewState.Success(isCardVisible = false, isLowerLevelVisible = false)
            }
            else -> {
                // With no current week or plan status, the click does nothing.
                if (card.vm.tpWeek != null && card.vm.planStatus != null) {
                    card.vm.viewModelScope.launch {
                        card.vm.onLevelDownClicked()
                    }
                }
            }
        }
    }
}
