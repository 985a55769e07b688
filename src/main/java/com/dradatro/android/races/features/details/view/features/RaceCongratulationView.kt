/*
 * Shows a congratulation card and passes share button taps to a callback that the host can
 * replace. The init block inflates the layout into this ConstraintLayout and wires the button to
 * the static onShareClick. That handler routes the tap through runWithClickDelay before calling
 * onShareSuccessClick. updateUiState only toggles visibility from CongratulationViewState.show.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.CongratulationViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.races.databinding.ViewRaceCongratulationBinding
import com.dradatro.android.zendesk.R

class RaceCongratulationView(context: Context, attrs : AttributeSet?, defStyleAttr : Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * Defaults to a no-op, so a tap before the host sets a handler does nothing. The property is
     * read when the tap fires, so assigning it after construction takes effect.
     */
    var onShareSuccessClick: () -> Unit = {}
    private val binding : ViewRaceCongratulationBinding
    
    /**
     * The constructor LayoutInflater calls from XML; it supplies rtCardViewStyle as the default
     * style attribute.
     */
    constructor(context: Context, attrs : AttributeSet?) : this(context, attrs, R.attr.rtCardViewStyle)
    
    init {
        // Passing true for attachToRoot adds the inflated views as children of this layout.
        binding = ViewRaceCongratulationBinding.inflate(LayoutInflater.from(context), this, true)
        binding.congratulationRaceButton.setOnClickListener { view ->
            onShareClick(this, view)
        }
    }
    
    companion object {
        @JvmStatic
        fun onShareClick(raceCongratulationView : RaceCongratulationView, view : View) {
            // The callback runs inside runWithClickDelay, not directly in the click listener.
            view.runWithClickDelay {
                raceCongratulationView.onShareSuccessClick()
            }
        }
    }

    internal fun updateUiState(state: CongratulationViewState) {
        isVisible = state.show
    }
}
