/*
 * Hosts the sliding card list for the race details screen in a FrameLayout. One
 * RaceDetailsActionsAdapter lives for the life of the view. Each updateUiState sets visibility,
 * attaches that same adapter to the sliding card view and submits the state's list to it.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.TrainingPlanViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dradatro.android.races.databinding.ViewRaceTrainingPlanBinding

class RaceDetailsCardsView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs, 0){
    
    private val binding = ViewRaceTrainingPlanBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Keeping one adapter means each submitItems call compares against the list from the previous
     * update.
     */
    val adapter = RaceDetailsActionsAdapter()
    

    /**
     * Shows the invite and training plan cards in the sliding cards list.
     */
    fun updateUiState(state: TrainingPlanViewState) {
        isVisible = state.show
        // The adapter is attached again on every update, but it is always this same instance.
        binding.slidingCardView.setAdapter(adapter)
        adapter.submitItems(state.list)
    }
}
