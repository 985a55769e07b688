/*
 * Shows a race-day card whose start button forwards taps to a replaceable callback. Inflation in
 * init attaches the layout to this LinearLayout and wires the button through the static
 * onStartRaceClick. That handler wraps the call to onStartRaceClicked in runWithClickDelay.
 * updateUiState shows or hides the whole card from StartRaceViewState.show.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.StartRaceViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.races.databinding.ViewRaceDayRaceBinding
import com.dradatro.android.zendesk.R

class RaceDayRaceView(context : Context, attrs : AttributeSet?) : LinearLayout(context, attrs, R.attr.rtCardViewStyle) {
    
    private val binding : ViewRaceDayRaceBinding
    /**
     * This is a no-op until the host assigns it, and it is read at tap time, so assigning it later
     * replaces the handler.
     */
    var onStartRaceClicked: () -> Unit = {}
    
    init {
        binding = ViewRaceDayRaceBinding.inflate(LayoutInflater.from(context), this, true)
        binding.startRaceButton.setOnClickListener { view ->
            onStartRaceClick(this, view)
        }
    }
    
    companion object {
        @JvmStatic
        fun onStartRaceClick(raceDayRaceView : RaceDayRaceView, view : View) {
            // The clicked view, not this card, is what runWithClickDelay is called on.
            view.runWithClickDelay {
                raceDayRaceView.onStartRaceClicked()
            }
        }
    }

    fun updateUiState(state: StartRaceViewState) {
        isVisible = state.show
    }
}
