package com.dradatro.android.races.features.details.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dradatro.android.races.databinding.ViewRaceTrainingPlanBinding

class RaceDetailsCardsView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs, 0){
    
    private val binding = ViewRaceTrainingPlanBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created here but attached to no view in this class, so callers have to wire it up.
     */
    val adapter = RaceDetailsActionsAdapter()
    
}
